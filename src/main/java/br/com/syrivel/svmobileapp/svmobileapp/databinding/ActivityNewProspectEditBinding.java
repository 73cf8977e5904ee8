/*
 * Gives typed access to one inflated screen layout: its ConstraintLayout root, a TabLayout and a
 * ViewPager2. Both inflate overloads pass the inflated root to bind. bind looks up each required
 * child by id and only then calls the private constructor, so every instance holds all of its
 * views. If a child is missing, bind stops with a NullPointerException that names the missing id,
 * and no instance is built.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityNewProspectEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutProspect;

  @NonNull
  public final ViewPager2 viewPagerProspect;

  private ActivityNewProspectEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutProspect, @NonNull ViewPager2 viewPagerProspect) {
    this.rootView = rootView;
    this.tabLayoutProspect = tabLayoutProspect;
    this.viewPagerProspect = viewPagerProspect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProspectEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProspectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent can still supply layout params, then
    // attaches with addView only if asked. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout._activity_new_prospect_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProspectEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabLayoutProspect;
      // The lookup order (tabs first, then pager) decides which id the error reports when both
      // views are absent.
      TabLayout tabLayoutProspect = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutProspect == null) {
        break missingId;
      }

      id = R.id.viewPagerProspect;
      ViewPager2 viewPagerProspect = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerProspect == null) {
        break missingId;
      }

      return new ActivityNewProspectEditBinding((ConstraintLayout) rootView, tabLayoutProspect,
          viewPagerProspect);
    }
    // id still holds the last id tried. For example, if the tab layout is found but the pager is
    // not, getResourceName turns R.id.viewPagerProspect into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
