/*
 * Binds the custom_dialog_order layout to final fields; its LinearLayout root holds cancel and ok
 * buttons, two radio groups and a text view. inflate loads the layout detached, adds it to a
 * parent only on request and passes the root to bind. bind checks the five ids in order and throws
 * NullPointerException naming the first missing one. Its lookups match CustomDialogBinding except
 * that the single radiogroup id is replaced by radiogroupHorizontal and radiogroupVertical.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class CustomDialogOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  /**
   * radiogroupHorizontal and radiogroupVertical are separate RadioGroups, each keeping its own
   * checked button independently of the other.
   */
  @NonNull
  public final RadioGroup radiogroupHorizontal;

  @NonNull
  public final RadioGroup radiogroupVertical;

  @NonNull
  public final TextView textView2;

  /**
   * Private, reached only from bind after all five lookups succeeded.
   */
  private CustomDialogOrderBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button ok, @NonNull RadioGroup radiogroupHorizontal,
      @NonNull RadioGroup radiogroupVertical, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.radiogroupHorizontal = radiogroupHorizontal;
    this.radiogroupVertical = radiogroupVertical;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so a given parent only sets layout params; the explicit addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dialog_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The horizontal group is checked before the vertical one, so a layout lacking both reports
      // radiogroupHorizontal.
      id = R.id.radiogroupHorizontal;
      RadioGroup radiogroupHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupHorizontal == null) {
        break missingId;
      }

      id = R.id.radiogroupVertical;
      RadioGroup radiogroupVertical = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupVertical == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new CustomDialogOrderBinding((LinearLayout) rootView, cancel, ok, radiogroupHorizontal,
          radiogroupVertical, textView2);
    }
    // For example package:id/textView2 when the buttons and both groups were found but the text
    // view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
