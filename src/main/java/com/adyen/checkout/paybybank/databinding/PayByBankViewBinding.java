/*
 * Holds the four child views of the pay-by-bank search layout (a search field with its input
 * layout, an issuer list and a no-match text) in final fields, so callers skip repeated lookups.
 * inflate adds the layout under the given parent and then binds that same parent, so the parent
 * becomes the root. bind either returns a fully populated binding or throws, naming the first view
 * it could not find.
 */
package com.adyen.checkout.paybybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.paybybank.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PayByBankViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdyenTextInputEditText editTextSearchQuery;

  @NonNull
  public final RecyclerView recyclerIssuers;

  @NonNull
  public final TextInputLayout textInputLayoutSearchQuery;

  @NonNull
  public final TextView textViewNoMatchingIssuers;

  /**
   * Only bind calls this, so every field has already passed bind's null checks.
   */
  private PayByBankViewBinding(@NonNull View rootView,
      @NonNull AdyenTextInputEditText editTextSearchQuery, @NonNull RecyclerView recyclerIssuers,
      @NonNull TextInputLayout textInputLayoutSearchQuery,
      @NonNull TextView textViewNoMatchingIssuers) {
    this.rootView = rootView;
    this.editTextSearchQuery = editTextSearchQuery;
    this.recyclerIssuers = recyclerIssuers;
    this.textInputLayoutSearchQuery = textInputLayoutSearchQuery;
    this.textViewNoMatchingIssuers = textViewNoMatchingIssuers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pay_by_bank_view, parent);
    // Binding the parent works because inflate attached the layout's views beneath it, where
    // bind's lookups search.
    return PayByBankViewBinding.bind(parent);
  }

  @NonNull
  public static PayByBankViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if recycler_issuers is absent, the message ends with its name in the form
    // package:id/recycler_issuers.
    int id;
    missingId: {
      id = R.id.editText_searchQuery;
      AdyenTextInputEditText editTextSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchQuery == null) {
        break missingId;
      }

      id = R.id.recycler_issuers;
      RecyclerView recyclerIssuers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIssuers == null) {
        break missingId;
      }

      id = R.id.textInputLayout_searchQuery;
      TextInputLayout textInputLayoutSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSearchQuery == null) {
        break missingId;
      }

      id = R.id.textView_noMatchingIssuers;
      TextView textViewNoMatchingIssuers = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoMatchingIssuers == null) {
        break missingId;
      }

      return new PayByBankViewBinding(rootView, editTextSearchQuery, recyclerIssuers,
          textInputLayoutSearchQuery, textViewNoMatchingIssuers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
