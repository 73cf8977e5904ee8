/*
 * Binds layout R.layout._fragment_new_sales_controler_items to a ConstraintLayout root and nine
 * typed views: a Button, a MaterialCardView, a TabLayout, a ViewPager2 and five TextViews. Callers
 * can use either inflate overload or pass an existing view to bind. bind looks up the nine ids in
 * a fixed order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing resource. The class holds references only and does
 * no wiring between views.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNewSalesControlerItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAddNewProduct;

  @NonNull
  public final MaterialCardView cardFilter;

  /**
   * Held as a plain TextView like the four tv fields; bind fails with ClassCastException if the
   * view under this id has another class.
   */
  @NonNull
  public final TextView sbMessageWargin;

  /**
   * tabLayoutSales and viewPagerSales are stored side by side, but nothing in this class links
   * them, so any tab-to-page connection has to be made by the code using the binding.
   */
  @NonNull
  public final TabLayout tabLayoutSales;

  @NonNull
  public final TextView tvQuantityItens;

  @NonNull
  public final TextView tvSalesOrderTitle;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmountSt;

  @NonNull
  public final ViewPager2 viewPagerSales;

  /**
   * Private, so only bind creates instances. Five parameters are TextView, so a reordered argument
   * in bind would still compile while assigning the wrong text view.
   */
  private FragmentNewSalesControlerItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAddNewProduct, @NonNull MaterialCardView cardFilter,
      @NonNull TextView sbMessageWargin, @NonNull TabLayout tabLayoutSales,
      @NonNull TextView tvQuantityItens, @NonNull TextView tvSalesOrderTitle,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalAmountSt,
      @NonNull ViewPager2 viewPagerSales) {
    this.rootView = rootView;
    this.btAddNewProduct = btAddNewProduct;
    this.cardFilter = cardFilter;
    this.sbMessageWargin = sbMessageWargin;
    this.tabLayoutSales = tabLayoutSales;
    this.tvQuantityItens = tvQuantityItens;
    this.tvSalesOrderTitle = tvSalesOrderTitle;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmountSt = tvTotalAmountSt;
    this.viewPagerSales = viewPagerSales;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesControlerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSalesControlerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the result. The manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout._fragment_new_sales_controler_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesControlerItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Example: with btAddNewProduct and cardFilter present but sbMessageWargin missing, the third
    // break leaves id at R.id.sbMessageWargin, so the throw below names that entry and the
    // remaining six ids are never looked up.
    missingId: {
      id = R.id.btAddNewProduct;
      Button btAddNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (btAddNewProduct == null) {
        break missingId;
      }

      id = R.id.cardFilter;
      MaterialCardView cardFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardFilter == null) {
        break missingId;
      }

      id = R.id.sbMessageWargin;
      TextView sbMessageWargin = ViewBindings.findChildViewById(rootView, id);
      if (sbMessageWargin == null) {
        break missingId;
      }

      id = R.id.tabLayoutSales;
      TabLayout tabLayoutSales = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSales == null) {
        break missingId;
      }

      id = R.id.tvQuantityItens;
      TextView tvQuantityItens = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityItens == null) {
        break missingId;
      }

      id = R.id.tvSalesOrderTitle;
      TextView tvSalesOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountSt;
      TextView tvTotalAmountSt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmountSt == null) {
        break missingId;
      }

      id = R.id.viewPagerSales;
      ViewPager2 viewPagerSales = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSales == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentNewSalesControlerItemsBinding((ConstraintLayout) rootView, btAddNewProduct,
          cardFilter, sbMessageWargin, tabLayoutSales, tvQuantityItens, tvSalesOrderTitle,
          tvTotalAmount, tvTotalAmountSt, viewPagerSales);
    }
    // The resource's full name, in the form package:type/entry, is appended to the fixed prefix to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
