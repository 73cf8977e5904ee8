/*
 * Wraps the sales items layout, whose root is itself the RecyclerView, so the binding holds that
 * one view twice: as the root returned by getRoot and as rvSalesItems. inflate builds the view,
 * and bind casts it without any child lookup.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentNewSalesItemsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSalesItems;

  private FragmentNewSalesItemsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvSalesItems) {
    this.rootView = rootView;
    this.rvSalesItems = rvSalesItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSalesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesItemsBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check gives a null
    // root a NullPointerException with the message rootView instead of a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvSalesItems = (RecyclerView) rootView;

    return new FragmentNewSalesItemsBinding((RecyclerView) rootView, rvSalesItems);
  }
}
