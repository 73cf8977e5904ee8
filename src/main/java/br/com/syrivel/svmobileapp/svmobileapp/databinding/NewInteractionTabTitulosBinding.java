/*
 * Binds the new_interaction_tab_titulos layout, which carries ten required EditText fields under a
 * LinearLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves the ten ids in declaration order and builds the binding only if all of them are found.
 * A missing id stops the walk at once and is reported through a NullPointerException carrying its
 * resource name. The field references never change after construction, but the views they point to
 * stay live and editable.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class NewInteractionTabTitulosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNumero;

  @NonNull
  public final EditText etParcela;

  @NonNull
  public final EditText etPrefixo;

  @NonNull
  public final EditText etSaldo;

  @NonNull
  public final EditText etTipo;

  @NonNull
  public final EditText etTotAVenc;

  @NonNull
  public final EditText etTotCart;

  @NonNull
  public final EditText etTotVenc;

  @NonNull
  public final EditText etValor;

  @NonNull
  public final EditText etVencimento;

  /**
   * Private constructor whose only caller is bind, so each argument has already been null-checked.
   */
  private NewInteractionTabTitulosBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNumero, @NonNull EditText etParcela, @NonNull EditText etPrefixo,
      @NonNull EditText etSaldo, @NonNull EditText etTipo, @NonNull EditText etTotAVenc,
      @NonNull EditText etTotCart, @NonNull EditText etTotVenc, @NonNull EditText etValor,
      @NonNull EditText etVencimento) {
    this.rootView = rootView;
    this.etNumero = etNumero;
    this.etParcela = etParcela;
    this.etPrefixo = etPrefixo;
    this.etSaldo = etSaldo;
    this.etTipo = etTipo;
    this.etTotAVenc = etTotAVenc;
    this.etTotCart = etTotCart;
    this.etTotVenc = etTotVenc;
    this.etValor = etValor;
    this.etVencimento = etVencimento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInteractionTabTitulosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInteractionTabTitulosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the explicit addView does the
    // attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.new_interaction_tab_titulos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInteractionTabTitulosBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Example: if etTotCart and etValor are both absent, the six earlier lookups succeed, id is
    // set to R.id.etTotCart, and the break fires. The error then names etTotCart, and etValor is
    // never looked up.
    missingId: {
      id = R.id.etNumero;
      EditText etNumero = ViewBindings.findChildViewById(rootView, id);
      if (etNumero == null) {
        break missingId;
      }

      id = R.id.etParcela;
      EditText etParcela = ViewBindings.findChildViewById(rootView, id);
      if (etParcela == null) {
        break missingId;
      }

      id = R.id.etPrefixo;
      EditText etPrefixo = ViewBindings.findChildViewById(rootView, id);
      if (etPrefixo == null) {
        break missingId;
      }

      id = R.id.etSaldo;
      EditText etSaldo = ViewBindings.findChildViewById(rootView, id);
      if (etSaldo == null) {
        break missingId;
      }

      id = R.id.etTipo;
      EditText etTipo = ViewBindings.findChildViewById(rootView, id);
      if (etTipo == null) {
        break missingId;
      }

      id = R.id.etTotAVenc;
      EditText etTotAVenc = ViewBindings.findChildViewById(rootView, id);
      if (etTotAVenc == null) {
        break missingId;
      }

      id = R.id.etTotCart;
      EditText etTotCart = ViewBindings.findChildViewById(rootView, id);
      if (etTotCart == null) {
        break missingId;
      }

      id = R.id.etTotVenc;
      EditText etTotVenc = ViewBindings.findChildViewById(rootView, id);
      if (etTotVenc == null) {
        break missingId;
      }

      id = R.id.etValor;
      EditText etValor = ViewBindings.findChildViewById(rootView, id);
      if (etValor == null) {
        break missingId;
      }

      id = R.id.etVencimento;
      EditText etVencimento = ViewBindings.findChildViewById(rootView, id);
      if (etVencimento == null) {
        break missingId;
      }

      // Reached only with all ten views non-null; the cast requires the top view to be a
      // LinearLayout.
      return new NewInteractionTabTitulosBinding((LinearLayout) rootView, etNumero, etParcela,
          etPrefixo, etSaldo, etTipo, etTotAVenc, etTotCart, etTotVenc, etValor, etVencimento);
    }
    // Here id holds the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
