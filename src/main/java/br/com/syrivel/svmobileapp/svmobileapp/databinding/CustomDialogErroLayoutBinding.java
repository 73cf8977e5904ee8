/*
 * Binds the custom_dialog_erro_layout layout, a LinearLayout root with two text views, to final
 * fields. inflate loads it detached and calls bind. bind checks tv_datahora_erro first and
 * tv_mensagem_erro second, and throws NullPointerException with the first missing id's resource
 * name.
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

public final class CustomDialogErroLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are plain TextViews; the binding sets no text, so their contents come from the
   * caller or the layout.
   */
  @NonNull
  public final TextView tvDatahoraErro;

  @NonNull
  public final TextView tvMensagemErro;

  private CustomDialogErroLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDatahoraErro, @NonNull TextView tvMensagemErro) {
    this.rootView = rootView;
    this.tvDatahoraErro = tvDatahoraErro;
    this.tvMensagemErro = tvMensagemErro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogErroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogErroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.custom_dialog_erro_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogErroLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // tv_datahora_erro is looked up first, so a layout missing both views reports this id.
      id = R.id.tv_datahora_erro;
      TextView tvDatahoraErro = ViewBindings.findChildViewById(rootView, id);
      if (tvDatahoraErro == null) {
        break missingId;
      }

      id = R.id.tv_mensagem_erro;
      TextView tvMensagemErro = ViewBindings.findChildViewById(rootView, id);
      if (tvMensagemErro == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new CustomDialogErroLayoutBinding((LinearLayout) rootView, tvDatahoraErro,
          tvMensagemErro);
    }
    // For example package:id/tv_mensagem_erro when only the second view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
