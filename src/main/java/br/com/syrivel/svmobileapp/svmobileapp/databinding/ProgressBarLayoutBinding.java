/*
 * Binds progress_bar_layout to a holder with its root LinearLayout and two ProgressBar and
 * TextView pairs, named first and second. The inflate overloads inflate the layout and pass it to
 * bind. bind finds the four children by id in field order and throws with the name of the first
 * absent id if any is missing; otherwise the caller gets final references to each view.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first pair is looked up before the second, so a layout lacking both first_progress_txtView
   * and second_progress_bar reports only first_progress_txtView.
   */
  @NonNull
  public final ProgressBar firstProgressBar;

  @NonNull
  public final TextView firstProgressTxtView;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final TextView secondProgressTxtView;

  private ProgressBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar firstProgressBar, @NonNull TextView firstProgressTxtView,
      @NonNull ProgressBar secondProgressBar, @NonNull TextView secondProgressTxtView) {
    this.rootView = rootView;
    this.firstProgressBar = firstProgressBar;
    this.firstProgressTxtView = firstProgressTxtView;
    this.secondProgressBar = secondProgressBar;
    this.secondProgressTxtView = secondProgressTxtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout parameters; attaching happens below, so bind always gets
    // the inflated LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.progress_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // If all four lookups succeed, the block returns; control reaches the throw below only through
    // a break, with id holding the last id tried.
    missingId: {
      id = R.id.first_progress_bar;
      ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = R.id.first_progress_txtView;
      TextView firstProgressTxtView = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressTxtView == null) {
        break missingId;
      }

      id = R.id.second_progress_bar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.second_progress_txtView;
      TextView secondProgressTxtView = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressTxtView == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout; no child is taken
      // from the root itself.
      return new ProgressBarLayoutBinding((LinearLayout) rootView, firstProgressBar,
          firstProgressTxtView, secondProgressBar, secondProgressTxtView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
