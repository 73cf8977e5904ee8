/*
 * Wraps the view tree of the R.layout._fragment_filter_expandable layout and exposes its seventeen
 * required children as typed public final fields beneath a ConstraintLayout root. Callers get an
 * instance from inflate, which builds the tree and hands its root to bind, or they call bind
 * directly on a tree they already hold. bind resolves every child before the private constructor
 * runs, so a returned binding never carries a null field. A missing child stops construction with
 * a NullPointerException that names its id. No state is kept beyond these references.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentFilterExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFilterExpandable;

  @NonNull
  public final MaterialCardView cardFilterHeader;

  @NonNull
  public final LinearLayout cardRgFilters;

  @NonNull
  public final LinearLayout cardRgOrderField;

  @NonNull
  public final LinearLayout cardRgShow;

  @NonNull
  public final ImageView ivArrow;

  /**
   * FragmentFilterSellerExpandableBinding binds a field through the same R.id.rgFilterSeller
   * constant, as it does for six other ids that this class also uses.
   */
  @NonNull
  public final RadioGroup rgFilterSeller;

  @NonNull
  public final RadioGroup rgOrder;

  @NonNull
  public final RadioGroup rgOrderField;

  @NonNull
  public final RadioGroup rgShow;

  @NonNull
  public final TextView tvExpFiltro;

  @NonNull
  public final TextView tvExpOrder;

  @NonNull
  public final TextView tvExpShow;

  @NonNull
  public final TextView tvFilterSellerFor;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderFor;

  @NonNull
  public final TextView tvShowFor;

  /**
   * Private, so instances come only from bind after every argument has been found. Several
   * parameters share a type (two cards, three LinearLayouts, four RadioGroups, seven TextViews),
   * so a reordered argument list would still compile while wiring fields to the wrong views.
   */
  private FragmentFilterExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFilterExpandable, @NonNull MaterialCardView cardFilterHeader,
      @NonNull LinearLayout cardRgFilters, @NonNull LinearLayout cardRgOrderField,
      @NonNull LinearLayout cardRgShow, @NonNull ImageView ivArrow,
      @NonNull RadioGroup rgFilterSeller, @NonNull RadioGroup rgOrder,
      @NonNull RadioGroup rgOrderField, @NonNull RadioGroup rgShow, @NonNull TextView tvExpFiltro,
      @NonNull TextView tvExpOrder, @NonNull TextView tvExpShow,
      @NonNull TextView tvFilterSellerFor, @NonNull TextView tvOrder, @NonNull TextView tvOrderFor,
      @NonNull TextView tvShowFor) {
    this.rootView = rootView;
    this.cardFilterExpandable = cardFilterExpandable;
    this.cardFilterHeader = cardFilterHeader;
    this.cardRgFilters = cardRgFilters;
    this.cardRgOrderField = cardRgOrderField;
    this.cardRgShow = cardRgShow;
    this.ivArrow = ivArrow;
    this.rgFilterSeller = rgFilterSeller;
    this.rgOrder = rgOrder;
    this.rgOrderField = rgOrderField;
    this.rgShow = rgShow;
    this.tvExpFiltro = tvExpFiltro;
    this.tvExpOrder = tvExpOrder;
    this.tvExpShow = tvExpShow;
    this.tvFilterSellerFor = tvFilterSellerFor;
    this.tvOrder = tvOrder;
    this.tvOrderFor = tvOrderFor;
    this.tvShowFor = tvShowFor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentFilterExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. parent still supplies
    // LayoutParams, and inflate returns the layout's own root, which bind requires, instead of
    // parent.
    View root = inflater.inflate(R.layout._fragment_filter_expandable, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this throws NullPointerException
      // after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterExpandableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves this block with id holding the lookup that failed. For example, if the first
    // two cards are found but cardRgFilters is not, the third check breaks and the message names
    // cardRgFilters, even when later children are also absent.
    missingId: {
      id = R.id.cardFilterExpandable;
      MaterialCardView cardFilterExpandable = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterExpandable == null) {
        break missingId;
      }

      id = R.id.cardFilterHeader;
      MaterialCardView cardFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardFilterHeader == null) {
        break missingId;
      }

      id = R.id.cardRgFilters;
      LinearLayout cardRgFilters = ViewBindings.findChildViewById(rootView, id);
      if (cardRgFilters == null) {
        break missingId;
      }

      id = R.id.cardRgOrderField;
      LinearLayout cardRgOrderField = ViewBindings.findChildViewById(rootView, id);
      if (cardRgOrderField == null) {
        break missingId;
      }

      id = R.id.cardRgShow;
      LinearLayout cardRgShow = ViewBindings.findChildViewById(rootView, id);
      if (cardRgShow == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rgFilterSeller;
      RadioGroup rgFilterSeller = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterSeller == null) {
        break missingId;
      }

      id = R.id.rgOrder;
      RadioGroup rgOrder = ViewBindings.findChildViewById(rootView, id);
      if (rgOrder == null) {
        break missingId;
      }

      id = R.id.rgOrderField;
      RadioGroup rgOrderField = ViewBindings.findChildViewById(rootView, id);
      if (rgOrderField == null) {
        break missingId;
      }

      id = R.id.rgShow;
      RadioGroup rgShow = ViewBindings.findChildViewById(rootView, id);
      if (rgShow == null) {
        break missingId;
      }

      id = R.id.tvExpFiltro;
      TextView tvExpFiltro = ViewBindings.findChildViewById(rootView, id);
      if (tvExpFiltro == null) {
        break missingId;
      }

      id = R.id.tvExpOrder;
      TextView tvExpOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvExpOrder == null) {
        break missingId;
      }

      id = R.id.tvExpShow;
      TextView tvExpShow = ViewBindings.findChildViewById(rootView, id);
      if (tvExpShow == null) {
        break missingId;
      }

      id = R.id.tvFilterSellerFor;
      TextView tvFilterSellerFor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSellerFor == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderFor;
      TextView tvOrderFor = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFor == null) {
        break missingId;
      }

      id = R.id.tvShowFor;
      TextView tvShowFor = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFor == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the ConstraintLayout cast is the final
      // check and throws ClassCastException instead of the missing-id error.
      return new FragmentFilterExpandableBinding((ConstraintLayout) rootView, cardFilterExpandable,
          cardFilterHeader, cardRgFilters, cardRgOrderField, cardRgShow, ivArrow, rgFilterSeller,
          rgOrder, rgOrderField, rgShow, tvExpFiltro, tvExpOrder, tvExpShow, tvFilterSellerFor,
          tvOrder, tvOrderFor, tvShowFor);
    }
    // Turns the numeric id into its resource name for the message; an id unknown to rootView's
    // resources makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
