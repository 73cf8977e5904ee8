/*
 * Holds typed references to the settings_tab_upload layout's root and its single required child,
 * lnLayoutUpload. Both inflate overloads end in bind, which resolves that child or throws an
 * exception naming the missing id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class SettingsTabUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnLayoutUpload;

  private SettingsTabUploadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnLayoutUpload) {
    this.rootView = rootView;
    this.lnLayoutUpload = lnLayoutUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTabUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTabUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root; attaching is
    // done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_tab_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTabUploadBinding bind(@NonNull View rootView) {
    int id = R.id.lnLayout_upload;
    LinearLayout lnLayoutUpload = ViewBindings.findChildViewById(rootView, id);
    if (lnLayoutUpload == null) {
      // getResourceName turns the numeric id into its resource name so the error message is
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new SettingsTabUploadBinding((LinearLayout) rootView, lnLayoutUpload);
  }
}
