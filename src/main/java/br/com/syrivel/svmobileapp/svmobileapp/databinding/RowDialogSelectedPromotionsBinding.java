/*
 * Binds _row_dialog_selected_promotions to a holder with its root LinearLayout, an inner
 * ConstraintLayout, a TextView and a plain separator View. After either inflate overload has
 * inflated the layout, bind finds the three children by id in that order. It throws with the
 * resource name of the first id it cannot find, so the holder exists only when all three are
 * present.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class RowDialogSelectedPromotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although it shares the layout's name, this ConstraintLayout is a descendant of the root, not
   * the root itself, which bind casts to LinearLayout.
   */
  @NonNull
  public final ConstraintLayout rowDialogSelectedPromotions;

  @NonNull
  public final TextView textDialogBonus;

  /**
   * Typed as View, so a view of any kind carrying view_separator_bonus satisfies the lookup.
   */
  @NonNull
  public final View viewSeparatorBonus;

  private RowDialogSelectedPromotionsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout rowDialogSelectedPromotions, @NonNull TextView textDialogBonus,
      @NonNull View viewSeparatorBonus) {
    this.rootView = rootView;
    this.rowDialogSelectedPromotions = rowDialogSelectedPromotions;
    this.textDialogBonus = textDialogBonus;
    this.viewSeparatorBonus = viewSeparatorBonus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDialogSelectedPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDialogSelectedPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes layout parameters here; the view joins parent below when
    // attachToParent is true, and stays there even if bind then throws.
    View root = inflater.inflate(R.layout._row_dialog_selected_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDialogSelectedPromotionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.row_dialog_selected_promotions;
      ConstraintLayout rowDialogSelectedPromotions = ViewBindings.findChildViewById(rootView, id);
      if (rowDialogSelectedPromotions == null) {
        break missingId;
      }

      id = R.id.text_dialog_bonus;
      TextView textDialogBonus = ViewBindings.findChildViewById(rootView, id);
      if (textDialogBonus == null) {
        break missingId;
      }

      id = R.id.view_separator_bonus;
      View viewSeparatorBonus = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorBonus == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a root that is not a LinearLayout passes the
      // id checks and then fails with ClassCastException.
      return new RowDialogSelectedPromotionsBinding((LinearLayout) rootView,
          rowDialogSelectedPromotions, textDialogBonus, viewSeparatorBonus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
