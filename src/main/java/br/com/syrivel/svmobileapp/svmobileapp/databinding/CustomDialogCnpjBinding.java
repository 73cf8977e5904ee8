/*
 * Binds the custom_dialog_cnpj layout to final fields; its LinearLayout root holds two buttons, an
 * EditText and a title text view. inflate loads it detached and passes the root to bind. bind
 * checks the four ids in order and either builds the binding through the private constructor or
 * throws NullPointerException with the first missing id's resource name. The ids buttoncancel,
 * buttonok and tv_titledged are the same R.id constants that CustomDialogEditIntBinding and
 * CustomDialogMemoBinding look up.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class CustomDialogCnpjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttoncancel;

  @NonNull
  public final Button buttonok;

  @NonNull
  public final EditText etCnpj;

  @NonNull
  public final TextView tvTitledged;

  private CustomDialogCnpjBinding(@NonNull LinearLayout rootView, @NonNull Button buttoncancel,
      @NonNull Button buttonok, @NonNull EditText etCnpj, @NonNull TextView tvTitledged) {
    this.rootView = rootView;
    this.buttoncancel = buttoncancel;
    this.buttonok = buttonok;
    this.etCnpj = etCnpj;
    this.tvTitledged = tvTitledged;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogCnpjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogCnpjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.custom_dialog_cnpj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogCnpjBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttoncancel;
      Button buttoncancel = ViewBindings.findChildViewById(rootView, id);
      if (buttoncancel == null) {
        break missingId;
      }

      id = R.id.buttonok;
      Button buttonok = ViewBindings.findChildViewById(rootView, id);
      if (buttonok == null) {
        break missingId;
      }

      // The id et_cnpj maps to the field etCnpj: the underscore is dropped and the next letter is
      // capitalised.
      id = R.id.et_cnpj;
      EditText etCnpj = ViewBindings.findChildViewById(rootView, id);
      if (etCnpj == null) {
        break missingId;
      }

      id = R.id.tv_titledged;
      TextView tvTitledged = ViewBindings.findChildViewById(rootView, id);
      if (tvTitledged == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new CustomDialogCnpjBinding((LinearLayout) rootView, buttoncancel, buttonok, etCnpj,
          tvTitledged);
    }
    // For example package:id/et_cnpj when both buttons were found but the EditText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
