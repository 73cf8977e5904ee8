/*
 * Wraps the dialog_selected_promotions layout, exposing its RecyclerView, its header TextView and
 * a separator view under a ConstraintLayout root. inflate creates the tree and delegates to bind,
 * which resolves the three children by id in turn. If one is missing, bind throws
 * NullPointerException with that id's resource name. Otherwise it builds the binding through the
 * private constructor.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class DialogSelectedPromotionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleSelectedPromotions;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final View viewSeparatorHeader;

  private DialogSelectedPromotionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleSelectedPromotions, @NonNull TextView textHeader,
      @NonNull View viewSeparatorHeader) {
    this.rootView = rootView;
    this.recycleSelectedPromotions = recycleSelectedPromotions;
    this.textHeader = textHeader;
    this.viewSeparatorHeader = viewSeparatorHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachment happens only through the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.dialog_selected_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedPromotionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recycle_selected_promotions;
      RecyclerView recycleSelectedPromotions = ViewBindings.findChildViewById(rootView, id);
      if (recycleSelectedPromotions == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.view_separator_header;
      // Typed as a plain View, so this lookup accepts whatever widget the layout declares under
      // view_separator_header and only fails when the id is absent.
      View viewSeparatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. getRoot
      // returns this same object.
      return new DialogSelectedPromotionsBinding((ConstraintLayout) rootView,
          recycleSelectedPromotions, textHeader, viewSeparatorHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
