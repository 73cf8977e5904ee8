/*
 * Wraps the inflated _row_new_prospects_items layout in an object that holds typed references to
 * its root and eight child views. Both inflate overloads build the view tree and hand it to bind.
 * bind can also be called on its own with a view inflated elsewhere. It looks up each required
 * child by id and passes them to the private constructor. All fields are final and set once, so a
 * binding never holds a null view: a missing child makes bind throw instead.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RowNewProspectsItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRowProspectItem;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvNationalCodeLegalEntity;

  @NonNull
  public final TextView tvQuantitySale;

  @NonNull
  public final TextView tvRvStatus;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final View vStatus;

  private RowNewProspectsItemsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvRowProspectItem, @NonNull ImageButton ibMenu,
      @NonNull TextView tvCompanyName, @NonNull TextView tvNationalCodeLegalEntity,
      @NonNull TextView tvQuantitySale, @NonNull TextView tvRvStatus,
      @NonNull TextView tvTelephone, @NonNull View vStatus) {
    this.rootView = rootView;
    this.cvRowProspectItem = cvRowProspectItem;
    this.ibMenu = ibMenu;
    this.tvCompanyName = tvCompanyName;
    this.tvNationalCodeLegalEntity = tvNationalCodeLegalEntity;
    this.tvQuantitySale = tvQuantitySale;
    this.tvRvStatus = tvRvStatus;
    this.tvTelephone = tvTelephone;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewProspectsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from and attaches
    // nothing, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewProspectsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that container
    // without attaching the root. Attachment happens only through the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout._row_new_prospects_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewProspectsItemsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if cvRowProspectItem
      // and ibMenu are found but tvCompanyName is not, id still holds R.id.tvCompanyName when
      // control leaves the block.
      id = R.id.cvRowProspectItem;
      MaterialCardView cvRowProspectItem = ViewBindings.findChildViewById(rootView, id);
      if (cvRowProspectItem == null) {
        break missingId;
      }

      id = R.id.ibMenu;
      ImageButton ibMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvNationalCodeLegalEntity;
      TextView tvNationalCodeLegalEntity = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalCodeLegalEntity == null) {
        break missingId;
      }

      id = R.id.tvQuantitySale;
      TextView tvQuantitySale = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantitySale == null) {
        break missingId;
      }

      id = R.id.tvRvStatus;
      TextView tvRvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRvStatus == null) {
        break missingId;
      }

      id = R.id.tvTelephone;
      TextView tvTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every constructor argument is non-null.
      return new RowNewProspectsItemsBinding((LinearLayout) rootView, cvRowProspectItem, ibMenu,
          tvCompanyName, tvNationalCodeLegalEntity, tvQuantitySale, tvRvStatus, tvTelephone,
          vStatus);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // missing view, for example ending in id/tvCompanyName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
