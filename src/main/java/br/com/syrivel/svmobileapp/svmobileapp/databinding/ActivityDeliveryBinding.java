/*
 * Turns the activity_delivery layout into typed fields: inflate creates the tree, and bind
 * resolves the empty text, floating button, list and navigation view by id in that order. It
 * returns a binding on the DrawerLayout root or throws with the resource name of the first one it
 * cannot find.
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

public final class ActivityDeliveryBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final TextView emptyText;

  public final FloatingActionButton fabDelivery;

  public final ListView listviewDelivery;

  public final NavigationView navView;

  private ActivityDeliveryBinding(DrawerLayout rootView, TextView emptyText,
      FloatingActionButton fabDelivery, ListView listviewDelivery, NavigationView navView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.fabDelivery = fabDelivery;
    this.listviewDelivery = listviewDelivery;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  public static ActivityDeliveryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind needs; attaching here would
    // make the inflater return parent.
    View root = inflater.inflate(R.layout.activity_delivery, parent, false);
    if (attachToParent) {
      // A null parent would fail here, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeliveryBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this fixed order, and the first one that returns null stops the rest.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab_delivery;
      FloatingActionButton fabDelivery = ViewBindings.findChildViewById(rootView, id);
      if (fabDelivery == null) {
        break missingId;
      }

      id = R.id.listview_delivery;
      ListView listviewDelivery = ViewBindings.findChildViewById(rootView, id);
      if (listviewDelivery == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root view must be a DrawerLayout, otherwise this cast throws ClassCastException.
      return new ActivityDeliveryBinding((DrawerLayout) rootView, emptyText, fabDelivery,
          listviewDelivery, navView);
    }
    // For example, with listview_delivery absent, emptyText and fab_delivery were found and the
    // message ends with the resource name of listview_delivery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
