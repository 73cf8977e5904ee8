/*
 * Binds the settings_tab_download layout, whose only required child is lnLayoutDownload, to typed
 * fields. inflate loads the layout and delegates to bind, which finds that child under the given
 * root or throws naming its id.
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

public final class SettingsTabDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnLayoutDownload;

  private SettingsTabDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnLayoutDownload) {
    this.rootView = rootView;
    this.lnLayoutDownload = lnLayoutDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTabDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTabDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root; when attachToParent
    // is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.settings_tab_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTabDownloadBinding bind(@NonNull View rootView) {
    int id = R.id.lnLayout_download;
    // With a single lookup no labeled block is needed; the throw below fires only when this child
    // is absent.
    LinearLayout lnLayoutDownload = ViewBindings.findChildViewById(rootView, id);
    if (lnLayoutDownload == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
    return new SettingsTabDownloadBinding((LinearLayout) rootView, lnLayoutDownload);
  }
}
