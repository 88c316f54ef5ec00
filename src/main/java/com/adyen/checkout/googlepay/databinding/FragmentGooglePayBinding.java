/*
 * Wraps the fragment_google_pay layout, whose root must be a FrameLayout, in a ViewBinding that
 * exposes only that root. Both inflate overloads build the view tree and pass it to bind.
 */
package com.adyen.checkout.googlepay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adyen.checkout.googlepay.R;

public final class FragmentGooglePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentGooglePayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGooglePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. Attaching
    // happens separately below so that bind receives the inflated root rather than the parent.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_google_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGooglePayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a FrameLayout.
    return new FragmentGooglePayBinding((FrameLayout) rootView);
  }
}
