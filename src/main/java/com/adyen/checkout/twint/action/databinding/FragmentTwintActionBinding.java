/*
 * Binds the fragment layout, whose root is a FrameLayout holding one required payment-in-progress
 * view. The short inflate delegates with no parent and no attaching. The long one inflates
 * detached and adds the root to parent only on request, then bind checks for the child and wraps
 * it together with the root.
 */
package com.adyen.checkout.twint.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.twint.action.R;
import com.adyen.checkout.ui.core.internal.ui.view.PaymentInProgressView;

public final class FragmentTwintActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaymentInProgressView paymentInProgressView;

  private FragmentTwintActionBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentInProgressView paymentInProgressView) {
    this.rootView = rootView;
    this.paymentInProgressView = paymentInProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwintActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwintActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout
    // parameters. Attaching is done below only when asked, so bind always receives the inflated
    // view, not the parent.
    View root = inflater.inflate(R.layout.fragment_twint_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwintActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentInProgressView;
      PaymentInProgressView paymentInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (paymentInProgressView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, and it runs only after the child lookup
      // has succeeded.
      return new FragmentTwintActionBinding((FrameLayout) rootView, paymentInProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
