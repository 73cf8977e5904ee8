/*
 * Wraps a dialog layout built around a RecyclerView, with a back image, one cancel button, two
 * text views and two plain views. Inflate creates the tree and hands it to bind. Bind locates the
 * seven required children in order, throws on the first one missing, and otherwise builds the
 * holder through the private constructor. It only finds the list; nothing here sets the list's
 * adapter or layout manager, so callers must do that on rvDecisionList.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentDecisionListDialogBinding implements ViewBinding {
  /**
   * Bind casts the incoming view to ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgButtomBack;

  /**
   * Found and stored as is; it has no adapter or layout manager unless the layout or a caller
   * supplies one.
   */
  @NonNull
  public final RecyclerView rvDecisionList;

  @NonNull
  public final Button tbCancel;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Bind calls this only once all seven views are non-null.
   */
  private FragmentDecisionListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgButtomBack, @NonNull RecyclerView rvDecisionList,
      @NonNull Button tbCancel, @NonNull TextView tvDlgInformation, @NonNull TextView tvDlgTitle,
      @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.imgButtomBack = imgButtomBack;
    this.rvDecisionList = rvDecisionList;
    this.tbCancel = tbCancel;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgTitle = tvDlgTitle;
    this.vBottom = vBottom;
    this.vTitle = vTitle;
  }

  /**
   * Returns the root that holds the list and the other views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDecisionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens by hand after inflation, so root is what gets bound even when attachToParent
   * is true. In that case parent must not be null.
   */
  @NonNull
  public static FragmentDecisionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_decision_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any ConstraintLayout that holds all seven ids somewhere beneath it.
   */
  @NonNull
  public static FragmentDecisionListDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Lookup order decides the reported id: if rvDecisionList and tbCancel are both absent, the
    // error names rvDecisionList.
    missingId: {
      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
        break missingId;
      }

      id = R.id.rvDecisionList;
      RecyclerView rvDecisionList = ViewBindings.findChildViewById(rootView, id);
      if (rvDecisionList == null) {
        break missingId;
      }

      id = R.id.tbCancel;
      Button tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tvDlgInformation;
      TextView tvDlgInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgInformation == null) {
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

      // Reached only after all seven lookups succeed.
      return new FragmentDecisionListDialogBinding((ConstraintLayout) rootView, imgButtomBack,
          rvDecisionList, tbCancel, tvDlgInformation, tvDlgTitle, vBottom, vTitle);
    }
    // Reports the first missing view by resource name, for example one ending in
    // ":id/rvDecisionList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
