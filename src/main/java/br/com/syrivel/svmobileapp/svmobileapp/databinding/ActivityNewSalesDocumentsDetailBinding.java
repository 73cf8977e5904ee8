/*
 * Binds a layout with a DrawerLayout root and one included sub-layout with the id inc_tab, exposed
 * as a nested TabViewBinding. inflate builds the root, and bind locates the included view by id
 * and wraps it with TabViewBinding.bind. The two steps together produce the instance. If the
 * included view is absent, bind throws a NullPointerException naming inc_tab instead of building
 * the instance.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ActivityNewSalesDocumentsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the bind argument cast to DrawerLayout, so a different root type
   * throws a ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TabViewBinding incTab;

  private ActivityNewSalesDocumentsDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull TabViewBinding incTab) {
    this.rootView = rootView;
    this.incTab = incTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSalesDocumentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalesDocumentsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The addView below does when asked, and the parent
    // must be non-null for that.
    View root = inflater.inflate(R.layout.activity_new_sales_documents_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSalesDocumentsDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inc_tab;
      // This uses the same inc_tab id as other layouts. The lookup searches only under this
      // rootView.
      View incTab = ViewBindings.findChildViewById(rootView, id);
      if (incTab == null) {
        break missingId;
      }
      // The nested binding is built from the included root. Checks on the views inside it happen
      // in TabViewBinding.bind, not in this method.
      TabViewBinding binding_incTab = TabViewBinding.bind(incTab);

      return new ActivityNewSalesDocumentsDetailBinding((DrawerLayout) rootView, binding_incTab);
    }
    // Only a missing inc_tab leads here, so id is R.id.inc_tab and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
