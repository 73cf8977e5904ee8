/*
 * Binds one inflated new_sales_negotiation_list layout, whose root is a LinearLayout, to typed
 * references for its four container layouts and eight text views. Both inflate overloads create
 * the views and pass the root to bind. bind resolves each child by ID in a fixed order and builds
 * the object only when all twelve are present; otherwise it throws, naming the first ID it could
 * not find.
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

public final class NewSalesNegotiationListBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so binding a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four containers are required just like the text views: a layout lacking any of container1,
   * container4, container5 or container7 cannot be bound at all.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout container7;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvDataLimite;

  @NonNull
  public final TextView tvDtFin;

  @NonNull
  public final TextView tvDtIni;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvObsItem;

  @NonNull
  public final TextView tvRule;

  /**
   * Only bind calls this constructor, after every argument has been checked for null.
   */
  private NewSalesNegotiationListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull LinearLayout container4,
      @NonNull LinearLayout container5, @NonNull LinearLayout container7, @NonNull TextView tvCod,
      @NonNull TextView tvDataLimite, @NonNull TextView tvDtFin, @NonNull TextView tvDtIni,
      @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull TextView tvObsItem,
      @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.container5 = container5;
    this.container7 = container7;
    this.tvCod = tvCod;
    this.tvDataLimite = tvDataLimite;
    this.tvDtFin = tvDtFin;
    this.tvDtIni = tvDtIni;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvObsItem = tvObsItem;
    this.tvRule = tvRule;
  }

  /**
   * Returns the LinearLayout that all twelve fields sit under, the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSalesNegotiationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; attaching is done by addView afterwards so that
   * bind receives the inflated LinearLayout, and a true attachToParent with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static NewSalesNegotiationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_sales_negotiation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSalesNegotiationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched in field order and the first null ends the search: if container1,
    // container4 and container5 are found but container7 is not, the break leaves id equal to
    // R.id.container7 and the text views are never searched.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.container7;
      LinearLayout container7 = ViewBindings.findChildViewById(rootView, id);
      if (container7 == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_dataLimite;
      TextView tvDataLimite = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLimite == null) {
        break missingId;
      }

      id = R.id.tv_dtFin;
      TextView tvDtFin = ViewBindings.findChildViewById(rootView, id);
      if (tvDtFin == null) {
        break missingId;
      }

      id = R.id.tv_dtIni;
      TextView tvDtIni = ViewBindings.findChildViewById(rootView, id);
      if (tvDtIni == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_obsItem;
      TextView tvObsItem = ViewBindings.findChildViewById(rootView, id);
      if (tvObsItem == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // Reached only when all twelve views were found, so no field of the new binding can be null.
      return new NewSalesNegotiationListBinding((LinearLayout) rootView, container1, container4,
          container5, container7, tvCod, tvDataLimite, tvDtFin, tvDtIni, tvMessage, tvName,
          tvObsItem, tvRule);
    }
    // Converted to a resource name so the exception identifies the view by its layout ID rather
    // than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
