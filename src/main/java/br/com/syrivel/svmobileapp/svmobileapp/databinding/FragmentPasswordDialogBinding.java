/*
 * Gives typed access to the password dialog layout, a ConstraintLayout holding ten required views:
 * a back image, cancel and OK buttons, a password text field inside its input layout, three text
 * views and two plain views. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each id in turn and either builds the binding or throws naming the first id not found.
 * Callers then work through the public fields and show getRoot.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextInputEditText tiePassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgQuestion;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Private, so only bind creates instances, and it passes a found view for every argument; each
   * public field is therefore never null.
   */
  private FragmentPasswordDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgButtomBack, @NonNull Button tbCancel, @NonNull Button tbOk,
      @NonNull TextInputEditText tiePassword, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvDlgInformation, @NonNull TextView tvDlgQuestion,
      @NonNull TextView tvDlgTitle, @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.imgButtomBack = imgButtomBack;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tiePassword = tiePassword;
    this.tilPassword = tilPassword;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgQuestion = tvDlgQuestion;
    this.tvDlgTitle = tvDlgTitle;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to apply to and
   * the view is left unattached.
   */
  @NonNull
  public static FragmentPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so suitable layout params are built; attaching is done by the
    // addView step below.
    View root = inflater.inflate(R.layout._fragment_password_dialog, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing id: if the back image and
      // cancel button are found but tbOk is not, id is R.id.tbOk at the throw.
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

      id = R.id.tiePassword;
      TextInputEditText tiePassword = ViewBindings.findChildViewById(rootView, id);
      if (tiePassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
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

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentPasswordDialogBinding((ConstraintLayout) rootView, imgButtomBack,
          tbCancel, tbOk, tiePassword, tilPassword, tvDlgInformation, tvDlgQuestion, tvDlgTitle,
          vBottom, vTitle);
    }
    // getResourceName turns the int into its full package:type/entry name for the message; the
    // String may share the block label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
