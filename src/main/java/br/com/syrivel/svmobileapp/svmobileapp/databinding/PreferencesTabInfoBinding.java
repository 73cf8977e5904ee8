/*
 * Turns the preferences_tab_info layout into a holder for its root LinearLayout and the one
 * ListView inside it. Both inflate overloads inflate the layout and hand it to bind. bind looks up
 * the ListView by id and either builds the holder or throws with the name of the absent id, and
 * callers then reach the list through listviewInfo and the root through getRoot.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class PreferencesTabInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewInfo;

  private PreferencesTabInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewInfo) {
    this.rootView = rootView;
    this.listviewInfo = listviewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesTabInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesTabInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets parent supply layout parameters even
    // when the view is not attached, and bind always receives the inflated root rather than
    // parent.
    View root = inflater.inflate(R.layout.preferences_tab_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesTabInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.listview_info;
      ListView listviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (listviewInfo == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root fails with
      // ClassCastException before the holder exists.
      return new PreferencesTabInfoBinding((LinearLayout) rootView, listviewInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
