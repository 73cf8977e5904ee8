/*
 * Wraps one inflated dialog layout in a typed holder, so callers reach its checkbox, buttons, text
 * input and text views through final fields instead of repeated lookups. Both inflate overloads
 * lead into bind. Bind resolves each required child by id in a fixed order and only then calls the
 * private constructor, so an instance exists only when every view was found. A caller inflates or
 * binds once, hands getRoot() to the dialog or fragment as its content, and then reads the fields.
 * The holder keeps no other state.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCustomerNationalLegalEntityCodeDialogBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. Bind casts the passed view to ConstraintLayout, so the layout's
   * top element must be one, or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is assigned only by the constructor, after bind has checked
   * it is non-null, so callers can use it without null checks.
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
  public final TextInputEditText tieObservation;

  @NonNull
  public final TextInputLayout tilObservation;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgQuestion;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is a view that was actually found.
   */
  private FragmentCustomerNationalLegalEntityCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbConfirm, @NonNull ImageView imgButtomBack, @NonNull Button tbCancel,
      @NonNull Button tbOk, @NonNull TextInputEditText tieObservation,
      @NonNull TextInputLayout tilObservation, @NonNull TextView tvAlert,
      @NonNull TextView tvDlgInformation, @NonNull TextView tvDlgQuestion,
      @NonNull TextView tvDlgTitle, @NonNull TextView tvQuestion, @NonNull View vBottom,
      @NonNull View vTitle) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.imgButtomBack = imgButtomBack;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tieObservation = tieObservation;
    this.tilObservation = tilObservation;
    this.tvAlert = tvAlert;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgQuestion = tvDlgQuestion;
    this.tvDlgTitle = tvDlgTitle;
    this.tvQuestion = tvQuestion;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  /**
   * Returns the same root on every call; this is the view to hand to the framework as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentCustomerNationalLegalEntityCodeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false takes layout params from parent but returns
   * root rather than parent; attaching is then done by hand. When attachToParent is true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentCustomerNationalLegalEntityCodeDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_customer_national_legal_entity_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a ConstraintLayout holding all
   * thirteen named children somewhere beneath it.
   */
  @NonNull
  public static FragmentCustomerNationalLegalEntityCodeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set, skips the constructor
    // and falls through to the exception below.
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

      // Lookups search every descendant of rootView, not just its direct children, so how deeply a
      // view is nested in the layout does not matter.
      id = R.id.tieObservation;
      TextInputEditText tieObservation = ViewBindings.findChildViewById(rootView, id);
      if (tieObservation == null) {
        break missingId;
      }

      id = R.id.tilObservation;
      TextInputLayout tilObservation = ViewBindings.findChildViewById(rootView, id);
      if (tilObservation == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvDlgInformation;
      TextView tvDlgInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgInformation == null) {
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

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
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

      // Reached only when all thirteen lookups succeeded.
      return new FragmentCustomerNationalLegalEntityCodeDialogBinding((ConstraintLayout) rootView,
          cbConfirm, imgButtomBack, tbCancel, tbOk, tieObservation, tilObservation, tvAlert,
          tvDlgInformation, tvDlgQuestion, tvDlgTitle, tvQuestion, vBottom, vTitle);
    }
    // Example: if tbCancel and tvAlert are both absent, the block exits at tbCancel because it is
    // checked first. The message then names only tbCancel, as a resource name ending in
    // ":id/tbCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
