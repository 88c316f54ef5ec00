/*
 * Binds the Boleto form layout to typed references for its eleven child views: the name, email,
 * social security number and address inputs, their text input layouts, the email copy switch and
 * the header text. inflate adds the layout's views into a required parent and then hands that
 * parent to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first id it could not find. Callers then read the
 * public final fields, none of which is null on a returned binding.
 */
package com.adyen.checkout.boleto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.boleto.R;
import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.ui.core.internal.ui.view.SocialSecurityNumberInput;
import com.google.android.material.textfield.TextInputLayout;

public final class BoletoViewBinding implements ViewBinding {
    /**
     * The view the lookups ran against; for bindings made by inflate this is the caller's parent,
     * not a view created by the inflation.
     */
    @NonNull private final View rootView;

    @NonNull public final AddressFormInput addressFormInput;

    @NonNull public final AdyenTextInputEditText editTextFirstName;

    @NonNull public final AdyenTextInputEditText editTextLastName;

    @NonNull public final AdyenTextInputEditText editTextShopperEmail;

    @NonNull public final SocialSecurityNumberInput editTextSocialSecurityNumber;

    @NonNull public final SwitchCompat switchSendEmailCopy;

    @NonNull public final TextInputLayout textInputLayoutFirstName;

    @NonNull public final TextInputLayout textInputLayoutLastName;

    @NonNull public final TextInputLayout textInputLayoutShopperEmail;

    @NonNull public final TextInputLayout textInputLayoutSocialSecurityNumber;

    @NonNull public final TextView textViewPersonalInformationHeader;

    /**
     * Private so instances only come from bind, which has already null-checked every argument
     * before calling it.
     */
    private BoletoViewBinding(
        @NonNull View rootView,
        @NonNull AddressFormInput addressFormInput,
        @NonNull AdyenTextInputEditText editTextFirstName,
        @NonNull AdyenTextInputEditText editTextLastName,
        @NonNull AdyenTextInputEditText editTextShopperEmail,
        @NonNull SocialSecurityNumberInput editTextSocialSecurityNumber,
        @NonNull SwitchCompat switchSendEmailCopy,
        @NonNull TextInputLayout textInputLayoutFirstName,
        @NonNull TextInputLayout textInputLayoutLastName,
        @NonNull TextInputLayout textInputLayoutShopperEmail,
        @NonNull TextInputLayout textInputLayoutSocialSecurityNumber,
        @NonNull TextView textViewPersonalInformationHeader) {
        this.rootView = rootView;
        this.addressFormInput = addressFormInput;
        this.editTextFirstName = editTextFirstName;
        this.editTextLastName = editTextLastName;
        this.editTextShopperEmail = editTextShopperEmail;
        this.editTextSocialSecurityNumber = editTextSocialSecurityNumber;
        this.switchSendEmailCopy = switchSendEmailCopy;
        this.textInputLayoutFirstName = textInputLayoutFirstName;
        this.textInputLayoutLastName = textInputLayoutLastName;
        this.textInputLayoutShopperEmail = textInputLayoutShopperEmail;
        this.textInputLayoutSocialSecurityNumber = textInputLayoutSocialSecurityNumber;
        this.textViewPersonalInformationHeader = textViewPersonalInformationHeader;
    }

    /**
     * After inflate this returns the parent that was passed in, since that is what inflate hands
     * to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent even though the parameter is marked nullable: with null it throws
     * NullPointerException with the message "parent" before anything is inflated.
     */
    @NonNull
    public static BoletoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so parent is the root
        // that bind searches and that getRoot later returns.
        inflater.inflate(R.layout.boleto_view, parent);
        return bind(parent);
    }

    /**
     * The view types come from the assignment targets, so a view of another class under a required
     * id fails with ClassCastException at that assignment rather than reaching the missing-view
     * error.
     */
    @NonNull
    public static BoletoViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the first missing view.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the error
        // path with id still holding the lookup that failed; reaching the return means every
        // lookup succeeded.
        missingId: {
            // The order of these lookups decides which id is reported when several are missing: if
            // both the first-name and last-name edit texts are absent, only editText_firstName is
            // named.
            id = R.id.addressFormInput;
            AddressFormInput addressFormInput = ViewBindings.findChildViewById(rootView, id);
            if (addressFormInput == null) {
                break missingId;
            }

            id = R.id.editText_firstName;
            AdyenTextInputEditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
            if (editTextFirstName == null) {
                break missingId;
            }

            id = R.id.editText_lastName;
            AdyenTextInputEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
            if (editTextLastName == null) {
                break missingId;
            }

            id = R.id.editText_shopperEmail;
            AdyenTextInputEditText editTextShopperEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextShopperEmail == null) {
                break missingId;
            }

            id = R.id.editText_socialSecurityNumber;
            SocialSecurityNumberInput editTextSocialSecurityNumber = ViewBindings.findChildViewById(rootView, id);
            if (editTextSocialSecurityNumber == null) {
                break missingId;
            }

            id = R.id.switch_sendEmailCopy;
            SwitchCompat switchSendEmailCopy = ViewBindings.findChildViewById(rootView, id);
            if (switchSendEmailCopy == null) {
                break missingId;
            }

            id = R.id.textInputLayout_firstName;
            TextInputLayout textInputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutFirstName == null) {
                break missingId;
            }

            id = R.id.textInputLayout_lastName;
            TextInputLayout textInputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutLastName == null) {
                break missingId;
            }

            id = R.id.textInputLayout_shopperEmail;
            TextInputLayout textInputLayoutShopperEmail = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutShopperEmail == null) {
                break missingId;
            }

            id = R.id.textInputLayout_socialSecurityNumber;
            TextInputLayout textInputLayoutSocialSecurityNumber = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutSocialSecurityNumber == null) {
                break missingId;
            }

            id = R.id.textView_personal_information_header;
            TextView textViewPersonalInformationHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewPersonalInformationHeader == null) {
                break missingId;
            }

            // Every local is non-null at this point, which is what lets all the fields be declared
            // @NonNull.
            return new BoletoViewBinding(rootView, addressFormInput, editTextFirstName,
                editTextLastName, editTextShopperEmail, editTextSocialSecurityNumber,
                switchSendEmailCopy, textInputLayoutFirstName, textInputLayoutLastName,
                textInputLayoutShopperEmail, textInputLayoutSocialSecurityNumber,
                textViewPersonalInformationHeader);
        }
        // getResourceName turns the numeric id back into its package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A mismatched layout therefore fails here at bind time instead of later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
