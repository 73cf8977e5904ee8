/*
 * Gives typed access to the product item edit screen, whose root is a ScrollView holding a delete
 * ImageButton, a MaterialCardView and two TextViews. inflate creates the view tree and passes it
 * to bind. bind finds the four children by id in order and builds the instance only if all of them
 * are present. A missing child ends the lookups and becomes a NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentNewSalesProductsItemEditBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView, since bind casts the root to that type. A layout with
   * another root type fails with ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnDeleteItem;

  @NonNull
  public final MaterialCardView cvProductEdit;

  @NonNull
  public final TextView tvEditOrAdd;

  @NonNull
  public final TextView tvEditOrAddTitle;

  private FragmentNewSalesProductsItemEditBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnDeleteItem, @NonNull MaterialCardView cvProductEdit,
      @NonNull TextView tvEditOrAdd, @NonNull TextView tvEditOrAddTitle) {
    this.rootView = rootView;
    this.btnDeleteItem = btnDeleteItem;
    this.cvProductEdit = cvProductEdit;
    this.tvEditOrAdd = tvEditOrAdd;
    this.tvEditOrAddTitle = tvEditOrAddTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSalesProductsItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root to the parent by hand after inflating with attachToRoot false. Passing
   * attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static FragmentNewSalesProductsItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._fragment_new_sales_products_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSalesProductsItemEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnDeleteItem;
      ImageButton btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.cvProductEdit;
      MaterialCardView cvProductEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvProductEdit == null) {
        break missingId;
      }

      id = R.id.tvEditOrAdd;
      TextView tvEditOrAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEditOrAdd == null) {
        break missingId;
      }

      id = R.id.tvEditOrAddTitle;
      TextView tvEditOrAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditOrAddTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so every public field is non-null.
      return new FragmentNewSalesProductsItemEditBinding((ScrollView) rootView, btnDeleteItem,
          cvProductEdit, tvEditOrAdd, tvEditOrAddTitle);
    }
    // If btnDeleteItem is found but cvProductEdit is not, id is R.id.cvProductEdit here and
    // neither TextView is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
