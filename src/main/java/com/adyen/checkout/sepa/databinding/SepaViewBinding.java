/*
 * Wraps the SEPA form layout. inflate fills a required parent with the layout, and bind then looks
 * below that root for four required views: the holder name field, the IBAN input and the two text
 * input layouts. They are returned as typed public fields. The constructor is private, so an
 * instance exists only after bind has found all four views; otherwise bind throws and names the
 * first missing ID.
 */
package com.adyen.checkout.sepa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.sepa.R;
import com.adyen.checkout.sepa.internal.ui.view.IbanInput;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SepaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdyenTextInputEditText editTextHolderName;

  @NonNull
  public final IbanInput editTextIbanNumber;

  @NonNull
  public final TextInputLayout textInputLayoutHolderName;

  @NonNull
  public final TextInputLayout textInputLayoutIbanNumber;

  private SepaViewBinding(@NonNull View rootView,
      @NonNull AdyenTextInputEditText editTextHolderName, @NonNull IbanInput editTextIbanNumber,
      @NonNull TextInputLayout textInputLayoutHolderName,
      @NonNull TextInputLayout textInputLayoutIbanNumber) {
    this.rootView = rootView;
    this.editTextHolderName = editTextHolderName;
    this.editTextIbanNumber = editTextIbanNumber;
    this.textInputLayoutHolderName = textInputLayoutHolderName;
    this.textInputLayoutIbanNumber = textInputLayoutIbanNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SepaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout's views are added into the parent, and the parent then serves as the binding
    // root, so without one there is nothing to hold them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sepa_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SepaViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the first view
    // missing in this order. For example, if the holder name field is found but the IBAN input is
    // not, id ends as R.id.editText_ibanNumber and the two layouts are never checked.
    missingId: {
      id = R.id.editText_holderName;
      AdyenTextInputEditText editTextHolderName = ViewBindings.findChildViewById(rootView, id);
      if (editTextHolderName == null) {
        break missingId;
      }

      id = R.id.editText_ibanNumber;
      IbanInput editTextIbanNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextIbanNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayout_holderName;
      TextInputLayout textInputLayoutHolderName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutHolderName == null) {
        break missingId;
      }

      id = R.id.textInputLayout_ibanNumber;
      TextInputLayout textInputLayoutIbanNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutIbanNumber == null) {
        break missingId;
      }

      return new SepaViewBinding(rootView, editTextHolderName, editTextIbanNumber,
          textInputLayoutHolderName, textInputLayoutIbanNumber);
    }
    // getResourceName gives the package-qualified entry name, so the message ends in something
    // like ":id/editText_ibanNumber" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
