/*
 * Gives typed access to the views of the expandable products filter panel: a card, three
 * LinearLayout containers, four RadioGroups and three TextViews under a ConstraintLayout root.
 * inflate creates the view tree and passes its root to bind. bind looks up the eleven children one
 * by one in declaration order and builds the instance only when all of them are present. A missing
 * child stops the lookups at that point and its id goes into a NullPointerException message, so no
 * partly filled binding is ever returned. All fields are final and public, so callers read the
 * views directly after construction.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentNewSalesProductsFilterExpandableBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. It is the same view bind searched, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFilterExpandable;

  @NonNull
  public final LinearLayout cardRgFilters;

  @NonNull
  public final LinearLayout cardRgOrderField;

  @NonNull
  public final LinearLayout cardRgShow;

  @NonNull
  public final RadioGroup rgFilterSeller;

  @NonNull
  public final RadioGroup rgOrder;

  @NonNull
  public final RadioGroup rgOrderField;

  @NonNull
  public final RadioGroup rgShow;

  @NonNull
  public final TextView tvExpFiltro;

  @NonNull
  public final TextView tvExpOrder;

  @NonNull
  public final TextView tvExpShow;

  /**
   * Private, so the only way to get an instance is through bind, which supplies each view only
   * after its lookup succeeded.
   */
  private FragmentNewSalesProductsFilterExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFilterExpandable, @NonNull LinearLayout cardRgFilters,
      @NonNull LinearLayout cardRgOrderField, @NonNull LinearLayout cardRgShow,
      @NonNull RadioGroup rgFilterSeller, @NonNull RadioGroup rgOrder,
      @NonNull RadioGroup rgOrderField, @NonNull RadioGroup rgShow, @NonNull TextView tvExpFiltro,
      @NonNull TextView tvExpOrder, @NonNull TextView tvExpShow) {
    this.rootView = rootView;
    this.cardFilterExpandable = cardFilterExpandable;
    this.cardRgFilters = cardRgFilters;
    this.cardRgOrderField = cardRgOrderField;
    this.cardRgShow = cardRgShow;
    this.rgFilterSeller = rgFilterSeller;
    this.rgOrder = rgOrder;
    this.rgOrderField = rgOrderField;
    this.rgShow = rgShow;
    this.tvExpFiltro = tvExpFiltro;
    this.tvExpOrder = tvExpOrder;
    this.tvExpShow = tvExpShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesProductsFilterExpandableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to the parent itself only when
   * attachToParent is set. The parent still lets the inflater create layout params, and a null
   * parent with attachToParent true fails in addView.
   */
  @NonNull
  public static FragmentNewSalesProductsFilterExpandableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_products_filter_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesProductsFilterExpandableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookup order follows field order, and this decides which id is reported when several views
      // are absent: only the first missing one is named.
      id = R.id.cardFilterExpandable;
      MaterialCardView cardFilterExpandable = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterExpandable == null) {
        break missingId;
      }

      id = R.id.cardRgFilters;
      LinearLayout cardRgFilters = ViewBindings.findChildViewById(rootView, id);
      if (cardRgFilters == null) {
        break missingId;
      }

      id = R.id.cardRgOrderField;
      LinearLayout cardRgOrderField = ViewBindings.findChildViewById(rootView, id);
      if (cardRgOrderField == null) {
        break missingId;
      }

      id = R.id.cardRgShow;
      LinearLayout cardRgShow = ViewBindings.findChildViewById(rootView, id);
      if (cardRgShow == null) {
        break missingId;
      }

      id = R.id.rgFilterSeller;
      RadioGroup rgFilterSeller = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterSeller == null) {
        break missingId;
      }

      id = R.id.rgOrder;
      RadioGroup rgOrder = ViewBindings.findChildViewById(rootView, id);
      if (rgOrder == null) {
        break missingId;
      }

      id = R.id.rgOrderField;
      RadioGroup rgOrderField = ViewBindings.findChildViewById(rootView, id);
      if (rgOrderField == null) {
        break missingId;
      }

      id = R.id.rgShow;
      RadioGroup rgShow = ViewBindings.findChildViewById(rootView, id);
      if (rgShow == null) {
        break missingId;
      }

      id = R.id.tvExpFiltro;
      TextView tvExpFiltro = ViewBindings.findChildViewById(rootView, id);
      if (tvExpFiltro == null) {
        break missingId;
      }

      id = R.id.tvExpOrder;
      TextView tvExpOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvExpOrder == null) {
        break missingId;
      }

      id = R.id.tvExpShow;
      TextView tvExpShow = ViewBindings.findChildViewById(rootView, id);
      if (tvExpShow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentNewSalesProductsFilterExpandableBinding((ConstraintLayout) rootView,
          cardFilterExpandable, cardRgFilters, cardRgOrderField, cardRgShow, rgFilterSeller,
          rgOrder, rgOrderField, rgShow, tvExpFiltro, tvExpOrder, tvExpShow);
    }
    // If, say, rgOrder is absent, the six views before it were found and id holds R.id.rgOrder.
    // The thrown message is then the fixed prefix followed by that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
