/*
 * Binds the item_client_list_sales layout and exposes 15 required child views as final typed
 * fields. It matches the item_client_list binding's set except that it has no tv_date, tv_obs or
 * tv_status. inflate creates the tree and passes its root to bind. bind resolves each ID in a
 * fixed order and either constructs the binding or throws a NullPointerException naming the first
 * missing view. getRoot returns that root LinearLayout so callers can place it while using the
 * fields for its contents.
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

public final class ItemClientListSalesBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts the view it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here down refers to a descendant of rootView found by ID during bind.
   * They are final and non-null because bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final ImageButton imagebutton;

  @NonNull
  public final LinearLayout liActive;

  @NonNull
  public final LinearLayout liInactive;

  @NonNull
  public final LinearLayout liSolicitation;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvCpnj;

  @NonNull
  public final TextView tvCreditLimit;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvFantasyName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSaldoAVencer;

  @NonNull
  public final TextView tvSaldoVencido;

  @NonNull
  public final TextView tvSolicitation;

  /**
   * Private, so instances exist only through bind. It copies the checked references into the
   * fields and does no lookups of its own.
   */
  private ItemClientListSalesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull LinearLayout container4,
      @NonNull ImageButton imagebutton, @NonNull LinearLayout liActive,
      @NonNull LinearLayout liInactive, @NonNull LinearLayout liSolicitation,
      @NonNull TextView tvCod, @NonNull TextView tvCpnj, @NonNull TextView tvCreditLimit,
      @NonNull TextView tvEnd, @NonNull TextView tvFantasyName, @NonNull TextView tvName,
      @NonNull TextView tvSaldoAVencer, @NonNull TextView tvSaldoVencido,
      @NonNull TextView tvSolicitation) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.imagebutton = imagebutton;
    this.liActive = liActive;
    this.liInactive = liInactive;
    this.liSolicitation = liSolicitation;
    this.tvCod = tvCod;
    this.tvCpnj = tvCpnj;
    this.tvCreditLimit = tvCreditLimit;
    this.tvEnd = tvEnd;
    this.tvFantasyName = tvFantasyName;
    this.tvName = tvName;
    this.tvSaldoAVencer = tvSaldoAVencer;
    this.tvSaldoVencido = tvSaldoVencido;
    this.tvSolicitation = tvSolicitation;
  }

  /**
   * Yields exactly the view given to bind. When inflate attached it, that is the child, not the
   * parent container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientListSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot produce LayoutParams for the root, so its layout_
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientListSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are generated. attachToRoot false keeps the return
    // value as the inflated item, which bind needs as its search root.
    View root = inflater.inflate(R.layout.item_client_list_sales, parent, false);
    // Attaching is done manually via addView on parent, so callers passing true must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClientListSalesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      // Lookups proceed in this order and stop at the first miss. For example, if liInactive and
      // tv_solicitation are both absent, liInactive is the ID reported.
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

      id = R.id.imagebutton;
      ImageButton imagebutton = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton == null) {
        break missingId;
      }

      id = R.id.liActive;
      LinearLayout liActive = ViewBindings.findChildViewById(rootView, id);
      if (liActive == null) {
        break missingId;
      }

      id = R.id.liInactive;
      LinearLayout liInactive = ViewBindings.findChildViewById(rootView, id);
      if (liInactive == null) {
        break missingId;
      }

      id = R.id.liSolicitation;
      LinearLayout liSolicitation = ViewBindings.findChildViewById(rootView, id);
      if (liSolicitation == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_cpnj;
      TextView tvCpnj = ViewBindings.findChildViewById(rootView, id);
      if (tvCpnj == null) {
        break missingId;
      }

      id = R.id.tv_creditLimit;
      TextView tvCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLimit == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_fantasyName;
      TextView tvFantasyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFantasyName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_saldo_a_vencer;
      TextView tvSaldoAVencer = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoAVencer == null) {
        break missingId;
      }

      id = R.id.tv_saldo_vencido;
      TextView tvSaldoVencido = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoVencido == null) {
        break missingId;
      }

      id = R.id.tv_solicitation;
      TextView tvSolicitation = ViewBindings.findChildViewById(rootView, id);
      if (tvSolicitation == null) {
        break missingId;
      }

      // Reached only once all 15 views have been found.
      return new ItemClientListSalesBinding((LinearLayout) rootView, container1, container4,
          imagebutton, liActive, liInactive, liSolicitation, tvCod, tvCpnj, tvCreditLimit, tvEnd,
          tvFantasyName, tvName, tvSaldoAVencer, tvSaldoVencido, tvSolicitation);
    }
    // id still names the lookup that broke out. getResourceName renders it as "package:type/entry"
    // for a readable message, and would throw Resources.NotFoundException for an ID these
    // resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a checked exception, so
    // nothing forces callers to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
