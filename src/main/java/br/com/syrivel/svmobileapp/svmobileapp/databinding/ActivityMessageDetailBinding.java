/*
 * Gives typed access to the views of the activity_message_detail layout, so callers read fields
 * instead of searching by id. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required child in a fixed order and calls the private constructor only
 * after every lookup succeeds. The root must be a DrawerLayout and is stored twice, as rootView
 * and as messageDetailDrawer. The first child that cannot be found ends binding with a
 * NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMessageDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as messageDetailDrawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FloatingActionButton fabMessageDetail;

  @NonNull
  public final LinearLayout ll0;

  /**
   * Never looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final DrawerLayout messageDetailDrawer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvIdmsg;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvNivel;

  @NonNull
  public final TextView tvOrigem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopico;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, so instances come only from bind, which checks every view argument for null before
   * calling it.
   */
  private ActivityMessageDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull FloatingActionButton fabMessageDetail, @NonNull LinearLayout ll0,
      @NonNull DrawerLayout messageDetailDrawer, @NonNull NavigationView navView,
      @NonNull TextView tvDateTime, @NonNull TextView tvDescription, @NonNull TextView tvIdmsg,
      @NonNull TextView tvLink, @NonNull TextView tvNivel, @NonNull TextView tvOrigem,
      @NonNull TextView tvTitle, @NonNull TextView tvTopico, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.fabMessageDetail = fabMessageDetail;
    this.ll0 = ll0;
    this.messageDetailDrawer = messageDetailDrawer;
    this.navView = navView;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvIdmsg = tvIdmsg;
    this.tvLink = tvLink;
    this.tvNivel = tvNivel;
    this.tvOrigem = tvOrigem;
    this.tvTitle = tvTitle;
    this.tvTopico = tvTopico;
    this.tvUser = tvUser;
  }

  /**
   * Returns the DrawerLayout type rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated view and not parent; parent,
    // when given, only supplies layout params, and adding to it below is a separate step.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in this order and stop at the first failure, so when several views are absent
    // the error names only the earliest one.
    missingId: {
      id = R.id.fab_message_detail;
      FloatingActionButton fabMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (fabMessageDetail == null) {
        break missingId;
      }

      id = R.id.ll0;
      LinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
      if (ll0 == null) {
        break missingId;
      }

      // A root that is not a DrawerLayout throws ClassCastException here, but only after
      // fab_message_detail and ll0 have been found.
      DrawerLayout messageDetailDrawer = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_dateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_idmsg;
      TextView tvIdmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvIdmsg == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_nivel;
      TextView tvNivel = ViewBindings.findChildViewById(rootView, id);
      if (tvNivel == null) {
        break missingId;
      }

      id = R.id.tv_origem;
      TextView tvOrigem = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topico;
      TextView tvTopico = ViewBindings.findChildViewById(rootView, id);
      if (tvTopico == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the root is passed again as the
      // messageDetailDrawer argument.
      return new ActivityMessageDetailBinding((DrawerLayout) rootView, fabMessageDetail, ll0,
          messageDetailDrawer, navView, tvDateTime, tvDescription, tvIdmsg, tvLink, tvNivel,
          tvOrigem, tvTitle, tvTopico, tvUser);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_link yields a message
    // ending in :id/tv_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
