/*
 * Binds the nav_header_main layout, whose LinearLayout root carries a single required ImageView
 * child. inflate builds the view tree and hands its root to bind. bind finds the image by id and
 * throws NullPointerException naming the id if it is absent. The root is stored twice, as rootView
 * and as sideNavLayout, so both fields always refer to the same object.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuDrawable;

  @NonNull
  public final LinearLayout sideNavLayout;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuDrawable,
      @NonNull LinearLayout sideNavLayout) {
    this.rootView = rootView;
    this.ivMenuDrawable = ivMenuDrawable;
    this.sideNavLayout = sideNavLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so parent only shapes layout params here; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_menu_drawable;
      ImageView ivMenuDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuDrawable == null) {
        break missingId;
      }

      // No lookup is made for sideNavLayout because the root itself is used. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout sideNavLayout = (LinearLayout) rootView;

      return new NavHeaderMainBinding((LinearLayout) rootView, ivMenuDrawable, sideNavLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
