/*
 * Binds the custom_dialog_edit_int layout to final fields; its LinearLayout root holds cancel and
 * ok buttons, an EditText and a title text view. inflate loads the layout detached and calls bind.
 * bind checks buttoncancel, buttonok, et_valueint and tv_titledged in that order and stops at the
 * first missing one with a NullPointerException naming it. The binding only holds the views and
 * reads no text from the EditText itself.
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

public final class CustomDialogEditIntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttoncancel;

  @NonNull
  public final Button buttonok;

  @NonNull
  public final EditText etValueint;

  @NonNull
  public final TextView tvTitledged;

  /**
   * Private constructor reached only from bind, after all four lookups returned non-null views.
   */
  private CustomDialogEditIntBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttoncancel, @NonNull Button buttonok, @NonNull EditText etValueint,
      @NonNull TextView tvTitledged) {
    this.rootView = rootView;
    this.buttoncancel = buttoncancel;
    this.buttonok = buttonok;
    this.etValueint = etValueint;
    this.tvTitledged = tvTitledged;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogEditIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogEditIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the parent, if given, provides layout params, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dialog_edit_int, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogEditIntBinding bind(@NonNull View rootView) {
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

      // et_valueint becomes the field etValueint, with the underscore dropped and the following
      // letter capitalised.
      id = R.id.et_valueint;
      EditText etValueint = ViewBindings.findChildViewById(rootView, id);
      if (etValueint == null) {
        break missingId;
      }

      id = R.id.tv_titledged;
      TextView tvTitledged = ViewBindings.findChildViewById(rootView, id);
      if (tvTitledged == null) {
        break missingId;
      }

      // ClassCastException is thrown here instead of the missing-view error if the root is not a
      // LinearLayout.
      return new CustomDialogEditIntBinding((LinearLayout) rootView, buttoncancel, buttonok,
          etValueint, tvTitledged);
    }
    // For example package:id/tv_titledged when the two buttons and the EditText were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
