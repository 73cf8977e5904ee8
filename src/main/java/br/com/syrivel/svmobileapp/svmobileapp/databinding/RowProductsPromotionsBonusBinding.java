/*
 * Wraps the inflated _row_products_promotions_bonus layout, whose ConstraintLayout root is the
 * only view this binding holds. bind just checks the root for null and casts it.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class RowProductsPromotionsBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RowProductsPromotionsBonusBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductsPromotionsBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductsPromotionsBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, addView attaches the root
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout._row_products_promotions_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductsPromotionsBonusBinding bind(@NonNull View rootView) {
    // There are no child lookups here to touch rootView, and casting null would succeed silently.
    // This explicit check is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowProductsPromotionsBonusBinding((ConstraintLayout) rootView);
  }
}
