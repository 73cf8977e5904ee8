/*
 * Gives typed access to the three TextViews of the lv_item_custom_adapter layout. The inflate
 * overloads build the tree and pass its root to bind. bind looks up tv_lv_campo, tv_lv_description
 * and tv_separator in that order. It either returns a holder whose root is cast to LinearLayout,
 * or throws naming the first ID not found.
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

public final class LvItemCustomAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLvCampo;

  @NonNull
  public final TextView tvLvDescription;

  @NonNull
  public final TextView tvSeparator;

  private LvItemCustomAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLvCampo,
      @NonNull TextView tvLvDescription, @NonNull TextView tvSeparator) {
    this.rootView = rootView;
    this.tvLvCampo = tvLvCampo;
    this.tvLvDescription = tvLvDescription;
    this.tvSeparator = tvSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvItemCustomAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvItemCustomAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Attaching is done by hand
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lv_item_custom_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvItemCustomAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out with id holding that view's ID. For example, a layout
    // without tv_separator passes the first two checks and leaves id at R.id.tv_separator for the
    // error message.
    missingId: {
      id = R.id.tv_lv_campo;
      TextView tvLvCampo = ViewBindings.findChildViewById(rootView, id);
      if (tvLvCampo == null) {
        break missingId;
      }

      id = R.id.tv_lv_description;
      TextView tvLvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLvDescription == null) {
        break missingId;
      }

      id = R.id.tv_separator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      return new LvItemCustomAdapterBinding((LinearLayout) rootView, tvLvCampo, tvLvDescription,
          tvSeparator);
    }
    // The ID is converted to its readable resource name, so the NullPointerException message names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
