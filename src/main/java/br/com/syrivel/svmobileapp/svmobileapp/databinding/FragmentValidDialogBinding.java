/*
 * Gives typed access to the validation dialog layout, a ConstraintLayout with seven required
 * views: a back image, one OK button, three text views and two plain views. The inflate overloads
 * create the tree and pass it to bind, which checks each id in order and either builds the binding
 * or throws naming the first missing id. getRoot returns the tree for display.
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

public final class FragmentValidDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgButtomBack;

  @NonNull
  public final Button tbOk;

  @NonNull
  public final TextView tvDlgInformation;

  @NonNull
  public final TextView tvDlgItems;

  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitle;

  /**
   * Only bind calls this, after finding all seven views, so no field can be null.
   */
  private FragmentValidDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgButtomBack, @NonNull Button tbOk,
      @NonNull TextView tvDlgInformation, @NonNull TextView tvDlgItems,
      @NonNull TextView tvDlgTitle, @NonNull View vBottom, @NonNull View vTitle) {
    this.rootView = rootView;
    this.imgButtomBack = imgButtomBack;
    this.tbOk = tbOk;
    this.tvDlgInformation = tvDlgInformation;
    this.tvDlgItems = tvDlgItems;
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
   * No parent is given, so the root's layout_ attributes are ignored and the view stays detached.
   */
  @NonNull
  public static FragmentValidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params here; attaching waits for the addView step
    // below.
    View root = inflater.inflate(R.layout._fragment_valid_dialog, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each assignment precedes its lookup so that a break reports the right id; a layout lacking
      // only tvDlgItems stops with id equal to R.id.tvDlgItems after three successful lookups.
      id = R.id.imgButtomBack;
      ImageView imgButtomBack = ViewBindings.findChildViewById(rootView, id);
      if (imgButtomBack == null) {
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

      id = R.id.tvDlgItems;
      TextView tvDlgItems = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgItems == null) {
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

      return new FragmentValidDialogBinding((ConstraintLayout) rootView, imgButtomBack, tbOk,
          tvDlgInformation, tvDlgItems, tvDlgTitle, vBottom, vTitle);
    }
    // The resource name, in package:type/entry form, makes the exception message readable; a root
    // that is not a ConstraintLayout would instead fail at the cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
