/*
 * Inflates the message_list layout and holds typed references to its views: a LinearLayout root,
 * an inner container, a status ImageView and six TextViews. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind on a view they already have. bind looks
 * up each child id in a fixed order and stops at the first one that is absent, so a binding is
 * only ever built with every field non-null.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class MessageListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final ImageView imgStatusMessage;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvConteudo;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvNivel;

  @NonNull
  public final TextView tvTitle;

  private MessageListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container1,
      @NonNull ImageView imgStatusMessage, @NonNull TextView tvCod, @NonNull TextView tvConteudo,
      @NonNull TextView tvDateTime, @NonNull TextView tvFrom, @NonNull TextView tvNivel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container1 = container1;
    this.imgStatusMessage = imgStatusMessage;
    this.tvCod = tvCod;
    this.tvConteudo = tvConteudo;
    this.tvDateTime = tvDateTime;
    this.tvFrom = tvFrom;
    this.tvNivel = tvNivel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated view is created detached, and attachToParent must be
    // false because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and root is
    // this layout's own top view rather than parent. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Ids are checked in this order, so when several are absent the message names the earliest.
    // For example, if tv_cod and tv_title are both missing, the error reports tv_cod.
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.imgStatusMessage;
      ImageView imgStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusMessage == null) {
        break missingId;
      }

      id = R.id.tv_cod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tv_conteudo;
      TextView tvConteudo = ViewBindings.findChildViewById(rootView, id);
      if (tvConteudo == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_nivel;
      TextView tvNivel = ViewBindings.findChildViewById(rootView, id);
      if (tvNivel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new MessageListBinding((LinearLayout) rootView, container1, imgStatusMessage, tvCod,
          tvConteudo, tvDateTime, tvFrom, tvNivel, tvTitle);
    }
    // getResourceName turns the numeric id still held in id into its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
