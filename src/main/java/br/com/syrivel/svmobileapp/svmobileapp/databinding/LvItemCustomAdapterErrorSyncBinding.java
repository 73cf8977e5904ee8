/*
 * Gives typed access to a Button, an ImageView and two TextViews in the
 * lv_item_custom_adapter_error_sync layout. Either inflate overload inflates that resource and
 * hands the root to bind. bind resolves the four IDs in a fixed order, starting with
 * btn_show_error_sync, and stops at the first one that is absent. Success yields a holder whose
 * final fields are set once in the private constructor; failure throws a NullPointerException
 * carrying the missing ID's name.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class LvItemCustomAdapterErrorSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowErrorSync;

  @NonNull
  public final ImageView imgStatusErrorSync;

  @NonNull
  public final TextView tvLvCampo;

  @NonNull
  public final TextView tvLvDescription;

  private LvItemCustomAdapterErrorSyncBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShowErrorSync, @NonNull ImageView imgStatusErrorSync,
      @NonNull TextView tvLvCampo, @NonNull TextView tvLvDescription) {
    this.rootView = rootView;
    this.btnShowErrorSync = btnShowErrorSync;
    this.imgStatusErrorSync = imgStatusErrorSync;
    this.tvLvCampo = tvLvCampo;
    this.tvLvDescription = tvLvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and gets no layout parameters from
   * a container.
   */
  @NonNull
  public static LvItemCustomAdapterErrorSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvItemCustomAdapterErrorSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; attaching to parent happens
    // in the next step, and only on request.
    View root = inflater.inflate(R.layout.lv_item_custom_adapter_error_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvItemCustomAdapterErrorSyncBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because the lookups run in order, the error names only the first missing view. If both
    // imgStatusErrorSync and tv_lv_description were absent, id stops at R.id.imgStatusErrorSync
    // and the later one is never checked.
    missingId: {
      id = R.id.btn_show_error_sync;
      // findChildViewById searches the descendants of rootView, and assigning the result to a
      // Button variable casts it. A view with this ID but an unrelated type therefore fails with a
      // ClassCastException.
      Button btnShowErrorSync = ViewBindings.findChildViewById(rootView, id);
      if (btnShowErrorSync == null) {
        break missingId;
      }

      id = R.id.imgStatusErrorSync;
      ImageView imgStatusErrorSync = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusErrorSync == null) {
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

      return new LvItemCustomAdapterErrorSyncBinding((LinearLayout) rootView, btnShowErrorSync,
          imgStatusErrorSync, tvLvCampo, tvLvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
