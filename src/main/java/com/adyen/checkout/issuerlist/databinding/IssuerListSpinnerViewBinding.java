/*
 * Binds the issuer_list_spinner_view layout and exposes its AppCompatSpinner of issuers. inflate
 * adds the layout under a required parent and binds that parent as the root. bind throws
 * NullPointerException naming the resource ID if no spinner with that ID exists beneath the root.
 */
package com.adyen.checkout.issuerlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.issuerlist.R;

public final class IssuerListSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatSpinner spinnerIssuers;

  private IssuerListSpinnerViewBinding(@NonNull View rootView,
      @NonNull AppCompatSpinner spinnerIssuers) {
    this.rootView = rootView;
    this.spinnerIssuers = spinnerIssuers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssuerListSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks for a null parent explicitly, since @NonNull is not enforced at runtime and inflating
    // into null would leave nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.issuer_list_spinner_view, parent);
    // Because the layout was attached to parent, parent is both the search root and the view that
    // getRoot returns.
    return bind(parent);
  }

  @NonNull
  public static IssuerListSpinnerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the ID being looked up so that a break out of the block reports that view.
      id = R.id.spinner_issuers;
      AppCompatSpinner spinnerIssuers = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIssuers == null) {
        break missingId;
      }

      return new IssuerListSpinnerViewBinding(rootView, spinnerIssuers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the raw integer, goes into the exception message; an unknown ID makes
    // getResourceName throw Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
