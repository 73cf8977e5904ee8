/*
 * Wraps the new_interacrion_tab_feedback layout: a LinearLayout root holding a ListView and a
 * TextView. Both inflate overloads converge on bind, which resolves emptyText first and
 * listview_feedback second. bind either returns a binding with both views set or throws
 * NullPointerException naming the first id it could not find. The binding holds only references
 * and does not itself connect the list to the text view.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class NewInteracrionTabFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView listviewFeedback;

  private NewInteracrionTabFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText, @NonNull ListView listviewFeedback) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.listviewFeedback = listviewFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInteracrionTabFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, nothing is attached and no
    // container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInteracrionTabFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the addView below is what
    // actually attaches it.
    View root = inflater.inflate(R.layout.new_interacrion_tab_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInteracrionTabFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // With both ids absent, the error names emptyText, since it is checked first.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.listview_feedback;
      ListView listviewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (listviewFeedback == null) {
        break missingId;
      }

      return new NewInteracrionTabFeedbackBinding((LinearLayout) rootView, emptyText,
          listviewFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
