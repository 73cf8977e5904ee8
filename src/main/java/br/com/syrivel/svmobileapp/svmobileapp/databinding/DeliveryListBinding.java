/*
 * Binds the delivery_list layout: it inflates the layout, or accepts an existing root, and
 * resolves four LinearLayout containers and ten TextViews into public final fields. Every path
 * that creates an instance goes through bind, and bind only reaches the private constructor after
 * all fourteen lookups have returned non-null views. This lets callers use any field without a
 * null check. If a view is missing, no binding is created and a NullPointerException names the
 * first id that failed.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * An instance only exists when all fourteen child views were found under one LinearLayout root.
 */
public final class DeliveryListBinding implements ViewBinding {
  /**
   * This field is kept private and is read through getRoot, which narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout container7;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelivered;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNodelivered;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor is private, so bind is the only way in, and that is what enforces the non-null
   * contract on the fields.
   */
  private DeliveryListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container1,
      @NonNull LinearLayout container4, @NonNull LinearLayout container5,
      @NonNull LinearLayout container7, @NonNull TextView tvBrand, @NonNull TextView tvCode,
      @NonNull TextView tvDate, @NonNull TextView tvDelivered, @NonNull TextView tvId,
      @NonNull TextView tvNodelivered, @NonNull TextView tvProduct, @NonNull TextView tvProvider,
      @NonNull TextView tvQuantity, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.container5 = container5;
    this.container7 = container7;
    this.tvBrand = tvBrand;
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvDelivered = tvDelivered;
    this.tvId = tvId;
    this.tvNodelivered = tvNodelivered;
    this.tvProduct = tvProduct;
    this.tvProvider = tvProvider;
    this.tvQuantity = tvQuantity;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root is built without parent layout params and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here whatever the caller asks for, because a true value would
    // make inflate return the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.delivery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in this fixed order, and the first null ends the block. For example, if
    // tv_code and tv_status were both missing, id would hold R.id.tv_code at the break, and that
    // is the name reported.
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

      id = R.id.container5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.container7;
      LinearLayout container7 = ViewBindings.findChildViewById(rootView, id);
      if (container7 == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delivered;
      TextView tvDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivered == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nodelivered;
      TextView tvNodelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvNodelivered == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_provider;
      TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root view passed in is not a LinearLayout.
      return new DeliveryListBinding((LinearLayout) rootView, container1, container4, container5,
          container7, tvBrand, tvCode, tvDate, tvDelivered, tvId, tvNodelivered, tvProduct,
          tvProvider, tvQuantity, tvStatus);
    }
    // id still holds the value set just before the failing lookup, so the message names that view
    // and not the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
