/*
 * Gives typed access to the send-mail dialog layout, a ConstraintLayout holding fourteen required
 * views: a circular progress indicator, email and trade-name text fields with their input layouts,
 * a back image, three buttons, three text views and two plain views. Either inflate overload
 * builds the view tree and hands it to bind, which resolves the ids one by one in a fixed order.
 * It either returns a complete binding or throws with the name of the first id it could not find.
 * Consumers work through the public fields, which are set once and never reassigned, and display
 * getRoot.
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

public final class FragmentSalesOrderSendMailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, set once in the constructor from a view that bind has already checked
   * for null.
   */
  @NonNull
  public final CircularProgressIndicator cpbDlg;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etTradeName;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final TextInputLayout ltEmail;

  @NonNull
  public final TextInputLayout ltTradeName;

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
   * bind is the only caller, which is why the non-null annotations hold for every argument.
   */
  private FragmentSalesOrderSendMailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpbDlg, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etTradeName, @NonNull ImageView imgButtomBack,
      @NonNull TextInputLayout ltEmail, @NonNull TextInputLayout ltTradeName,
      @NonNull Button tbCancel, @NonNull Button tbClosed, @NonNull Button tbOk,
      @NonNull TextView tvDlgReturn, @NonNull TextView tvDlgTitle, @NonNull TextView tvDlgWait,
      @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.cpbDlg = cpbDlg;
    this.etEmail = etEmail;
    this.etTradeName = etTradeName;
    this.imgButtomBack = imgButtomBack;
    this.ltEmail = ltEmail;
    this.ltTradeName = ltTradeName;
    this.tbCancel = tbCancel;
    this.tbClosed = tbClosed;
    this.tbOk = tbOk;
    this.tvDlgReturn = tvDlgReturn;
    this.tvDlgTitle = tvDlgTitle;
    this.tvDlgWait = tvDlgWait;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root's layout_ attributes are
   * then not applied to any container.
   */
  @NonNull
  public static FragmentSalesOrderSendMailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesOrderSendMailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; passing false keeps the parent only for
    // building layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout._fragment_sales_order_send_mail_dialog, parent, false);
    // Requires a non-null parent when the flag is true, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException instead of returning a binding with gaps; a missing view is
   * reported only once every earlier id in the order was found.
   */
  @NonNull
  public static FragmentSalesOrderSendMailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the failing view: with
      // cpbDlg and both edit fields present but imgButtomBack absent, id ends as
      // R.id.imgButtomBack.
      id = R.id.cpbDlg;
      CircularProgressIndicator cpbDlg = ViewBindings.findChildViewById(rootView, id);
      if (cpbDlg == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etTradeName;
      TextInputEditText etTradeName = ViewBindings.findChildViewById(rootView, id);
      if (etTradeName == null) {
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

      id = R.id.ltTradeName;
      TextInputLayout ltTradeName = ViewBindings.findChildViewById(rootView, id);
      if (ltTradeName == null) {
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

      // All fourteen lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new FragmentSalesOrderSendMailDialogBinding((ConstraintLayout) rootView, cpbDlg,
          etEmail, etTradeName, imgButtomBack, ltEmail, ltTradeName, tbCancel, tbClosed, tbOk,
          tvDlgReturn, tvDlgTitle, tvDlgWait, vBottom, vTitle);
    }
    // Converts the numeric id into its package:type/entry name so the exception text is readable;
    // the label and this local legally share a name, as labels use a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
