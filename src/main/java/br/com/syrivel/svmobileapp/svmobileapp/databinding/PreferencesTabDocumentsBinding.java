/*
 * Binds the preferences_tab_documents layout, a LinearLayout root holding one required ListView,
 * so callers reach the list through listviewDocuments instead of looking it up. Inflating passes
 * the root to bind, which throws with the ID's resource name if the list is absent.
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

public final class PreferencesTabDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewDocuments;

  private PreferencesTabDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewDocuments) {
    this.rootView = rootView;
    this.listviewDocuments = listviewDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesTabDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesTabDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; asking to attach with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.preferences_tab_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesTabDocumentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only lookup: when it fails, id is R.id.listview_documents and that name appears in the
      // exception.
      id = R.id.listview_documents;
      ListView listviewDocuments = ViewBindings.findChildViewById(rootView, id);
      if (listviewDocuments == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when the
      // list was found.
      return new PreferencesTabDocumentsBinding((LinearLayout) rootView, listviewDocuments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
