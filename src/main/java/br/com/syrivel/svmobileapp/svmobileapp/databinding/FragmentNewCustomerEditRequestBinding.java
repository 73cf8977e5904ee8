/*
 * Turns the customer request editing layout into a typed set of views: inflate expands the layout
 * and hands its root to bind. bind finds four required TextViews by id, an observation pair and a
 * status pair, and passes them with the root to the private constructor. bind returns only when
 * all four exist, so the public fields need no null checks, and the root must be a FrameLayout
 * since bind casts it.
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

public final class FragmentNewCustomerEditRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each value view sits beside the view whose id adds _title; field order matches the constructor
   * parameters and bind's lookup order.
   */
  @NonNull
  public final TextView tvCustomerRequestActivationRequestObservation;

  @NonNull
  public final TextView tvCustomerRequestActivationRequestObservationTitle;

  @NonNull
  public final TextView tvCustomerRequestActivationRequestStatus;

  @NonNull
  public final TextView tvCustomerRequestActivationRequestStatusTitle;

  private FragmentNewCustomerEditRequestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCustomerRequestActivationRequestObservation,
      @NonNull TextView tvCustomerRequestActivationRequestObservationTitle,
      @NonNull TextView tvCustomerRequestActivationRequestStatus,
      @NonNull TextView tvCustomerRequestActivationRequestStatusTitle) {
    this.rootView = rootView;
    this.tvCustomerRequestActivationRequestObservation = tvCustomerRequestActivationRequestObservation;
    this.tvCustomerRequestActivationRequestObservationTitle = tvCustomerRequestActivationRequestObservationTitle;
    this.tvCustomerRequestActivationRequestStatus = tvCustomerRequestActivationRequestStatus;
    this.tvCustomerRequestActivationRequestStatusTitle = tvCustomerRequestActivationRequestStatusTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCustomerEditRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout parameters but keeps the inflated root as the
    // result for bind. attachToParent set to true needs a non-null parent, and the root is
    // attached before bind runs.
    View root = inflater.inflate(R.layout._fragment_new_customer_edit_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCustomerEditRequestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The first null lookup leaves id on that view and breaks out, so only one missing view is
    // reported. If only the status view were absent, both observation lookups would pass and the
    // message would end with package:id/tv_customer_request_activation_request_status.
    missingId: {
      id = R.id.tv_customer_request_activation_request_observation;
      TextView tvCustomerRequestActivationRequestObservation = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRequestActivationRequestObservation == null) {
        break missingId;
      }

      id = R.id.tv_customer_request_activation_request_observation_title;
      TextView tvCustomerRequestActivationRequestObservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRequestActivationRequestObservationTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_request_activation_request_status;
      TextView tvCustomerRequestActivationRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRequestActivationRequestStatus == null) {
        break missingId;
      }

      id = R.id.tv_customer_request_activation_request_status_title;
      TextView tvCustomerRequestActivationRequestStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerRequestActivationRequestStatusTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentNewCustomerEditRequestBinding((FrameLayout) rootView,
          tvCustomerRequestActivationRequestObservation,
          tvCustomerRequestActivationRequestObservationTitle,
          tvCustomerRequestActivationRequestStatus,
          tvCustomerRequestActivationRequestStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
