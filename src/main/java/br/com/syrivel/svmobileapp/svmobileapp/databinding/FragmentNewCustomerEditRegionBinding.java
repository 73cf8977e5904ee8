/*
 * Turns the region editing layout into a typed set of views: inflate expands the layout and passes
 * its root to bind, which finds four required TextViews by id and hands them, with the root, to
 * the private constructor. Because bind returns only after every view is found, callers can read
 * the public fields without null checks. The root must be a FrameLayout, since bind casts it to
 * one.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentNewCustomerEditRegionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Views come in two pairs: a value view and the view whose id adds _title. bind requires all
   * four.
   */
  @NonNull
  public final TextView tvCustomerRegionMesorregion;

  @NonNull
  public final TextView tvCustomerRegionMesorregionTitle;

  @NonNull
  public final TextView tvCustomerRegionMicroregion;

  @NonNull
  public final TextView tvCustomerRegionMicroregionTitle;

  private FragmentNewCustomerEditRegionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCustomerRegionMesorregion,
      @NonNull TextView tvCustomerRegionMesorregionTitle,
      @NonNull TextView tvCustomerRegionMicroregion,
      @NonNull TextView tvCustomerRegionMicroregionTitle) {
    this.rootView = rootView;
    this.tvCustomerRegionMesorregion = tvCustomerRegionMesorregion;
    this.tvCustomerRegionMesorregionTitle = tvCustomerRegionMesorregionTitle;
    this.tvCustomerRegionMicroregion = tvCustomerRegionMicroregion;
    this.tvCustomerRegionMicroregionTitle = tvCustomerRegionMicroregionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerEditRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCustomerEditRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the root's layout parameters while the inflated
    // root, not parent, is still returned for bind. Attaching happens just below, and
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout._fragment_new_customer_edit_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCustomerEditRegionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block with id still set to that view, so only the
    // first missing id is reported. If only tv_customer_region_microregion were absent, both
    // mesorregion lookups would pass and the message would end with
    // package:id/tv_customer_region_microregion.
    missingId: {
      id = R.id.tv_customer_region_mesorregion;
      TextView tvCustomerRegionMesorregion = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegionMesorregion == null) {
        break missingId;
      }

      id = R.id.tv_customer_region_mesorregion_title;
      TextView tvCustomerRegionMesorregionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegionMesorregionTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_region_microregion;
      TextView tvCustomerRegionMicroregion = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegionMicroregion == null) {
        break missingId;
      }

      id = R.id.tv_customer_region_microregion_title;
      TextView tvCustomerRegionMicroregionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRegionMicroregionTitle == null) {
        break missingId;
      }

      // Reached only when all four views are non-null; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new FragmentNewCustomerEditRegionBinding((FrameLayout) rootView,
          tvCustomerRegionMesorregion, tvCustomerRegionMesorregionTitle,
          tvCustomerRegionMicroregion, tvCustomerRegionMicroregionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
