/*
 * Gives typed access to a list row whose LinearLayout root contains three inner LinearLayouts, an
 * image button and six text views. The inflate overloads build the row and pass it to bind, which
 * looks up each of the ten ids in a fixed order. It either returns a binding holding every view or
 * throws with the resource name of the first one absent. Callers fill in the row through the
 * public fields and attach getRoot where the row is shown.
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

public final class InteractionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final ImageButton imagebuttonSales;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvObs;

  @NonNull
  public final TextView tvSituacao;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusSync;

  /**
   * Private; bind calls it only after all ten lookups succeed, so none of the fields is ever null.
   */
  private InteractionListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull LinearLayout container4,
      @NonNull LinearLayout container5, @NonNull ImageButton imagebuttonSales,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvObs,
      @NonNull TextView tvSituacao, @NonNull TextView tvStatus, @NonNull TextView tvStatusSync) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.container5 = container5;
    this.imagebuttonSales = imagebuttonSales;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvObs = tvObs;
    this.tvSituacao = tvSituacao;
    this.tvStatus = tvStatus;
    this.tvStatusSync = tvStatusSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static InteractionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching happens through the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.interaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the lookup in progress; a break leaves it on the failing view, so with the three
      // containers found but imagebutton_sales missing, id ends as R.id.imagebutton_sales.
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

      id = R.id.imagebutton_sales;
      ImageButton imagebuttonSales = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonSales == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_obs;
      TextView tvObs = ViewBindings.findChildViewById(rootView, id);
      if (tvObs == null) {
        break missingId;
      }

      id = R.id.tv_situacao;
      TextView tvSituacao = ViewBindings.findChildViewById(rootView, id);
      if (tvSituacao == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The id tv_statusSync mixes an underscore with camel case, while the field drops the
      // underscore as tvStatusSync; the exception message uses the id form.
      id = R.id.tv_statusSync;
      TextView tvStatusSync = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSync == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout, or this cast throws ClassCastException
      // after all lookups have passed.
      return new InteractionListBinding((LinearLayout) rootView, container1, container4, container5,
          imagebuttonSales, tvDate, tvName, tvObs, tvSituacao, tvStatus, tvStatusSync);
    }
    // The message carries the full package:type/entry resource name; sharing the name missingId
    // with the block label is legal because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
