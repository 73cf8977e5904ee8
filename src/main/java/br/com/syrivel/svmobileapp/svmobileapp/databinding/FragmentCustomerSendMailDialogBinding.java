/*
 * Gives typed access to a dialog layout holding a circular progress indicator, an email text field
 * with its layout, three buttons and three text views. Callers go through inflate or bind. Bind
 * looks up the twelve required children in a fixed order, throws on the first one it cannot find,
 * and otherwise builds the holder through the private constructor. The resulting fields are final
 * and never change after construction, so one binding stays tied to one view tree for its whole
 * life.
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

public final class FragmentCustomerSendMailDialogBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout at runtime, because bind casts the incoming view to that type
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction, like the other public fields, since bind never calls the constructor
   * with a missing view.
   */
  @NonNull
  public final CircularProgressIndicator cpbDlg;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final TextInputLayout ltEmail;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final Button tbClosed;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextView tvDlgReturn;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final TextView tvDlgWait;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Only bind calls this, and only after all twelve lookups have returned a view.
   */
  private FragmentCustomerSendMailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpbDlg, @NonNull TextInputEditText etEmail,
      @NonNull ImageView imgButtomBack, @NonNull TextInputLayout ltEmail, @NonNull Button tbCancel,
      @NonNull Button tbClosed, @NonNull Button tbOk, @NonNull TextView tvDlgReturn,
      @NonNull TextView tvDlgTitle, @NonNull TextView tvDlgWait, @NonNull View vBottom,
      @NonNull View vTitle) {
    this.rootView = rootView;
    this.cpbDlg = cpbDlg;
    this.etEmail = etEmail;
    this.imgButtomBack = imgButtomBack;
    this.ltEmail = ltEmail;
    this.tbCancel = tbCancel;
    this.tbClosed = tbClosed;
    this.tbOk = tbOk;
    this.tvDlgReturn = tvDlgReturn;
    this.tvDlgTitle = tvDlgTitle;
    this.tvDlgWait = tvDlgWait;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  /**
   * Returns the stored root unchanged; the child fields all live somewhere beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, for example when the caller sets the
   * root as dialog content itself.
   */
  @NonNull
  public static FragmentCustomerSendMailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Root is inflated with attach false, so the returned view is the layout root and not parent. It
   * is then added to parent only if asked, which requires parent to be non-null in that case.
   */
  @NonNull
  public static FragmentCustomerSendMailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_customer_send_mail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rootview may come from any inflation, but it must contain every required id under it and be a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentCustomerSendMailDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // The order of the lookups below decides which id is reported when several views are absent.
    missingId: {
      id = R.id.cpbDlg;
      CircularProgressIndicator cpbDlg = ViewBindings.findChildViewById(rootView, id);
      if (cpbDlg == null) {
        break missingId;
      }

      // Like every lookup here, this searches the children of rootView and their subtrees, so the
      // email field is found wherever it sits in the layout.
      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
        break missingId;
      }

      id = R.id.ltEmail;
      TextInputLayout ltEmail = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail == null) {
        break missingId;
      }

      id = R.id.tbCancel;
      Button tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tbClosed;
      Button tbClosed = ViewBindings.findChildViewById(rootView, id);
      if (tbClosed == null) {
        break missingId;
      }

      id = R.id.tbOk;
      Button tbOk = ViewBindings.findChildViewById(rootView, id);
      if (tbOk == null) {
        break missingId;
      }

      id = R.id.tvDlgReturn;
      TextView tvDlgReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgReturn == null) {
        break missingId;
      }

      id = R.id.tvDlgTitle;
      TextView tvDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgTitle == null) {
        break missingId;
      }

      id = R.id.tvDlgWait;
      TextView tvDlgWait = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgWait == null) {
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

      // All twelve views were found by this point, so every constructor argument is non-null.
      return new FragmentCustomerSendMailDialogBinding((ConstraintLayout) rootView, cpbDlg,
          etEmail, imgButtomBack, ltEmail, tbCancel, tbClosed, tbOk, tvDlgReturn, tvDlgTitle,
          tvDlgWait, vBottom, vTitle);
    }
    // Turns the numeric id into its resource name, so the message names the view, for example one
    // ending in ":id/etEmail" when that field is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
