/*
 * Binds the view_google_pay_button layout and exposes its PayButton from the Google Pay wallet
 * library. inflate attaches the layout to a required parent and binds that parent as the root.
 * bind throws NullPointerException naming the ID when no PayButton is found beneath the root.
 */
package com.adyen.checkout.googlepay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.googlepay.R;
import com.google.android.gms.wallet.button.PayButton;

public final class ViewGooglePayButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PayButton payButton;

  private ViewGooglePayButtonBinding(@NonNull View rootView, @NonNull PayButton payButton) {
    this.rootView = rootView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGooglePayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so parent is the view handed to bind. findChildViewById
    // searches the views below it, not the root itself.
    inflater.inflate(R.layout.view_google_pay_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGooglePayButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that, after the break, it names the missing view for
      // the error message.
      id = R.id.payButton;
      PayButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new ViewGooglePayButtonBinding(rootView, payButton);
    }
    // Resolves the ID to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
