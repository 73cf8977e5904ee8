/*
 * Binds the R.layout._fragment_information_dialog layout under a ConstraintLayout root to four
 * required children: an ImageView, two TextViews and a plain View. inflate inflates without
 * attaching, optionally adds the root to parent, and calls bind. bind resolves imgButtomBack,
 * tvDlgInformation, tvDlgTitle and vTitle in that order and throws NullPointerException naming the
 * first id it cannot find, so every public field of a returned instance is non-null.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentInformationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgTitle;

  /**
   * Declared as plain View, so the lookup accepts any view class with the vTitle id.
   */
  @NonNull
  public final View vTitle;

  private FragmentInformationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgButtomBack, @NonNull TextView tvDlgInformation,
      @NonNull TextView tvDlgTitle, @NonNull View vTitle) {
    this.rootView = rootView;
    this.imgButtomBack = imgButtomBack;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgTitle = tvDlgTitle;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns this layout's own root for bind; parent, when
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout._fragment_information_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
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

      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentInformationDialogBinding((ConstraintLayout) rootView, imgButtomBack,
          tvDlgInformation, tvDlgTitle, vTitle);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
