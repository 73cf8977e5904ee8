/*
 * Binds one inflated parameters_list layout, rooted at a LinearLayout, to a container layout and
 * seven text views. The inflate overloads create the tree and call bind. bind resolves each child
 * by ID in a fixed sequence and either builds the binding or throws for the first ID it cannot
 * find, so a binding that exists always has all eight fields set.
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

public final class ParametersListBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the LinearLayout all eight bound views are searched
   * under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView tvConteudo;

  @NonNull
  public final TextView tvDescriptionOne;

  @NonNull
  public final TextView tvDescriptionThree;

  @NonNull
  public final TextView tvDescriptionTwo;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVar;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ParametersListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container1,
      @NonNull TextView tvConteudo, @NonNull TextView tvDescriptionOne,
      @NonNull TextView tvDescriptionThree, @NonNull TextView tvDescriptionTwo,
      @NonNull TextView tvId, @NonNull TextView tvType, @NonNull TextView tvVar) {
    this.rootView = rootView;
    this.container1 = container1;
    this.tvConteudo = tvConteudo;
    this.tvDescriptionOne = tvDescriptionOne;
    this.tvDescriptionThree = tvDescriptionThree;
    this.tvDescriptionTwo = tvDescriptionTwo;
    this.tvId = tvId;
    this.tvType = tvType;
    this.tvVar = tvVar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is neither attached nor given layout parameters from a parent, so
   * the caller attaches getRoot() itself.
   */
  @NonNull
  public static ParametersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that bind gets the layout's own root, then attaches with addView only
   * when asked; asking with a null parent throws NullPointerException.
   */
  @NonNull
  public static ParametersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parameters_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParametersListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.tv_conteudo;
      TextView tvConteudo = ViewBindings.findChildViewById(rootView, id);
      if (tvConteudo == null) {
        break missingId;
      }

      id = R.id.tv_descriptionOne;
      TextView tvDescriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionOne == null) {
        break missingId;
      }

      // tv_descriptionThree is searched before tv_descriptionTwo, following field order rather
      // than the numbering, so if both are missing the error names tv_descriptionThree.
      id = R.id.tv_descriptionThree;
      TextView tvDescriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionThree == null) {
        break missingId;
      }

      id = R.id.tv_descriptionTwo;
      TextView tvDescriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTwo == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_var;
      TextView tvVar = ViewBindings.findChildViewById(rootView, id);
      if (tvVar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all eight lookups, so a root of the
      // wrong class surfaces as ClassCastException rather than as a missing-view error.
      return new ParametersListBinding((LinearLayout) rootView, container1, tvConteudo,
          tvDescriptionOne, tvDescriptionThree, tvDescriptionTwo, tvId, tvType, tvVar);
    }
    // Converts the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
