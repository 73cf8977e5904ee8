/*
 * Binds _row_decision_list_dialog, whose top element is a MaterialCardView, to a holder exposing
 * that card and two TextViews inside it. The inflate overloads feed bind. bind takes the card
 * straight from the root, finds the two text views by id, and throws with the name of the first
 * absent id if either is missing.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowDecisionListDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because the card is the layout root; it is reachable both
   * here and through getRoot.
   */
  @NonNull
  public final MaterialCardView cvRowDecisionList;

  @NonNull
  public final TextView tvDecisionList;

  @NonNull
  public final TextView tvDecisionListTitle;

  private RowDecisionListDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvRowDecisionList, @NonNull TextView tvDecisionList,
      @NonNull TextView tvDecisionListTitle) {
    this.rootView = rootView;
    this.cvRowDecisionList = cvRowDecisionList;
    this.tvDecisionList = tvDecisionList;
    this.tvDecisionListTitle = tvDecisionListTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDecisionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDecisionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_decision_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDecisionListDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The card is the root itself, so it is cast rather than searched for; a root of another
      // type throws ClassCastException here, before any id lookup and before id is assigned.
      MaterialCardView cvRowDecisionList = (MaterialCardView) rootView;

      id = R.id.tvDecisionList;
      TextView tvDecisionList = ViewBindings.findChildViewById(rootView, id);
      if (tvDecisionList == null) {
        break missingId;
      }

      // Looked up only after tvDecisionList is found, so if both are missing, the message names
      // tvDecisionList.
      id = R.id.tvDecisionListTitle;
      TextView tvDecisionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDecisionListTitle == null) {
        break missingId;
      }

      return new RowDecisionListDialogBinding((MaterialCardView) rootView, cvRowDecisionList,
          tvDecisionList, tvDecisionListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
