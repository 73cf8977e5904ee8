/*
 * Binds the R.layout._fragment_image_capture layout, whose root is a FrameLayout, to three
 * required children: two ImageViews and a TextView. inflate builds the tree and delegates to bind.
 * bind resolves each child by id before the private constructor runs and throws
 * NullPointerException naming the first id it does not find.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentImageCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnMenu;

  @NonNull
  public final ImageView ivImageCapture;

  @NonNull
  public final TextView tvMessageError;

  private FragmentImageCaptureBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnMenu,
      @NonNull ImageView ivImageCapture, @NonNull TextView tvMessageError) {
    this.rootView = rootView;
    this.ivBtnMenu = ivBtnMenu;
    this.ivImageCapture = ivImageCapture;
    this.tvMessageError = tvMessageError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_image_capture, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. Inflation itself never attaches, so the returned
      // root is the layout's own view, and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageCaptureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the order iv_btnMenu, iv_ImageCapture, tv_messageError. If only
    // tv_messageError is absent, id still holds it at the break and the error names it.
    missingId: {
      id = R.id.iv_btnMenu;
      ImageView ivBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMenu == null) {
        break missingId;
      }

      id = R.id.iv_ImageCapture;
      ImageView ivImageCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCapture == null) {
        break missingId;
      }

      id = R.id.tv_messageError;
      TextView tvMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageError == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after all three children were found, and it throws
      // ClassCastException for any other root type.
      return new FragmentImageCaptureBinding((FrameLayout) rootView, ivBtnMenu, ivImageCapture,
          tvMessageError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
