/*
 * Binds the R.layout._fragment_image_slide layout under a FrameLayout root and exposes a
 * MaterialCardView and a ViewPager2 as required public fields. inflate creates the tree and calls
 * bind. bind looks up cardHeader and then vpImageSlide, throwing NullPointerException with the
 * first missing id's name, so a returned instance never holds a null field.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentImageSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardHeader;

  /**
   * Exposed as the ViewPager2 itself; this binding sets no adapter or page state, so that is left
   * to whoever uses the field.
   */
  @NonNull
  public final ViewPager2 vpImageSlide;

  private FragmentImageSlideBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardHeader, @NonNull ViewPager2 vpImageSlide) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.vpImageSlide = vpImageSlide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_image_slide, parent, false);
    if (attachToParent) {
      // Attaches only when asked. Inflation passes attachToRoot false, so bind always receives the
      // layout's own root, and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSlideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.vpImageSlide;
      ViewPager2 vpImageSlide = ViewBindings.findChildViewById(rootView, id);
      if (vpImageSlide == null) {
        break missingId;
      }

      // Runs after both lookups succeed; a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new FragmentImageSlideBinding((FrameLayout) rootView, cardHeader, vpImageSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
