/*
 * Holds typed references to the views of the new-sales observation dialog layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each required child by id in a fixed order and stores them
 * all in one instance through the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that id, so an instance exists only when every field is filled.
 * Fields are final and set once, and getRoot returns the ConstraintLayout the children were looked
 * up under.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewSalesInformationObservationDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to ConstraintLayout, so
   * a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpbDlg;

  @NonNull
  public final TextInputEditText etObservation;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final TextInputLayout ltObservation;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final View vBottom;

  private FragmentNewSalesInformationObservationDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator cpbDlg,
      @NonNull TextInputEditText etObservation, @NonNull ImageView imgButtomBack,
      @NonNull TextInputLayout ltObservation, @NonNull Button tbCancel, @NonNull Button tbOk,
      @NonNull TextView tvDlgTitle, @NonNull View vBottom) {
    this.rootView = rootView;
    this.cpbDlg = cpbDlg;
    this.etObservation = etObservation;
    this.imgButtomBack = imgButtomBack;
    this.ltObservation = ltObservation;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.tvDlgTitle = tvDlgTitle;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static FragmentNewSalesInformationObservationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build fitting layout params. Attaching is
   * done by hand with addView after inflating, so when attachToParent is true the parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentNewSalesInformationObservationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_information_observation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesInformationObservationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cpbDlg;
      CircularProgressIndicator cpbDlg = ViewBindings.findChildViewById(rootView, id);
      if (cpbDlg == null) {
        break missingId;
      }

      id = R.id.etObservation;
      TextInputEditText etObservation = ViewBindings.findChildViewById(rootView, id);
      if (etObservation == null) {
        break missingId;
      }

      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
        break missingId;
      }

      id = R.id.ltObservation;
      TextInputLayout ltObservation = ViewBindings.findChildViewById(rootView, id);
      if (ltObservation == null) {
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

      return new FragmentNewSalesInformationObservationDialogBinding((ConstraintLayout) rootView,
          cpbDlg, etObservation, imgButtomBack, ltObservation, tbCancel, tbOk, tvDlgTitle, vBottom);
    }
    // For example, if etObservation is absent, id still holds R.id.etObservation and
    // getResourceName turns it into its package:type/entry name for the message. Views checked
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
