/*
 * Holds typed references to the eight required views of the new_interaction_tab_geral layout: a
 * date LinearLayout, five EditTexts, an ImageView and a ListView, all under a LinearLayout root.
 * Either inflate overload creates the tree from that layout and delegates to bind. bind walks the
 * ids in a fixed order and stops at the first that does not resolve, so callers get either a fully
 * populated binding or a NullPointerException naming one id. The fields are final and public, and
 * the binding keeps no other state.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class NewInteractionTabGeralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etObservation;

  @NonNull
  public final EditText etSituation;

  @NonNull
  public final EditText etStatus;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ListView listView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private NewInteractionTabGeralBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateLayout, @NonNull EditText etContact, @NonNull EditText etDate,
      @NonNull EditText etObservation, @NonNull EditText etSituation, @NonNull EditText etStatus,
      @NonNull ImageView imageButton, @NonNull ListView listView) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.etContact = etContact;
    this.etDate = etDate;
    this.etObservation = etObservation;
    this.etSituation = etSituation;
    this.etStatus = etStatus;
    this.imageButton = imageButton;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInteractionTabGeralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not turned into layout params and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInteractionTabGeralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, execution reaches parent.addView and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.new_interaction_tab_geral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInteractionTabGeralBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Lookups run dateLayout, etContact, etDate, etObservation, etSituation, etStatus,
    // imageButton, then listView, and the first null ends the walk. For example, if etDate and
    // listView are both missing, the error reports etDate.
    missingId: {
      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etObservation;
      EditText etObservation = ViewBindings.findChildViewById(rootView, id);
      if (etObservation == null) {
        break missingId;
      }

      id = R.id.etSituation;
      EditText etSituation = ViewBindings.findChildViewById(rootView, id);
      if (etSituation == null) {
        break missingId;
      }

      id = R.id.etStatus;
      EditText etStatus = ViewBindings.findChildViewById(rootView, id);
      if (etStatus == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new NewInteractionTabGeralBinding((LinearLayout) rootView, dateLayout, etContact,
          etDate, etObservation, etSituation, etStatus, imageButton, listView);
    }
    // getResourceName renders the failed id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
