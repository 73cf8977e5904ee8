/*
 * Gives typed access to the two required children of the _activity_new_contacts layout, whose root
 * must be a ConstraintLayout. The inflate overloads build the tree and pass its root to bind. bind
 * finds fab_contacts and then rvContacts, and constructs the binding only when both exist; a
 * missing one raises a NullPointerException naming its id.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityNewContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabContacts;

  @NonNull
  public final RecyclerView rvContacts;

  private ActivityNewContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabContacts, @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.fabContacts = fabContacts;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, the call returns the new view itself; parent only lends layout params, and
    // a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout._activity_new_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewContactsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // fab_contacts is checked first, so if both views are missing the message names fab_contacts.
    missingId: {
      id = R.id.fab_contacts;
      FloatingActionButton fabContacts = ViewBindings.findChildViewById(rootView, id);
      if (fabContacts == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after both lookups, so a missing child is reported before a
      // wrong root type.
      return new ActivityNewContactsBinding((ConstraintLayout) rootView, fabContacts, rvContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
