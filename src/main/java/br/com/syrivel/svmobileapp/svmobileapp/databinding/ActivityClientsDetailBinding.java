/*
 * Binds the activity_clients_detail layout: inflate builds it, and bind finds the floating button,
 * then the included tab view, which it passes to TabViewBinding.bind, then the navigation view. It
 * returns a binding on the DrawerLayout root or throws with the first id that was not found.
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

public final class ActivityClientsDetailBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FloatingActionButton fabClientsDetail;

  /**
   * Stores the binding made from the included inc_tab view, not the view.
   */
  public final TabViewBinding incTab;

  public final NavigationView navView;

  private ActivityClientsDetailBinding(DrawerLayout rootView,
      FloatingActionButton fabClientsDetail, TabViewBinding incTab, NavigationView navView) {
    this.rootView = rootView;
    this.fabClientsDetail = fabClientsDetail;
    this.incTab = incTab;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityClientsDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityClientsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; attaching is done separately
    // below when asked.
    View root = inflater.inflate(R.layout.activity_clients_detail, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClientsDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab_clients_detail;
      FloatingActionButton fabClientsDetail = ViewBindings.findChildViewById(rootView, id);
      if (fabClientsDetail == null) {
        break missingId;
      }

      id = R.id.inc_tab;
      // Taken as a plain View because only TabViewBinding.bind uses it.
      View incTab = ViewBindings.findChildViewById(rootView, id);
      if (incTab == null) {
        break missingId;
      }
      // Called before nav_view is looked up, so an exception here comes ahead of any missing
      // nav_view error.
      TabViewBinding binding_incTab = TabViewBinding.bind(incTab);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityClientsDetailBinding((DrawerLayout) rootView, fabClientsDetail,
          binding_incTab, navView);
    }
    // id holds the failed lookup; if inc_tab is missing, fab_clients_detail was found and inc_tab
    // is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
