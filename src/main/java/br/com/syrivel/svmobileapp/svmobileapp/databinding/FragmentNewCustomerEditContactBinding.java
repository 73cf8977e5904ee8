/*
 * Binds the ten TextViews of the _fragment_new_customer_edit_contact layout to typed fields.
 * Either inflate overload, or a direct bind call on an existing tree, ends in bind. bind looks up
 * each id in a fixed order, throws naming the first one that is absent, and otherwise passes the
 * root and all ten views to the private constructor, which stores them as final references.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Instances come only from bind, because the constructor is private. getRoot returns the
 * FrameLayout that was bound.
 */
public final class FragmentNewCustomerEditContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * As in the other bindings, each view has a Title counterpart. All ten fields are non-null once
   * constructed, because construction happens only after every lookup has succeeded.
   */
  @NonNull
  public final TextView tvCustomerContactContact;

  @NonNull
  public final TextView tvCustomerContactContactTitle;

  @NonNull
  public final TextView tvCustomerContactFirstBuyer;

  @NonNull
  public final TextView tvCustomerContactFirstBuyerTitle;

  @NonNull
  public final TextView tvCustomerContactFirstFinancial;

  @NonNull
  public final TextView tvCustomerContactFirstFinancialTitle;

  @NonNull
  public final TextView tvCustomerContactSecondBuyer;

  @NonNull
  public final TextView tvCustomerContactSecondBuyerTitle;

  @NonNull
  public final TextView tvCustomerContactSecondFinancial;

  @NonNull
  public final TextView tvCustomerContactSecondFinancialTitle;

  /**
   * All ten view parameters share the TextView type and are matched by position, so the order here
   * must match the argument order in bind's call, or fields bind to the wrong views without a
   * compile error.
   */
  private FragmentNewCustomerEditContactBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCustomerContactContact, @NonNull TextView tvCustomerContactContactTitle,
      @NonNull TextView tvCustomerContactFirstBuyer,
      @NonNull TextView tvCustomerContactFirstBuyerTitle,
      @NonNull TextView tvCustomerContactFirstFinancial,
      @NonNull TextView tvCustomerContactFirstFinancialTitle,
      @NonNull TextView tvCustomerContactSecondBuyer,
      @NonNull TextView tvCustomerContactSecondBuyerTitle,
      @NonNull TextView tvCustomerContactSecondFinancial,
      @NonNull TextView tvCustomerContactSecondFinancialTitle) {
    this.rootView = rootView;
    this.tvCustomerContactContact = tvCustomerContactContact;
    this.tvCustomerContactContactTitle = tvCustomerContactContactTitle;
    this.tvCustomerContactFirstBuyer = tvCustomerContactFirstBuyer;
    this.tvCustomerContactFirstBuyerTitle = tvCustomerContactFirstBuyerTitle;
    this.tvCustomerContactFirstFinancial = tvCustomerContactFirstFinancial;
    this.tvCustomerContactFirstFinancialTitle = tvCustomerContactFirstFinancialTitle;
    this.tvCustomerContactSecondBuyer = tvCustomerContactSecondBuyer;
    this.tvCustomerContactSecondBuyerTitle = tvCustomerContactSecondBuyerTitle;
    this.tvCustomerContactSecondFinancial = tvCustomerContactSecondFinancial;
    this.tvCustomerContactSecondFinancialTitle = tvCustomerContactSecondFinancialTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerEditContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCustomerEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false keeps root as the layout's own root view rather
    // than the parent, which the inflater would return otherwise. The parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout._fragment_new_customer_edit_contact, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCustomerEditContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if the first buyer title and
      // second financial views are both missing, the exception names
      // tv_customer_contact_first_buyer_title, because its break fires first.
      id = R.id.tv_customer_contact_contact;
      TextView tvCustomerContactContact = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactContact == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_contact_title;
      TextView tvCustomerContactContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_first_buyer;
      TextView tvCustomerContactFirstBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactFirstBuyer == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_first_buyer_title;
      TextView tvCustomerContactFirstBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactFirstBuyerTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_first_financial;
      TextView tvCustomerContactFirstFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactFirstFinancial == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_first_financial_title;
      TextView tvCustomerContactFirstFinancialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactFirstFinancialTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_second_buyer;
      TextView tvCustomerContactSecondBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactSecondBuyer == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_second_buyer_title;
      TextView tvCustomerContactSecondBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactSecondBuyerTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_second_financial;
      TextView tvCustomerContactSecondFinancial = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactSecondFinancial == null) {
        break missingId;
      }

      id = R.id.tv_customer_contact_second_financial_title;
      TextView tvCustomerContactSecondFinancialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerContactSecondFinancialTitle == null) {
        break missingId;
      }

      // This cast is the only type check on the root, and it runs after all ten children have been
      // found.
      return new FragmentNewCustomerEditContactBinding((FrameLayout) rootView,
          tvCustomerContactContact, tvCustomerContactContactTitle, tvCustomerContactFirstBuyer,
          tvCustomerContactFirstBuyerTitle, tvCustomerContactFirstFinancial,
          tvCustomerContactFirstFinancialTitle, tvCustomerContactSecondBuyer,
          tvCustomerContactSecondBuyerTitle, tvCustomerContactSecondFinancial,
          tvCustomerContactSecondFinancialTitle);
    }
    // id still holds the value from the lookup that broke out, so getResourceName turns that id
    // into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
