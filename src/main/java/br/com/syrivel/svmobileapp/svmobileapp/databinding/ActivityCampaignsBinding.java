/*
 * Maps the activity_campaigns layout onto typed fields: inflate builds the views, and bind
 * resolves the empty text, floating button, list and navigation view by id in that order. It
 * returns a binding rooted at a DrawerLayout or throws with the resource name of the first view
 * not found.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ActivityCampaignsBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final TextView emptyText;

  public final FloatingActionButton fabCampaigns;

  public final ListView listviewCampaigns;

  public final NavigationView navView;

  private ActivityCampaignsBinding(DrawerLayout rootView, TextView emptyText,
      FloatingActionButton fabCampaigns, ListView listviewCampaigns, NavigationView navView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.fabCampaigns = fabCampaigns;
    this.listviewCampaigns = listviewCampaigns;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityCampaignsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCampaignsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching, if
    // asked, happens next, so the returned view is the root and not parent.
    View root = inflater.inflate(R.layout.activity_campaigns, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCampaignsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab_campaigns;
      FloatingActionButton fabCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (fabCampaigns == null) {
        break missingId;
      }

      id = R.id.listview_campaigns;
      ListView listviewCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (listviewCampaigns == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // A root that is not a DrawerLayout fails at this cast with ClassCastException.
      return new ActivityCampaignsBinding((DrawerLayout) rootView, emptyText, fabCampaigns,
          listviewCampaigns, navView);
    }
    // The message uses the full resource name of the id the block stopped at; if nav_view is
    // absent, the three earlier views were found and nav_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
