/*
 * Binds layout R.layout._fragment_new_prospect_edit_store_facade to a FrameLayout root, a
 * FrameLayout field and two TextView fields. Both inflate overloads end in bind, which checks
 * three ids in order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class FragmentNewProspectEditStoreFacadeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the lookup in bind fails with ClassCastException if a view of another
   * class carries this id.
   */
  @NonNull
  public final FrameLayout fgImageCapture;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewProspectEditStoreFacadeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fgImageCapture, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fgImageCapture = fgImageCapture;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewProspectEditStoreFacadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProspectEditStoreFacadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._fragment_new_prospect_edit_store_facade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProspectEditStoreFacadeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If fgImageCapture is found but tvDescription is not, the break leaves id at
    // R.id.tvDescription and the message names that resource.
    missingId: {
      id = R.id.fgImageCapture;
      FrameLayout fgImageCapture = ViewBindings.findChildViewById(rootView, id);
      if (fgImageCapture == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast means the layout's root must be a FrameLayout, or this throws ClassCastException.
      return new FragmentNewProspectEditStoreFacadeBinding((FrameLayout) rootView, fgImageCapture,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
