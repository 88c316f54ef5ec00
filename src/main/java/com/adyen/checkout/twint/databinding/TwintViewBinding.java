/*
 * Binds the Twint payment layout, which is inflated into a required parent and exposes one
 * store-payment switch; the parent becomes the root. bind returns a binding only when the switch
 * is found below the given root, and otherwise throws naming the missing ID.
 */
package com.adyen.checkout.twint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.twint.R;

public final class TwintViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchStorePaymentMethod;

  private TwintViewBinding(@NonNull View rootView,
      @NonNull SwitchCompat switchStorePaymentMethod) {
    this.rootView = rootView;
    this.switchStorePaymentMethod = switchStorePaymentMethod;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // This is checked before inflating because the layout's views have to go into an existing
    // group, which also becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.twint_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TwintViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_storePaymentMethod;
      SwitchCompat switchStorePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (switchStorePaymentMethod == null) {
        break missingId;
      }

      return new TwintViewBinding(rootView, switchStorePaymentMethod);
    }
    // Reached only through the break, with id still set to the switch's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
