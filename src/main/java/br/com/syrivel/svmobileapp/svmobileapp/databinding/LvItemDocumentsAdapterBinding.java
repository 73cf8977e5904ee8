/*
 * Gives typed access to a nested LinearLayout, an ImageView and two TextViews of the
 * lv_item_documents_adapter layout. The inflate overloads inflate that resource and defer to bind.
 * bind resolves container1, lv_search, tv_lv_campo and tv_lv_description in order and stops at the
 * first absent ID. A successful bind passes all four views, plus the root cast to LinearLayout, to
 * the private constructor, which stores them in final fields.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class LvItemDocumentsAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final ImageView lvSearch;

  @NonNull
  public final TextView tvLvCampo;

  @NonNull
  public final TextView tvLvDescription;

  private LvItemDocumentsAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull ImageView lvSearch, @NonNull TextView tvLvCampo,
      @NonNull TextView tvLvDescription) {
    this.rootView = rootView;
    this.container1 = container1;
    this.lvSearch = lvSearch;
    this.tvLvCampo = tvLvCampo;
    this.tvLvDescription = tvLvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static LvItemDocumentsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvItemDocumentsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. addView below is the single place where the
    // root joins the parent, so the root is not added twice.
    View root = inflater.inflate(R.layout.lv_item_documents_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvItemDocumentsAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On failure, the exit leaves id at the view that was not found. For a tree lacking lv_search,
    // container1 resolves, then id becomes R.id.lv_search and the message names it.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.lv_search;
      ImageView lvSearch = ViewBindings.findChildViewById(rootView, id);
      if (lvSearch == null) {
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

      return new LvItemDocumentsAdapterBinding((LinearLayout) rootView, container1, lvSearch,
          tvLvCampo, tvLvDescription);
    }
    // getResourceName resolves the ID through rootView's resources, so the message shows the ID's
    // name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
