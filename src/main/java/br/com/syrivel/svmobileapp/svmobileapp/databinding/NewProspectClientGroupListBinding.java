/*
 * Gives typed access to the new_prospect_client_group_list layout: a LinearLayout root, an inner
 * LinearLayout and two TextViews. Callers either inflate it, optionally into a parent, or bind an
 * existing view; both paths end in bind. bind checks container1, tv_cod and tv_name in that order.
 * If any one is missing, bind throws NullPointerException with the absent id's resource name
 * instead of returning a binding.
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

public final class NewProspectClientGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvName;

  private NewProspectClientGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull TextView tvCod, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container1 = container1;
    this.tvCod = tvCod;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewProspectClientGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewProspectClientGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params without adding the
    // view. The addView below adds it only when attachToParent is true.
    View root = inflater.inflate(R.layout.new_prospect_client_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewProspectClientGroupListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // If only tv_cod is missing, container1 resolves, id becomes R.id.tv_cod, and the break skips
    // straight to the throw.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new NewProspectClientGroupListBinding((LinearLayout) rootView, container1, tvCod,
          tvName);
    }
    // The name is resolved only on failure, so the success path does no resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
