/*
 * Holds typed references to the views of the item_product_shortage_list layout, so callers read
 * fields instead of searching by ID. Both inflate overloads build the view tree from that resource
 * and pass its root to bind. bind looks up nine required children in a fixed order and either
 * builds the holder or throws, naming the first ID it could not find. Every field is final and set
 * once in the private constructor, so an instance only exists after all nine lookups have
 * succeeded.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ItemProductShortageListBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final ImageButton imagebutton;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvShortage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStock;

  /**
   * Private, so bind is the only way to build an instance, which means every argument has already
   * been found; the arguments are stored without further checks.
   */
  private ItemProductShortageListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull LinearLayout container4,
      @NonNull ImageButton imagebutton, @NonNull TextView tvClientName,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductName,
      @NonNull TextView tvShortage, @NonNull TextView tvStatus, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.imagebutton = imagebutton;
    this.tvClientName = tvClientName;
    this.tvProductCode = tvProductCode;
    this.tvProductName = tvProductName;
    this.tvShortage = tvShortage;
    this.tvStatus = tvStatus;
    this.tvStock = tvStock;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; it is the view a caller adds to a
   * container when attachToParent was false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; without a parent, the inflater has
   * no container from which to derive the root's layout parameters.
   */
  @NonNull
  public static ItemProductShortageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ItemProductShortageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent. The parent still supplies the layout parameters, and attachment
    // happens explicitly below.
    View root = inflater.inflate(R.layout.item_product_shortage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing any required ID fails here rather
    // than later, when a field is read.
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold the nine IDs, not only on one from inflate; each
   * lookup writes its ID into id before the result is checked.
   */
  @NonNull
  public static ItemProductShortageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block with id still naming that view, and the
    // constructor call is skipped. For example, if tv_shortage is absent, the first six lookups
    // succeed, id is left at R.id.tv_shortage, and the code below reports it.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.imagebutton;
      ImageButton imagebutton = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton == null) {
        break missingId;
      }

      id = R.id.tv_clientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_productCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_productName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_shortage;
      TextView tvShortage = ViewBindings.findChildViewById(rootView, id);
      if (tvShortage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the type of the rootView
      // field.
      return new ItemProductShortageListBinding((LinearLayout) rootView, container1, container4,
          imagebutton, tvClientName, tvProductCode, tvProductName, tvShortage, tvStatus, tvStock);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message ends in
    // id/tv_shortage in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
