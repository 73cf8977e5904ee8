/*
 * Gives typed access to four TextViews of the lv_item_unread_news layout. inflate turns that
 * resource into a view tree and passes its root to bind. bind finds tv_depart_news,
 * tv_news_description, tv_timestamp_news and tv_title_news in that order. When all four exist it
 * returns a holder with final fields and a LinearLayout root; otherwise it throws a
 * NullPointerException naming the first absent ID.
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

public final class LvItemUnreadNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDepartNews;

  @NonNull
  public final TextView tvNewsDescription;

  @NonNull
  public final TextView tvTimestampNews;

  @NonNull
  public final TextView tvTitleNews;

  /**
   * Private, so instances only come from bind after every lookup has returned a view; the
   * arguments are assigned to the fields of the same names.
   */
  private LvItemUnreadNewsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDepartNews, @NonNull TextView tvNewsDescription,
      @NonNull TextView tvTimestampNews, @NonNull TextView tvTitleNews) {
    this.rootView = rootView;
    this.tvDepartNews = tvDepartNews;
    this.tvNewsDescription = tvNewsDescription;
    this.tvTimestampNews = tvTimestampNews;
    this.tvTitleNews = tvTitleNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvItemUnreadNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvItemUnreadNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.lv_item_unread_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvItemUnreadNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check exits with id naming the failed lookup. If only tv_title_news were missing, the
    // first three lookups would succeed and id would end at R.id.tv_title_news.
    missingId: {
      id = R.id.tv_depart_news;
      TextView tvDepartNews = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartNews == null) {
        break missingId;
      }

      id = R.id.tv_news_description;
      TextView tvNewsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDescription == null) {
        break missingId;
      }

      id = R.id.tv_timestamp_news;
      TextView tvTimestampNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestampNews == null) {
        break missingId;
      }

      id = R.id.tv_title_news;
      TextView tvTitleNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNews == null) {
        break missingId;
      }

      return new LvItemUnreadNewsBinding((LinearLayout) rootView, tvDepartNews, tvNewsDescription,
          tvTimestampNews, tvTitleNews);
    }
    // The numeric ID becomes a package:id/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
