/*
 * Binds the view_google_pay layout and exposes its fragment container and processing-payment view.
 * inflate adds the layout under a caller-supplied parent and then calls bind on that same parent,
 * so the parent, not a new view, becomes the binding root. bind looks up each required child by ID
 * and throws if any is absent.
 */
package com.adyen.checkout.googlepay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.googlepay.R;
import com.adyen.checkout.ui.core.internal.ui.view.ProcessingPaymentView;

public final class ViewGooglePayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProcessingPaymentView processingPaymentView;

  private ViewGooglePayBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProcessingPaymentView processingPaymentView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.processingPaymentView = processingPaymentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with a named exception
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, and its return value is ignored
    // because bind searches parent instead.
    inflater.inflate(R.layout.view_google_pay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGooglePayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. Lookups run in order, so if both views are missing, only fragmentContainer is
    // reported.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.processingPaymentView;
      ProcessingPaymentView processingPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (processingPaymentView == null) {
        break missingId;
      }

      return new ViewGooglePayBinding(rootView, fragmentContainer, processingPaymentView);
    }
    // Turns the numeric ID into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
