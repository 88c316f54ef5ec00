/*
 * Binds the e-context shopper form, whose layout is merged into a parent supplied by the caller
 * instead of getting a root of its own. inflate attaches the layout to that parent, and bind then
 * searches under the parent for eleven views: the country dropdown, four text fields, the
 * container and five input layouts. Because the parent serves as root, getRoot hands back the
 * caller's view group. bind must be given a view that already contains the merged children.
 */
package com.adyen.checkout.econtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.econtext.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EcontextViewBinding implements ViewBinding {
  /**
   * When created through inflate, this is the caller's parent and not a view created by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextViewCountry;

  @NonNull
  public final AdyenTextInputEditText editTextEmailAddress;

  @NonNull
  public final AdyenTextInputEditText editTextFirstName;

  @NonNull
  public final AdyenTextInputEditText editTextLastName;

  @NonNull
  public final AdyenTextInputEditText editTextMobileNumber;

  /**
   * Bound like the input fields, so bind fails if the layout lacks it.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextInputLayout textInputLayoutCountry;

  @NonNull
  public final TextInputLayout textInputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutLastName;

  @NonNull
  public final TextInputLayout textInputLayoutMobileNumber;

  /**
   * Private: instances come only from bind, after every view has been found, so no field is ever
   * null.
   */
  private EcontextViewBinding(@NonNull View rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextViewCountry,
      @NonNull AdyenTextInputEditText editTextEmailAddress,
      @NonNull AdyenTextInputEditText editTextFirstName,
      @NonNull AdyenTextInputEditText editTextLastName,
      @NonNull AdyenTextInputEditText editTextMobileNumber, @NonNull LinearLayout layoutContainer,
      @NonNull TextInputLayout textInputLayoutCountry,
      @NonNull TextInputLayout textInputLayoutEmailAddress,
      @NonNull TextInputLayout textInputLayoutFirstName,
      @NonNull TextInputLayout textInputLayoutLastName,
      @NonNull TextInputLayout textInputLayoutMobileNumber) {
    this.rootView = rootView;
    this.autoCompleteTextViewCountry = autoCompleteTextViewCountry;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextMobileNumber = editTextMobileNumber;
    this.layoutContainer = layoutContainer;
    this.textInputLayoutCountry = textInputLayoutCountry;
    this.textInputLayoutEmailAddress = textInputLayoutEmailAddress;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutMobileNumber = textInputLayoutMobileNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For a binding made by inflate this is the parent passed in, which may also hold views other
    // than this form.
    return rootView;
  }

  @NonNull
  public static EcontextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, and the merged layout needs a real parent
    // to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root. Its return value is not used because
    // bind searches the parent directly.
    inflater.inflate(R.layout.econtext_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EcontextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Eleven lookups follow in a fixed order, and each sets id before its search. When one returns
    // null, the break carries that id to the error path and later views are not searched. For
    // example, a layout lacking only the last name field and its input layout fails on
    // editText_lastName, because textInputLayout_lastName is checked later.
    missingId: {
      id = R.id.autoCompleteTextView_country;
      AppCompatAutoCompleteTextView autoCompleteTextViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewCountry == null) {
        break missingId;
      }

      id = R.id.editText_emailAddress;
      AdyenTextInputEditText editTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailAddress == null) {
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

      id = R.id.editText_mobileNumber;
      AdyenTextInputEditText editTextMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileNumber == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout_country;
      TextInputLayout textInputLayoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCountry == null) {
        break missingId;
      }

      id = R.id.textInputLayout_emailAddress;
      TextInputLayout textInputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmailAddress == null) {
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

      id = R.id.textInputLayout_mobileNumber;
      TextInputLayout textInputLayoutMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMobileNumber == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the arguments keep the order of the
      // constructor's parameters.
      return new EcontextViewBinding(rootView, autoCompleteTextViewCountry, editTextEmailAddress,
          editTextFirstName, editTextLastName, editTextMobileNumber, layoutContainer,
          textInputLayoutCountry, textInputLayoutEmailAddress, textInputLayoutFirstName,
          textInputLayoutLastName, textInputLayoutMobileNumber);
    }
    // getResourceName gives the id in package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
