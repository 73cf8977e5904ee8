/*
 * Binds the custom_dialog_memo layout to final fields; its LinearLayout root holds cancel and ok
 * buttons, an EditText and a title text view. inflate loads the layout detached and hands the root
 * to bind. bind looks up buttoncancel, buttonok, et_memo and tv_titledged in order and throws
 * NullPointerException naming the first absent one. The button and title ids are the same
 * constants that CustomDialogCnpjBinding and CustomDialogEditIntBinding look up, so each of those
 * layouts must declare them too.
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

public final class CustomDialogMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttoncancel;

  @NonNull
  public final Button buttonok;

  @NonNull
  public final EditText etMemo;

  @NonNull
  public final TextView tvTitledged;

  /**
   * Private, called only from bind once all four views are known to be non-null.
   */
  private CustomDialogMemoBinding(@NonNull LinearLayout rootView, @NonNull Button buttoncancel,
      @NonNull Button buttonok, @NonNull EditText etMemo, @NonNull TextView tvTitledged) {
    this.rootView = rootView;
    this.buttoncancel = buttoncancel;
    this.buttonok = buttonok;
    this.etMemo = etMemo;
    this.tvTitledged = tvTitledged;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so a given parent only supplies layout params; attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogMemoBinding bind(@NonNull View rootView) {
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

      // et_memo maps to the field etMemo by dropping the underscore and capitalising the next
      // letter.
      id = R.id.et_memo;
      EditText etMemo = ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = R.id.tv_titledged;
      TextView tvTitledged = ViewBindings.findChildViewById(rootView, id);
      if (tvTitledged == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all children were
      // found.
      return new CustomDialogMemoBinding((LinearLayout) rootView, buttoncancel, buttonok, etMemo,
          tvTitledged);
    }
    // For example package:id/et_memo when both buttons exist but the EditText does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
