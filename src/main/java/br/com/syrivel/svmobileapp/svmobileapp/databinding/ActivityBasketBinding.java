/*
 * Wraps the activity_basket layout in typed references: inflate creates the tree and hands it to
 * bind, which checks five required children in order. It returns a binding that holds a list, a
 * LinearLayout and three text views with the DrawerLayout root, or throws naming the first missing
 * id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ActivityBasketBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final LinearLayout LinearLayout1;

  public final TextView emptyText;

  public final ListView listviewProduct;

  public final TextView tvDescription;

  public final TextView tvName;

  private ActivityBasketBinding(DrawerLayout rootView, LinearLayout LinearLayout1,
      TextView emptyText, ListView listviewProduct, TextView tvDescription, TextView tvName) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.emptyText = emptyText;
    this.listviewProduct = listviewProduct;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityBasketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so null is accepted only together
   * with false, which is what the one-argument overload passes.
   */
  public static ActivityBasketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, which bind needs;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBasketBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // LinearLayout1 is checked first, so a layout missing several views reports this one before
      // the others.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.listview_product;
      ListView listviewProduct = ViewBindings.findChildViewById(rootView, id);
      if (listviewProduct == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting to DrawerLayout means the layout's top element must be one; a different root
      // throws ClassCastException instead of the missing-view error.
      return new ActivityBasketBinding((DrawerLayout) rootView, LinearLayout1, emptyText,
          listviewProduct, tvDescription, tvName);
    }
    // id still holds the lookup that failed; for example, if tv_description is absent, the three
    // earlier lookups succeeded and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
