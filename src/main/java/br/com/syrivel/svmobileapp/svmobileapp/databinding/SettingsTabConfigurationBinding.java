/*
 * Gives typed access to the seven views of the settings_tab_configuration layout: six EditText
 * inputs and the TextView tvVersion. The inflate overloads load the layout and hand its root to
 * bind, which can also be called on a view obtained elsewhere. bind looks up each child once, in a
 * fixed order, and either builds the binding or throws naming the first id it could not find. The
 * fields are final and set only by the private constructor, so a binding stays tied to the views
 * it was built from.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class SettingsTabConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText branchConfig;

  @NonNull
  public final EditText companyConfig;

  @NonNull
  public final EditText serverNameConfig;

  @NonNull
  public final EditText serverPortConfig;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final EditText userNameConfig;

  @NonNull
  public final EditText userPasswordConfig;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * is ever null.
   */
  private SettingsTabConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText branchConfig, @NonNull EditText companyConfig,
      @NonNull EditText serverNameConfig, @NonNull EditText serverPortConfig,
      @NonNull TextView tvVersion, @NonNull EditText userNameConfig,
      @NonNull EditText userPasswordConfig) {
    this.rootView = rootView;
    this.branchConfig = branchConfig;
    this.companyConfig = companyConfig;
    this.serverNameConfig = serverNameConfig;
    this.serverPortConfig = serverPortConfig;
    this.tvVersion = tvVersion;
    this.userNameConfig = userNameConfig;
    this.userPasswordConfig = userPasswordConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTabConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and the inflater has no parent from which to
    // build the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTabConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.settings_tab_configuration, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent makes addView
      // throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTabConfigurationBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, skipping the constructor.
    missingId: {
      id = R.id.branch_config;
      EditText branchConfig = ViewBindings.findChildViewById(rootView, id);
      if (branchConfig == null) {
        break missingId;
      }

      id = R.id.company_config;
      EditText companyConfig = ViewBindings.findChildViewById(rootView, id);
      if (companyConfig == null) {
        break missingId;
      }

      id = R.id.serverName_config;
      EditText serverNameConfig = ViewBindings.findChildViewById(rootView, id);
      if (serverNameConfig == null) {
        break missingId;
      }

      id = R.id.serverPort_config;
      EditText serverPortConfig = ViewBindings.findChildViewById(rootView, id);
      if (serverPortConfig == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.userName_config;
      EditText userNameConfig = ViewBindings.findChildViewById(rootView, id);
      if (userNameConfig == null) {
        break missingId;
      }

      id = R.id.userPassword_config;
      EditText userPasswordConfig = ViewBindings.findChildViewById(rootView, id);
      if (userPasswordConfig == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new SettingsTabConfigurationBinding((LinearLayout) rootView, branchConfig,
          companyConfig, serverNameConfig, serverPortConfig, tvVersion, userNameConfig,
          userPasswordConfig);
    }
    // Example: if branch_config is found but company_config is not, id still holds
    // R.id.company_config, so the message names that resource and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
