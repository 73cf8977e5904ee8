/*
 * Binds one inflated news_list layout, rooted at a LinearLayout, to typed references for two
 * container layouts, one status image and five text views. inflate produces the views and passes
 * them to bind. bind finds the eight children by ID in order and either builds the binding, whose
 * fields never change, or throws naming the first ID it could not find.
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

public final class NewsListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot; bind casts it to LinearLayout, so a
   * root of another class cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container4;

  /**
   * imgStatusNews is the only ImageView here; like the other fields it is never null once a
   * binding exists.
   */
  @NonNull
  public final ImageView imgStatusNews;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSendSrv;

  @NonNull
  public final TextView tvShortDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private NewsListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container1,
      @NonNull LinearLayout container4, @NonNull ImageView imgStatusNews, @NonNull TextView tvDate,
      @NonNull TextView tvSendSrv, @NonNull TextView tvShortDescription,
      @NonNull TextView tvTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container4 = container4;
    this.imgStatusNews = imgStatusNews;
    this.tvDate = tvDate;
    this.tvSendSrv = tvSendSrv;
    this.tvShortDescription = tvShortDescription;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching keeps the returned view equal to the news_list root, which bind
   * needs; an attach request also needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order matches field order, and the search stops at the first null, so a layout
    // missing both tv_date and tv_user reports only tv_date.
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

      id = R.id.imgStatusNews;
      ImageView imgStatusNews = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusNews == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_send_srv;
      TextView tvSendSrv = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSrv == null) {
        break missingId;
      }

      id = R.id.tv_shortDescription;
      TextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      return new NewsListBinding((LinearLayout) rootView, container1, container4, imgStatusNews,
          tvDate, tvSendSrv, tvShortDescription, tvTitle, tvUser);
    }
    // The exception carries the resource name of that first missing view, not its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
