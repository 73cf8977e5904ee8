/*
 * Binds the activity_campaigns_detail layout: inflate creates the tree, and bind finds the
 * floating button, the included tab view and the navigation view in that order. It wraps the
 * included view in its own TabViewBinding, then returns a binding on the DrawerLayout root or
 * throws naming the first id not found.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ActivityCampaignsDetailBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FloatingActionButton fabCampaignsDetail;

  /**
   * Holds the binding built from the included inc_tab view, not the view itself.
   */
  public final TabViewBinding incTab;

  public final NavigationView navView;

  private ActivityCampaignsDetailBinding(DrawerLayout rootView,
      FloatingActionButton fabCampaignsDetail, TabViewBinding incTab, NavigationView navView) {
    this.rootView = rootView;
    this.fabCampaignsDetail = fabCampaignsDetail;
    this.incTab = incTab;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityCampaignsDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCampaignsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left out of inflation so the inflater returns the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_campaigns_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCampaignsDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab_campaigns_detail;
      FloatingActionButton fabCampaignsDetail = ViewBindings.findChildViewById(rootView, id);
      if (fabCampaignsDetail == null) {
        break missingId;
      }

      id = R.id.inc_tab;
      // Looked up as a plain View because it is passed on to TabViewBinding.bind rather than
      // stored directly.
      View incTab = ViewBindings.findChildViewById(rootView, id);
      if (incTab == null) {
        break missingId;
      }
      // Runs before nav_view is checked, so any exception from this call surfaces ahead of a
      // missing nav_view.
      TabViewBinding binding_incTab = TabViewBinding.bind(incTab);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root must be a DrawerLayout, or this cast throws ClassCastException.
      return new ActivityCampaignsDetailBinding((DrawerLayout) rootView, fabCampaignsDetail,
          binding_incTab, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
