/*
 * Turns the custom_login_export layout into a binding that holds its cancel and confirm buttons
 * and the pass_master_export text field. Either inflate overload creates the view tree and then
 * calls bind; bind can also be called directly on a view that is already inflated. bind checks the
 * three ids in a fixed order and throws NullPointerException with the resource name of the first
 * id it cannot find. getRoot then returns the LinearLayout at the top of the tree.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class CustomLoginExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelExportLogin;

  @NonNull
  public final Button btnConfirmExportLogin;

  @NonNull
  public final EditText passMasterExport;

  private CustomLoginExportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelExportLogin, @NonNull Button btnConfirmExportLogin,
      @NonNull EditText passMasterExport) {
    this.rootView = rootView;
    this.btnCancelExportLogin = btnCancelExportLogin;
    this.btnConfirmExportLogin = btnConfirmExportLogin;
    this.passMasterExport = passMasterExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoginExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoginExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater resolve the root's layout params while attachToRoot false keeps
    // the inflated root as the return value. The optional addView below performs the attach
    // instead.
    View root = inflater.inflate(R.layout.custom_login_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoginExportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel_export_login;
      Button btnCancelExportLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExportLogin == null) {
        break missingId;
      }

      id = R.id.btn_confirm_export_login;
      Button btnConfirmExportLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmExportLogin == null) {
        break missingId;
      }

      id = R.id.pass_master_export;
      EditText passMasterExport = ViewBindings.findChildViewById(rootView, id);
      if (passMasterExport == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A view of any other type passed to
      // bind throws ClassCastException here, after all three lookups succeed.
      return new CustomLoginExportBinding((LinearLayout) rootView, btnCancelExportLogin,
          btnConfirmExportLogin, passMasterExport);
    }
    // This is reached only through a break, with id still set to the lookup that returned null.
    // getResourceName turns that int into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
