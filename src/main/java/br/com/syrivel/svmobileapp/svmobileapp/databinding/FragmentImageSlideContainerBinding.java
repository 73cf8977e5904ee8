/*
 * Binds the R.layout._fragment_image_slide_container layout under a FrameLayout root to an
 * ImageView, a TextView and a plain View as required fields. inflate builds the tree and calls
 * bind. bind checks ivImageSlide, tvLegend and vBottom in that order and throws
 * NullPointerException naming the first one absent, so the private constructor only receives
 * non-null views.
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

public final class FragmentImageSlideContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImageSlide;

  @NonNull
  public final TextView tvLegend;

  /**
   * Typed as plain View, so any widget class carrying the vBottom id satisfies the lookup; only
   * View methods are available without a cast.
   */
  @NonNull
  public final View vBottom;

  private FragmentImageSlideContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImageSlide, @NonNull TextView tvLegend, @NonNull View vBottom) {
    this.rootView = rootView;
    this.ivImageSlide = ivImageSlide;
    this.tvLegend = tvLegend;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSlideContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSlideContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_image_slide_container, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException
      // after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSlideContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivImageSlide;
      ImageView ivImageSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSlide == null) {
        break missingId;
      }

      id = R.id.tvLegend;
      TextView tvLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvLegend == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all three lookups and throws ClassCastException if the
      // layout's root is another type.
      return new FragmentImageSlideContainerBinding((FrameLayout) rootView, ivImageSlide, tvLegend,
          vBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
