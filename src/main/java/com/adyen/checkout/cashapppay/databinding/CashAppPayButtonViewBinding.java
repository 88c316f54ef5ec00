/*
 * Binds the Cash App Pay button layout, which is inflated into a caller-supplied parent instead of
 * a root of its own; bind then finds the one button under that parent, so getRoot returns the
 * caller's parent.
 */
package com.adyen.checkout.cashapppay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cash.paykit.core.ui.CashAppPayButton;

import com.adyen.checkout.cashapppay.R;

public final class CashAppPayButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CashAppPayButton payButton;

  private CashAppPayButtonViewBinding(@NonNull View rootView, @NonNull CashAppPayButton payButton) {
    this.rootView = rootView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CashAppPayButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check fails early with an error naming
    // the argument instead of failing inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cash_app_pay_button_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CashAppPayButtonViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.payButton;
      CashAppPayButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new CashAppPayButtonViewBinding(rootView, payButton);
    }
    // Reached only through a break, where id still holds the lookup that failed; it becomes a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
