/*
 * Binds the ACH direct debit form: inflate attaches the layout to a required parent and then binds
 * against that parent, while bind looks up each of the nine child views by resource ID. If any
 * lookup fails, bind throws with the resource name of the first view not found. The resulting
 * object keeps final references to the root and the children, so callers reach the form fields
 * without repeated lookups.
 */
package com.adyen.checkout.ach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ach.R;
import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AchDirectDebitViewBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; when created through inflate this is the parent, so getRoot
   * returns the container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AddressFormInput addressFormInput;

  @NonNull
  public final AdyenTextInputEditText editTextAbaRoutingNumber;

  @NonNull
  public final AdyenTextInputEditText editTextAccountHolderName;

  @NonNull
  public final AdyenTextInputEditText editTextAccountNumber;

  @NonNull
  public final SwitchCompat switchStorePaymentMethod;

  @NonNull
  public final TextInputLayout textInputLayoutAbaRoutingNumber;

  @NonNull
  public final TextInputLayout textInputLayoutAccountHolderName;

  @NonNull
  public final TextInputLayout textInputLayoutAccountNumber;

  @NonNull
  public final TextView textviewAchHeader;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private AchDirectDebitViewBinding(@NonNull View rootView, @NonNull AddressFormInput addressFormInput,
      @NonNull AdyenTextInputEditText editTextAbaRoutingNumber,
      @NonNull AdyenTextInputEditText editTextAccountHolderName,
      @NonNull AdyenTextInputEditText editTextAccountNumber, @NonNull SwitchCompat switchStorePaymentMethod,
      @NonNull TextInputLayout textInputLayoutAbaRoutingNumber,
      @NonNull TextInputLayout textInputLayoutAccountHolderName,
      @NonNull TextInputLayout textInputLayoutAccountNumber, @NonNull TextView textviewAchHeader) {
    this.rootView = rootView;
    this.addressFormInput = addressFormInput;
    this.editTextAbaRoutingNumber = editTextAbaRoutingNumber;
    this.editTextAccountHolderName = editTextAccountHolderName;
    this.editTextAccountNumber = editTextAccountNumber;
    this.switchStorePaymentMethod = switchStorePaymentMethod;
    this.textInputLayoutAbaRoutingNumber = textInputLayoutAbaRoutingNumber;
    this.textInputLayoutAccountHolderName = textInputLayoutAccountHolderName;
    this.textInputLayoutAccountNumber = textInputLayoutAccountNumber;
    this.textviewAchHeader = textviewAchHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AchDirectDebitViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check gives a NullPointerException
    // naming parent instead of inflating without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, which
    // is why bind then searches under parent itself.
    inflater.inflate(R.layout.ach_direct_debit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AchDirectDebitViewBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // A missing view breaks out of this labelled block to the error path below; the block
    // otherwise ends only through the return.
    missingId: {
      id = R.id.addressFormInput;
      // Lookups run in a fixed order, so if several views are absent only the first in this order
      // is reported.
      AddressFormInput addressFormInput = ViewBindings.findChildViewById(rootView, id);
      if (addressFormInput == null) {
        break missingId;
      }

      id = R.id.editText_aba_routing_number;
      AdyenTextInputEditText editTextAbaRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextAbaRoutingNumber == null) {
        break missingId;
      }

      id = R.id.editText_account_holder_name;
      AdyenTextInputEditText editTextAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (editTextAccountHolderName == null) {
        break missingId;
      }

      id = R.id.editText_account_number;
      AdyenTextInputEditText editTextAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextAccountNumber == null) {
        break missingId;
      }

      id = R.id.switch_storePaymentMethod;
      SwitchCompat switchStorePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (switchStorePaymentMethod == null) {
        break missingId;
      }

      id = R.id.textInputLayout_aba_routing_number;
      TextInputLayout textInputLayoutAbaRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAbaRoutingNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayout_account_holder_name;
      TextInputLayout textInputLayoutAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAccountHolderName == null) {
        break missingId;
      }

      id = R.id.textInputLayout_account_number;
      TextInputLayout textInputLayoutAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAccountNumber == null) {
        break missingId;
      }

      id = R.id.textview_achHeader;
      TextView textviewAchHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewAchHeader == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new AchDirectDebitViewBinding((View) rootView, addressFormInput, editTextAbaRoutingNumber,
          editTextAccountHolderName, editTextAccountNumber, switchStorePaymentMethod,
          textInputLayoutAbaRoutingNumber, textInputLayoutAccountHolderName,
          textInputLayoutAccountNumber, textviewAchHeader);
    }
    // getResourceName gives the full package:type/entry name used in the message; it throws
    // Resources.NotFoundException itself if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
