/*
 * Gives typed access to a nested LinearLayout and two TextViews in the
 * lv_item_custom_adapter_preferences layout. inflate builds the tree from that resource and passes
 * it to bind. bind resolves container1, tv_lv_campo and tv_lv_description in that order. It builds
 * the holder only when all three exist; otherwise it throws, naming the first one missing.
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

public final class LvItemCustomAdapterPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView tvLvCampo;

  @NonNull
  public final TextView tvLvDescription;

  private LvItemCustomAdapterPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull TextView tvLvCampo,
      @NonNull TextView tvLvDescription) {
    this.rootView = rootView;
    this.container1 = container1;
    this.tvLvCampo = tvLvCampo;
    this.tvLvDescription = tvLvDescription;
  }

  /**
   * Returns the top-level LinearLayout, which is distinct from container1, a child found by ID.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvItemCustomAdapterPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvItemCustomAdapterPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching needs a non-null parent. Passing a parent with attachToParent false still lets the
    // inflater give the root layout parameters from that parent.
    View root = inflater.inflate(R.layout.lv_item_custom_adapter_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvItemCustomAdapterPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the most recent lookup. When container1 is absent, the block exits
    // at once with id at R.id.container1, and no further lookups run.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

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

      // The root cast means the layout's top-level element must be a LinearLayout; container1 is a
      // separate child, not the root.
      return new LvItemCustomAdapterPreferencesBinding((LinearLayout) rootView, container1,
          tvLvCampo, tvLvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
