/*
 * Binds the new_interacrion_tab_outros layout, a LinearLayout root with three EditText fields:
 * etData, etHora and etUsuario. Inflation funnels into bind, which resolves the fields in that
 * order and builds the binding only once all three are found. A missing field aborts with
 * NullPointerException carrying the resource name of the first absent id, so no partial binding is
 * ever returned.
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

public final class NewInteracrionTabOutrosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etData;

  @NonNull
  public final EditText etHora;

  @NonNull
  public final EditText etUsuario;

  private NewInteracrionTabOutrosBinding(@NonNull LinearLayout rootView, @NonNull EditText etData,
      @NonNull EditText etHora, @NonNull EditText etUsuario) {
    this.rootView = rootView;
    this.etData = etData;
    this.etHora = etHora;
    this.etUsuario = etUsuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInteracrionTabOutrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInteracrionTabOutrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same tree as letting the
    // inflater attach. Doing it this way keeps root pointing at this layout's top view for bind.
    View root = inflater.inflate(R.layout.new_interacrion_tab_outros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInteracrionTabOutrosBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Example: if only etHora is absent, etData is found, id becomes R.id.etHora, the break fires,
    // and the thrown message names etHora.
    missingId: {
      id = R.id.etData;
      EditText etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      id = R.id.etHora;
      EditText etHora = ViewBindings.findChildViewById(rootView, id);
      if (etHora == null) {
        break missingId;
      }

      id = R.id.etUsuario;
      EditText etUsuario = ViewBindings.findChildViewById(rootView, id);
      if (etUsuario == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new NewInteracrionTabOutrosBinding((LinearLayout) rootView, etData, etHora, etUsuario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
