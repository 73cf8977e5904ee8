/*
 * Binds the activity_documents_detail layout: inflate creates it, and bind locates the floating
 * button, the included tab view and the navigation view in that order. It builds a TabViewBinding
 * from the included view, then returns a binding on the DrawerLayout root or throws naming the
 * first id not found.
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

public final class ActivityDocumentsDetailBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FloatingActionButton fabDocuments;

  /**
   * A nested binding created from the inc_tab view rather than the view itself.
   */
  public final TabViewBinding incTab;

  public final NavigationView navView;

  private ActivityDocumentsDetailBinding(DrawerLayout rootView,
      FloatingActionButton fabDocuments, TabViewBinding incTab, NavigationView navView) {
    this.rootView = rootView;
    this.fabDocuments = fabDocuments;
    this.incTab = incTab;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityDocumentsDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; the one-argument overload passes null
   * and false.
   */
  public static ActivityDocumentsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_documents_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDocumentsDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab_documents;
      FloatingActionButton fabDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabDocuments == null) {
        break missingId;
      }

      id = R.id.inc_tab;
      View incTab = ViewBindings.findChildViewById(rootView, id);
      if (incTab == null) {
        break missingId;
      }
      // Runs before the nav_view lookup, so errors from this call come first.
      TabViewBinding binding_incTab = TabViewBinding.bind(incTab);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityDocumentsDetailBinding((DrawerLayout) rootView, fabDocuments,
          binding_incTab, navView);
    }
    // id is the failed lookup; if fab_documents is absent, nothing else is checked and
    // fab_documents is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
