/*
 * Gives typed access to the views of the _fragment_customer_activation_request_dialog layout: a
 * checkbox, a back image, two buttons, a Material text input with its layout, four text views and
 * two plain views. The inflate overloads build the tree and hand it to bind; bind can also wrap a
 * root that was inflated elsewhere. bind resolves the twelve ids in a fixed order and stops at the
 * first one it cannot find, reporting it by resource name in a NullPointerException. Only a fully
 * resolved tree reaches the private constructor, so each public field is non-null.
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

/**
 * Every field refers to a view under the ConstraintLayout returned by getRoot.
 */
public final class FragmentCustomerActivationRequestDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * The constructor is private and only stores references; all validation has already happened in
   * bind.
   */
  private FragmentCustomerActivationRequestDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbConfirm, @NonNull ImageView imgButtomBack, @NonNull Button tbCancel,
      @NonNull Button tbOk, @NonNull TextInputEditText tieObservation,
      @NonNull TextInputLayout tilObservation, @NonNull TextView tvDlgInformation,
      @NonNull TextView tvDlgQuestion, @NonNull TextView tvDlgTitle, @NonNull TextView tvQuestion,
      @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.imgButtomBack = imgButtomBack;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tieObservation = tieObservation;
    this.tilObservation = tilObservation;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgQuestion = tvDlgQuestion;
    this.tvDlgTitle = tvDlgTitle;
    this.tvQuestion = tvQuestion;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerActivationRequestDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerActivationRequestDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name carries a leading underscore that the class name does not, so searches for
    // the layout file must use the underscored name.
    View root = inflater.inflate(R.layout._fragment_customer_activation_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerActivationRequestDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of these blocks decides which id is reported when several are missing: the
    // earliest one in the sequence wins.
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

      // The text field and its surrounding TextInputLayout are found by separate ids, so the
      // layout must declare both. Removing either one makes bind throw.
      id = R.id.tieObservation;
      TextInputEditText tieObservation = ViewBindings.findChildViewById(rootView, id);
      if (tieObservation == null) {
        break missingId;
      }

      id = R.id.tilObservation;
      // This lookup only succeeds if the view under tilObservation is a TextInputLayout.
      TextInputLayout tilObservation = ViewBindings.findChildViewById(rootView, id);
      if (tilObservation == null) {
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

      // vBottom and vTitle are typed as View, so any widget type under these ids is accepted.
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

      // The argument list must keep the constructor's parameter order. The cast requires the root
      // to be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentCustomerActivationRequestDialogBinding((ConstraintLayout) rootView,
          cbConfirm, imgButtomBack, tbCancel, tbOk, tieObservation, tilObservation,
          tvDlgInformation, tvDlgQuestion, tvDlgTitle, tvQuestion, vBottom, vTitle);
    }
    // This is reached only by a break out of the labeled block, with id naming the first view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
