/*
 * Binds the views of layout R.layout._fragment_new_prospect_edit_others to typed fields: a
 * FrameLayout root, eleven TextInputEditText fields and eleven TextInputLayout fields whose names
 * pair up by suffix. Callers can use either inflate overload, or pass an already inflated view to
 * bind. Both routes end in bind, which looks up every id in a fixed order and only then calls the
 * private constructor. If an id is absent, bind stops at the first missing one and throws a
 * NullPointerException naming that resource, so a returned binding has every field set.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, and
 * no method changes or re-reads a view after bind.
 */
public final class FragmentNewProspectEditOthersBinding implements ViewBinding {
  /**
   * The view that bind received, exposed only through getRoot; bind casts it to FrameLayout, so
   * the layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public so callers can reach each input directly; none can be null because bind never builds a
   * binding while a lookup has failed.
   */
  @NonNull
  public final TextInputEditText tieBirthFirstOwner;

  @NonNull
  public final TextInputEditText tieBirthSecondOwner;

  @NonNull
  public final TextInputEditText tieBuyerEmail;

  @NonNull
  public final TextInputEditText tieFirstBuyer;

  @NonNull
  public final TextInputEditText tieFirstFinancial;

  @NonNull
  public final TextInputEditText tieInvoiceEmail;

  @NonNull
  public final TextInputEditText tieNameFirstOwner;

  @NonNull
  public final TextInputEditText tieNameSecondOwner;

  @NonNull
  public final TextInputEditText tieObservation;

  @NonNull
  public final TextInputEditText tieSecondBuyer;

  @NonNull
  public final TextInputEditText tieSecondFinancial;

  /**
   * The TextInputLayout fields mirror the edit fields one for one by suffix, so tilBuyerEmail sits
   * beside tieBuyerEmail and tilObservation beside tieObservation.
   */
  @NonNull
  public final TextInputLayout tilBirthFirstOwner;

  @NonNull
  public final TextInputLayout tilBirthSecondOwner;

  @NonNull
  public final TextInputLayout tilBuyerEmail;

  @NonNull
  public final TextInputLayout tilFirstBuyer;

  @NonNull
  public final TextInputLayout tilFirstFinancial;

  @NonNull
  public final TextInputLayout tilInvoiceEmail;

  @NonNull
  public final TextInputLayout tilNameFirstOwner;

  @NonNull
  public final TextInputLayout tilNameSecondOwner;

  @NonNull
  public final TextInputLayout tilObservation;

  @NonNull
  public final TextInputLayout tilSecondBuyer;

