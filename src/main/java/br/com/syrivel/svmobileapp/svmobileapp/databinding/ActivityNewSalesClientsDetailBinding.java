/*
 * Binds a layout whose RelativeLayout root contains one included sub-layout with the id inc_tab.
 * bind finds that included root as a plain View and hands it to TabViewBinding.bind, then stores
 * the resulting binding rather than the raw view. inflate produces the root and then calls bind. A
 * missing inc_tab ends bind with a NullPointerException naming the id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ActivityNewSalesClientsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the bind argument cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabViewBinding incTab;

  private ActivityNewSalesClientsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TabViewBinding incTab) {
    this.rootView = rootView;
    this.incTab = incTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSalesClientsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalesClientsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, and attaches via addView only when requested. This needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_new_sales_clients_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSalesClientsDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inc_tab;
      // The view is fetched as a plain View because it is not stored directly. Its children are
      // resolved by the nested binding.
      View incTab = ViewBindings.findChildViewById(rootView, id);
      if (incTab == null) {
        break missingId;
      }
      // Only the presence of inc_tab is checked here. Whatever TabViewBinding.bind requires inside
      // the included view is left to that call.
      TabViewBinding binding_incTab = TabViewBinding.bind(incTab);

      return new ActivityNewSalesClientsDetailBinding((RelativeLayout) rootView, binding_incTab);
    }
    // The only way to reach this line is a missing inc_tab, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
