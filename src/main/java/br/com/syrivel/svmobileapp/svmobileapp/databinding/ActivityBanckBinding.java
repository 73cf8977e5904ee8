/*
 * Wraps the activity_banck layout in typed references: inflate builds the view tree and passes it
 * to bind, which looks up four required children in a fixed order. It either returns a binding
 * holding them with the DrawerLayout root or throws naming the first id it could not find.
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

public final class ActivityBanckBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final TextView emptyText;

  public final FloatingActionButton fabBanks;

  public final ListView listviewBanks;

  public final NavigationView navView;

  private ActivityBanckBinding(DrawerLayout rootView, TextView emptyText,
      FloatingActionButton fabBanks, ListView listviewBanks, NavigationView navView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.fabBanks = fabBanks;
    this.listviewBanks = listviewBanks;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityBanckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it; the
   * one-argument overload passes null and false.
   */
  public static ActivityBanckBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root, because attaching
    // here would return parent instead.
    View root = inflater.inflate(R.layout.activity_banck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBanckBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab_banks;
      FloatingActionButton fabBanks = ViewBindings.findChildViewById(rootView, id);
      if (fabBanks == null) {
        break missingId;
      }

      id = R.id.listview_banks;
      ListView listviewBanks = ViewBindings.findChildViewById(rootView, id);
      if (listviewBanks == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root must be a DrawerLayout, or this cast throws ClassCastException.
      return new ActivityBanckBinding((DrawerLayout) rootView, emptyText, fabBanks, listviewBanks,
          navView);
    }
    // Only reached by a break, so id is the failed lookup; if fab_banks is absent after emptyText
    // was found, the message names fab_banks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
