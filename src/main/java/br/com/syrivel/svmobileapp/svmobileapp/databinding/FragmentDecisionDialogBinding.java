/*
 * Holds typed references into a confirmation-style dialog layout: a checkbox, two buttons, a back
 * image, four text views and two plain views. Inflate creates the view tree and passes it to bind.
 * Bind finds the ten children in a fixed order and builds the instance only if none is missing;
 * otherwise it throws naming the first absent id. The instance only stores references and adds no
 * listeners or state of its own.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentDecisionDialogBinding implements ViewBinding {
  /**
   * Stored after bind's cast to ConstraintLayout, so a layout whose top element is some other type
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor; bind guarantees it is non-null before construction.
   */
  @NonNull
  public final CheckBox cbConfirm;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgItems;

  @NonNull
  public final TextView tvDlgQuestion;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Reachable only from bind, which checks all ten views first.
   */
  private FragmentDecisionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbConfirm, @NonNull ImageView imgButtomBack, @NonNull Button tbCancel,
      @NonNull Button tbOk, @NonNull TextView tvDlgInformation, @NonNull TextView tvDlgItems,
      @NonNull TextView tvDlgQuestion, @NonNull TextView tvDlgTitle, @NonNull View vBottom,
      @NonNull View vTitle) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.imgButtomBack = imgButtomBack;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgItems = tvDlgItems;
    this.tvDlgQuestion = tvDlgQuestion;
    this.tvDlgTitle = tvDlgTitle;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  /**
   * Gives the root that every field here sits beneath; the framework needs this view to show the
   * dialog.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach false, so no container is involved.
   */
  @NonNull
  public static FragmentDecisionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and attaches by hand if asked, so the returned binding always wraps
   * the layout root. Parent must be non-null when attachToParent is true, since addView is called
   * on it.
   */
  @NonNull
  public static FragmentDecisionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_decision_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rootview must be a ConstraintLayout containing all ten required ids among its descendants.
   */
  @NonNull
  public static FragmentDecisionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // A missing view jumps past the constructor call to the error at the end of this method.
    missingId: {
      id = R.id.cbConfirm;
      CheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
        break missingId;
      }

      id = R.id.tbCancel;
      Button tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tbOk;
      Button tbOk = ViewBindings.findChildViewById(rootView, id);
      if (tbOk == null) {
        break missingId;
      }

      id = R.id.tvDlgInformation;
      TextView tvDlgInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgInformation == null) {
        break missingId;
      }

      // The ten lookups run in field-name order, so if tvDlgItems and vTitle are both absent,
      // tvDlgItems is the one reported.
      id = R.id.tvDlgItems;
      TextView tvDlgItems = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgItems == null) {
        break missingId;
      }

      id = R.id.tvDlgQuestion;
      TextView tvDlgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgQuestion == null) {
        break missingId;
      }

      id = R.id.tvDlgTitle;
      TextView tvDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Only reached when every lookup above returned a view.
      return new FragmentDecisionDialogBinding((ConstraintLayout) rootView, cbConfirm,
          imgButtomBack, tbCancel, tbOk, tvDlgInformation, tvDlgItems, tvDlgQuestion, tvDlgTitle,
          vBottom, vTitle);
    }
    // Converts the failing id to its resource name for the message, such as one ending in
    // ":id/tvDlgItems".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
