/*
 * Wraps the sales products items layout, whose root view is the RecyclerView itself. bind
 * therefore looks nothing up and stores the same object as both rootView and rvSalesProductsItems,
 * so getRoot and the public field return one view.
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

public final class FragmentNewSalesProductsItemsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSalesProductsItems;

  private FragmentNewSalesProductsItemsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvSalesProductsItems) {
    this.rootView = rootView;
    this.rvSalesProductsItems = rvSalesProductsItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesProductsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added with addView
   * after being inflated unattached.
   */
  @NonNull
  public static FragmentNewSalesProductsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_products_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesProductsItemsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than searching works because the layout root is the list. A different root
    // type fails here with ClassCastException.
    RecyclerView rvSalesProductsItems = (RecyclerView) rootView;

    return new FragmentNewSalesProductsItemsBinding((RecyclerView) rootView, rvSalesProductsItems);
  }
}
