/*
 * Binds a layout that holds a FragmentContainerView. It inflates the layout straight into a
 * required parent and uses that parent as root, so getRoot returns the caller's container rather
 * than a view made here. bind fails with the resource name of the missing ID if the container is
 * absent.
 */
package com.adyen.checkout.twint.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.twint.action.R;

public final class ViewTwintActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ViewTwintActionBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwintActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, whose children bind then searches.
    inflater.inflate(R.layout.view_twint_action, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTwintActionBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup skip the return and fall through to the error built from id.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ViewTwintActionBinding(rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