  @NonNull
  public final TextInputLayout tilSecondFinancial;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the call
   * in bind exactly, because most parameters share a type and a swapped pair would compile yet
   * wire the wrong view.
   */
  private FragmentNewProspectEditOthersBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText tieBirthFirstOwner, @NonNull TextInputEditText tieBirthSecondOwner,
      @NonNull TextInputEditText tieBuyerEmail, @NonNull TextInputEditText tieFirstBuyer,
      @NonNull TextInputEditText tieFirstFinancial, @NonNull TextInputEditText tieInvoiceEmail,
      @NonNull TextInputEditText tieNameFirstOwner, @NonNull TextInputEditText tieNameSecondOwner,
      @NonNull TextInputEditText tieObservation, @NonNull TextInputEditText tieSecondBuyer,
      @NonNull TextInputEditText tieSecondFinancial, @NonNull TextInputLayout tilBirthFirstOwner,
      @NonNull TextInputLayout tilBirthSecondOwner, @NonNull TextInputLayout tilBuyerEmail,
      @NonNull TextInputLayout tilFirstBuyer, @NonNull TextInputLayout tilFirstFinancial,
      @NonNull TextInputLayout tilInvoiceEmail, @NonNull TextInputLayout tilNameFirstOwner,
      @NonNull TextInputLayout tilNameSecondOwner, @NonNull TextInputLayout tilObservation,
      @NonNull TextInputLayout tilSecondBuyer, @NonNull TextInputLayout tilSecondFinancial) {
    this.rootView = rootView;
    this.tieBirthFirstOwner = tieBirthFirstOwner;
    this.tieBirthSecondOwner = tieBirthSecondOwner;
    this.tieBuyerEmail = tieBuyerEmail;
    this.tieFirstBuyer = tieFirstBuyer;
    this.tieFirstFinancial = tieFirstFinancial;
    this.tieInvoiceEmail = tieInvoiceEmail;
    this.tieNameFirstOwner = tieNameFirstOwner;
    this.tieNameSecondOwner = tieNameSecondOwner;
    this.tieObservation = tieObservation;
    this.tieSecondBuyer = tieSecondBuyer;
    this.tieSecondFinancial = tieSecondFinancial;
    this.tilBirthFirstOwner = tilBirthFirstOwner;
    this.tilBirthSecondOwner = tilBirthSecondOwner;
    this.tilBuyerEmail = tilBuyerEmail;
    this.tilFirstBuyer = tilFirstBuyer;
    this.tilFirstFinancial = tilFirstFinancial;
    this.tilInvoiceEmail = tilInvoiceEmail;
    this.tilNameFirstOwner = tilNameFirstOwner;
    this.tilNameSecondOwner = tilNameSecondOwner;
    this.tilObservation = tilObservation;
    this.tilSecondBuyer = tilSecondBuyer;
    this.tilSecondFinancial = tilSecondFinancial;
  }

  /**
   * Returns the same object bind received, narrowed to FrameLayout by the covariant return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentNewProspectEditOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentNewProspectEditOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without attaching. Attaching is done by hand below, so the value kept here is the
    // layout's own root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout._fragment_new_prospect_edit_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProspectEditOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw, with id still holding the id that failed. The local variable missingId below shares
    // the label's name, but labels and variables live in separate namespaces.
    missingId: {
      id = R.id.tie_birth_first_owner;
      // findChildViewById searches below rootView and yields null when the id is absent. Its
      // generic result is assigned to the declared type, so a view of another class under this id
      // would raise ClassCastException here rather than a null.
      TextInputEditText tieBirthFirstOwner = ViewBindings.findChildViewById(rootView, id);
      if (tieBirthFirstOwner == null) {
        break missingId;
      }

      id = R.id.tie_birth_second_owner;
      TextInputEditText tieBirthSecondOwner = ViewBindings.findChildViewById(rootView, id);
      if (tieBirthSecondOwner == null) {
        break missingId;
      }

      // Example: if tie_buyer_email is missing, the first two lookups succeed, id becomes
      // R.id.tie_buyer_email, the break fires, and the exception names that id; the remaining ids
      // are never looked up.
      id = R.id.tie_buyer_email;
      TextInputEditText tieBuyerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieBuyerEmail == null) {
        break missingId;
      }

      id = R.id.tie_first_buyer;
      TextInputEditText tieFirstBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tieFirstBuyer == null) {
        break missingId;
      }

      id = R.id.tie_first_financial;
      TextInputEditText tieFirstFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tieFirstFinancial == null) {
        break missingId;
      }

      id = R.id.tie_invoice_email;
      TextInputEditText tieInvoiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieInvoiceEmail == null) {
        break missingId;
      }

      id = R.id.tie_name_first_owner;
      TextInputEditText tieNameFirstOwner = ViewBindings.findChildViewById(rootView, id);
      if (tieNameFirstOwner == null) {
        break missingId;
      }

      id = R.id.tie_name_second_owner;
      TextInputEditText tieNameSecondOwner = ViewBindings.findChildViewById(rootView, id);
      if (tieNameSecondOwner == null) {
        break missingId;
      }

      id = R.id.tie_observation;
      TextInputEditText tieObservation = ViewBindings.findChildViewById(rootView, id);
      if (tieObservation == null) {
        break missingId;
      }

      id = R.id.tie_second_buyer;
      TextInputEditText tieSecondBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tieSecondBuyer == null) {
        break missingId;
      }

      id = R.id.tie_second_financial;
      TextInputEditText tieSecondFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tieSecondFinancial == null) {
        break missingId;
      }

      // Lookups run edit fields first, then layouts. When several views are missing, only the
      // earliest in this sequence is reported, so the message may not be the only problem in the
      // layout.
      id = R.id.til_birth_first_owner;
      TextInputLayout tilBirthFirstOwner = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthFirstOwner == null) {
        break missingId;
      }

      id = R.id.til_birth_second_owner;
      TextInputLayout tilBirthSecondOwner = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthSecondOwner == null) {
        break missingId;
      }

      id = R.id.til_buyer_email;
      TextInputLayout tilBuyerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilBuyerEmail == null) {
        break missingId;
      }

      id = R.id.til_first_buyer;
      TextInputLayout tilFirstBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstBuyer == null) {
        break missingId;
      }

      id = R.id.til_first_financial;
      TextInputLayout tilFirstFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstFinancial == null) {
        break missingId;
      }

      id = R.id.til_invoice_email;
      TextInputLayout tilInvoiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilInvoiceEmail == null) {
        break missingId;
      }

      id = R.id.til_name_first_owner;
      TextInputLayout tilNameFirstOwner = ViewBindings.findChildViewById(rootView, id);
      if (tilNameFirstOwner == null) {
        break missingId;
      }

      id = R.id.til_name_second_owner;
      TextInputLayout tilNameSecondOwner = ViewBindings.findChildViewById(rootView, id);
      if (tilNameSecondOwner == null) {
        break missingId;
      }

      id = R.id.til_observation;
      TextInputLayout tilObservation = ViewBindings.findChildViewById(rootView, id);
      if (tilObservation == null) {
        break missingId;
      }

      id = R.id.til_second_buyer;
      TextInputLayout tilSecondBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tilSecondBuyer == null) {
        break missingId;
      }

      id = R.id.til_second_financial;
      TextInputLayout tilSecondFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tilSecondFinancial == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The cast assumes the layout's root is
      // a FrameLayout and throws ClassCastException otherwise.
      return new FragmentNewProspectEditOthersBinding((FrameLayout) rootView, tieBirthFirstOwner,
          tieBirthSecondOwner, tieBuyerEmail, tieFirstBuyer, tieFirstFinancial, tieInvoiceEmail,
          tieNameFirstOwner, tieNameSecondOwner, tieObservation, tieSecondBuyer, tieSecondFinancial,
          tilBirthFirstOwner, tilBirthSecondOwner, tilBuyerEmail, tilFirstBuyer, tilFirstFinancial,
          tilInvoiceEmail, tilNameFirstOwner, tilNameSecondOwner, tilObservation, tilSecondBuyer,
          tilSecondFinancial);
    }
    // getResourceName returns the full name in the form package:type/entry, for example ending in
    // id/tie_observation, and that name is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
