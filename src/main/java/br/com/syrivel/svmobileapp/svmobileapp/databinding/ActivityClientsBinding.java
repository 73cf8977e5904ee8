/*
 * Gives typed access to the activity_clients layout: inflate creates the view tree and hands it to
 * bind, which looks up four required children in a set order. It returns a binding on the
 * DrawerLayout root, or throws with the resource name of the first child it could not find.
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

public final class ActivityClientsBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final TextView emptyText;

  public final FloatingActionButton fabClients;

  public final ListView listviewClient;

  public final NavigationView navView;

  private ActivityClientsBinding(DrawerLayout rootView, TextView emptyText,
      FloatingActionButton fabClients, ListView listviewClient, NavigationView navView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.fabClients = fabClients;
    this.listviewClient = listviewClient;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the views with no parent and without attaching, for callers that add getRoot
   * themselves.
   */
  public static ActivityClientsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityClientsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving parent but false keeps the inflated root as the return value; attaching during
    // inflation would return parent.
    View root = inflater.inflate(R.layout.activity_clients, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch calls addView on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClientsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab_clients;
      FloatingActionButton fabClients = ViewBindings.findChildViewById(rootView, id);
      if (fabClients == null) {
        break missingId;
      }

      id = R.id.listview_client;
      ListView listviewClient = ViewBindings.findChildViewById(rootView, id);
      if (listviewClient == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // A root other than a DrawerLayout makes this cast throw ClassCastException.
      return new ActivityClientsBinding((DrawerLayout) rootView, emptyText, fabClients,
          listviewClient, navView);
    }
    // Only reached through a break, so id names the failed lookup; if emptyText is absent, nothing
    // else is checked and emptyText is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
