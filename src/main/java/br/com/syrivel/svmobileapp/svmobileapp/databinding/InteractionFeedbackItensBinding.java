/*
 * Gives typed access to a feedback item layout: a LinearLayout root holding an inner LinearLayout
 * and four text views for date, obs, status and user. inflate builds the tree, and bind resolves
 * each id in order, returning a full binding or throwing with the first missing id's name.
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

public final class InteractionFeedbackItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvObs;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUser;

  /**
   * bind is the sole caller and supplies views already checked for null, so the fields are always
   * set.
   */
  private InteractionFeedbackItensBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull TextView tvDate, @NonNull TextView tvObs,
      @NonNull TextView tvStatus, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.container1 = container1;
    this.tvDate = tvDate;
    this.tvObs = tvObs;
    this.tvStatus = tvStatus;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root's layout_ attributes unapplied and the view
   * detached.
   */
  @NonNull
  public static InteractionFeedbackItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractionFeedbackItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever the flag says; the parent only contributes layout params, and a
    // true flag then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.interaction_feedback_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractionFeedbackItensBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      // The resource ids use underscores (tv_date) while the fields are camel case (tvDate); the
      // exception message reports the resource name, not the field name.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_obs;
      TextView tvObs = ViewBindings.findChildViewById(rootView, id);
      if (tvObs == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new InteractionFeedbackItensBinding((LinearLayout) rootView, container1, tvDate,
          tvObs, tvStatus, tvUser);
    }
    // getResourceName yields the package:type/entry name, ending in id/tv_user when only that last
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
