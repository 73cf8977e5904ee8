/*
 * Wraps the root RelativeLayout of the activity_acess_remote layout and exposes no child views;
 * inflate builds the view tree and hands it to bind, which only wraps it.
 */
package br.com.syrivel.svmobileapp.svmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public final class ActivityAcessRemoteBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActivityAcessRemoteBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityAcessRemoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAcessRemoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with false lets the inflater size the root from the parent and still return
    // the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_acess_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAcessRemoteBinding bind(View rootView) {
    // A null root fails here with a message; a root that is not a RelativeLayout fails at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAcessRemoteBinding((RelativeLayout) rootView);
  }
}
