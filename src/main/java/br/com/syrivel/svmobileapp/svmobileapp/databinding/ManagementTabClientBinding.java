/*
 * Gives typed access to an ImageButton and five TextViews in the management_tab_client layout. The
 * inflate overloads inflate that resource and pass its root to bind. bind resolves imagebutton,
 * tv_CGC, tv_cod, tv_nome, tv_saldo_a_vencer and tv_saldo_vencido in that order. If all six are
 * present it builds the holder, whose final fields are set once by the private constructor; if
 * not, it throws a NullPointerException naming the first ID it could not find.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ManagementTabClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imagebutton;

  @NonNull
  public final TextView tvCGC;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvNome;

  @NonNull
  public final TextView tvSaldoAVencer;

  @NonNull
  public final TextView tvSaldoVencido;

  private ManagementTabClientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imagebutton, @NonNull TextView tvCGC, @NonNull TextView tvCod,
      @NonNull TextView tvNome, @NonNull TextView tvSaldoAVencer,
      @NonNull TextView tvSaldoVencido) {
    this.rootView = rootView;
    this.imagebutton = imagebutton;
    this.tvCGC = tvCGC;
    this.tvCod = tvCod;
    this.tvNome = tvNome;
    this.tvSaldoAVencer = tvSaldoAVencer;
    this.tvSaldoVencido = tvSaldoVencido;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ManagementTabClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagementTabClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root; a non-null parent only lends
    // layout parameters.
    View root = inflater.inflate(R.layout.management_tab_client, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagementTabClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are checked in a fixed order and the block exits on the first null. With tv_cod and
    // tv_nome both missing, id is left at R.id.tv_cod and tv_nome is never looked up.
    missingId: {
      id = R.id.imagebutton;
      ImageButton imagebutton = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton == null) {
        break missingId;
      }

      id = R.id.tv_CGC;
      TextView tvCGC = ViewBindings.findChildViewById(rootView, id);
      if (tvCGC == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_nome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      id = R.id.tv_saldo_a_vencer;
      TextView tvSaldoAVencer = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoAVencer == null) {
        break missingId;
      }

      id = R.id.tv_saldo_vencido;
      TextView tvSaldoVencido = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoVencido == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException, after all six lookups have succeeded.
      return new ManagementTabClientBinding((LinearLayout) rootView, imagebutton, tvCGC, tvCod,
          tvNome, tvSaldoAVencer, tvSaldoVencido);
    }
    // The resource name is looked up only on failure, so the normal path never queries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
