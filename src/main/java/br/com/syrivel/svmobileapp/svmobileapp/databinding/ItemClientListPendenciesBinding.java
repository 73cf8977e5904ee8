/*
 * Binds the item_client_list_pendencies layout, exposing its 12 required children as final typed
 * fields. Its set differs from the other item bindings here: it has tv_pendencies and lacks the
 * liActive, liInactive, liSolicitation, tv_date, tv_obs, tv_solicitation and tv_status views. The
 * flow runs from inflate, which builds the tree, to bind, which resolves every ID and either
 * returns a binding or throws for the first absent one. getRoot hands back the LinearLayout root
 * for placement.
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

public final class ItemClientListPendenciesBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a descendant of rootView resolved by ID in bind. Construction only
   * happens after every lookup succeeded, so none is null.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final ImageButton imagebutton;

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
  public final TextView tvPendencies;

  @NonNull
  public final TextView tvSaldoAVencer;

  @NonNull
  public final TextView tvSaldoVencido;

  /**
   * Reachable only from bind. It records the already-verified views without further checks.
   */
  private ItemClientListPendenciesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull LinearLayout container4,
      @NonNull ImageButton imagebutton, @NonNull TextView tvCod, @NonNull TextView tvCpnj,
      @NonNull TextView tvCreditLimit, @NonNull TextView tvEnd, @NonNull TextView tvFantasyName,
      @NonNull TextView tvName, @NonNull TextView tvPendencies, @NonNull TextView tvSaldoAVencer,
      @NonNull TextView tvSaldoVencido) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.imagebutton = imagebutton;
    this.tvCod = tvCod;
    this.tvCpnj = tvCpnj;
    this.tvCreditLimit = tvCreditLimit;
    this.tvEnd = tvEnd;
    this.tvFantasyName = tvFantasyName;
    this.tvName = tvName;
    this.tvPendencies = tvPendencies;
    this.tvSaldoAVencer = tvSaldoAVencer;
    this.tvSaldoVencido = tvSaldoVencido;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form supplies no parent, so the item root is built without container
   * LayoutParams.
   */
  @NonNull
  public static ItemClientListPendenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientListPendenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching, so the inflater returns the item view
    // rather than parent. The item view is what bind must search from.
    View root = inflater.inflate(R.layout.item_client_list_pendencies, parent, false);
    // The manual addView dereferences parent, so attachToParent true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClientListPendenciesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      // The search order fixes which ID is reported. For example, if container4 and tv_pendencies
      // are both missing, the message names container4.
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

      // This is the only view specific to this binding. Dropping tv_pendencies from the layout
      // makes every bind call throw.
      id = R.id.tv_pendencies;
      TextView tvPendencies = ViewBindings.findChildViewById(rootView, id);
      if (tvPendencies == null) {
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

      // Reached only after all 12 views were found.
      return new ItemClientListPendenciesBinding((LinearLayout) rootView, container1, container4,
          imagebutton, tvCod, tvCpnj, tvCreditLimit, tvEnd, tvFantasyName, tvName, tvPendencies,
          tvSaldoAVencer, tvSaldoVencido);
    }
    // id holds the failing lookup's ID. getResourceName expands it to the "package:type/entry"
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
