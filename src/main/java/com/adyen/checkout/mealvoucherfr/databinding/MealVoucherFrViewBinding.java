/*
 * Binds the French meal voucher form's six views (card number, expiry date and security code
 * inputs, plus a TextInputLayout for each) into one object with typed fields. inflate adds the
 * layout to a parent and binds it there, while bind looks the views up under an existing root.
 * Either way, the private constructor runs only after every lookup succeeds, so a returned binding
 * holds no null field. A missing view throws a NullPointerException naming its resource.
 */
package com.adyen.checkout.mealvoucherfr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.giftcard.internal.ui.view.GiftCardNumberInput;
import com.adyen.checkout.mealvoucherfr.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.ui.core.internal.ui.view.ExpiryDateInput;
import com.google.android.material.textfield.TextInputLayout;

public final class MealVoucherFrViewBinding implements ViewBinding {
  /**
   * The view the lookups ran under; after inflate this is the parent itself, not a newly created
   * child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GiftCardNumberInput editTextMealVoucherFRCardNumber;

  @NonNull
  public final ExpiryDateInput editTextMealVoucherFRExpiryDate;

  @NonNull
  public final AdyenTextInputEditText editTextMealVoucherFRSecurityCode;

  @NonNull
  public final TextInputLayout textInputLayoutMealVoucherFRCardNumber;

  @NonNull
  public final TextInputLayout textInputLayoutMealVoucherFRExpiryDate;

  @NonNull
  public final TextInputLayout textInputLayoutMealVoucherFRSecurityCode;

  /**
   * Only bind calls this, once each argument has been checked non-null.
   */
  private MealVoucherFrViewBinding(@NonNull View rootView,
      @NonNull GiftCardNumberInput editTextMealVoucherFRCardNumber,
      @NonNull ExpiryDateInput editTextMealVoucherFRExpiryDate,
      @NonNull AdyenTextInputEditText editTextMealVoucherFRSecurityCode,
      @NonNull TextInputLayout textInputLayoutMealVoucherFRCardNumber,
      @NonNull TextInputLayout textInputLayoutMealVoucherFRExpiryDate,
      @NonNull TextInputLayout textInputLayoutMealVoucherFRSecurityCode) {
    this.rootView = rootView;
    this.editTextMealVoucherFRCardNumber = editTextMealVoucherFRCardNumber;
    this.editTextMealVoucherFRExpiryDate = editTextMealVoucherFRExpiryDate;
    this.editTextMealVoucherFRSecurityCode = editTextMealVoucherFRSecurityCode;
    this.textInputLayoutMealVoucherFRCardNumber = textInputLayoutMealVoucherFRCardNumber;
    this.textInputLayoutMealVoucherFRExpiryDate = textInputLayoutMealVoucherFRExpiryDate;
    this.textInputLayoutMealVoucherFRSecurityCode = textInputLayoutMealVoucherFRSecurityCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, or the view given to bind.
    return rootView;
  }

  @NonNull
  public static MealVoucherFrViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and its return value is
    // dropped, so binding is done on parent itself.
    inflater.inflate(R.layout.meal_voucher_fr_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MealVoucherFrViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and leaving
    // id set to the view that was not found. Lookups run in field order, so the first absent view
    // is the one reported.
    missingId: {
      id = R.id.editText_mealVoucherFRCardNumber;
      GiftCardNumberInput editTextMealVoucherFRCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextMealVoucherFRCardNumber == null) {
        break missingId;
      }

      // Example: if the card number input is found but this one is not, id stays at
      // editText_mealVoucherFRExpiryDate and the error names that resource.
      id = R.id.editText_mealVoucherFRExpiryDate;
      ExpiryDateInput editTextMealVoucherFRExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextMealVoucherFRExpiryDate == null) {
        break missingId;
      }

      id = R.id.editText_mealVoucherFRSecurityCode;
      AdyenTextInputEditText editTextMealVoucherFRSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextMealVoucherFRSecurityCode == null) {
        break missingId;
      }

      id = R.id.textInputLayout_mealVoucherFRCardNumber;
      TextInputLayout textInputLayoutMealVoucherFRCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMealVoucherFRCardNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayout_mealVoucherFRExpiryDate;
      TextInputLayout textInputLayoutMealVoucherFRExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMealVoucherFRExpiryDate == null) {
        break missingId;
      }

      id = R.id.textInputLayout_mealVoucherFRSecurityCode;
      TextInputLayout textInputLayoutMealVoucherFRSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMealVoucherFRSecurityCode == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new MealVoucherFrViewBinding(rootView, editTextMealVoucherFRCardNumber,
          editTextMealVoucherFRExpiryDate, editTextMealVoucherFRSecurityCode, textInputLayoutMealVoucherFRCardNumber,
          textInputLayoutMealVoucherFRExpiryDate, textInputLayoutMealVoucherFRSecurityCode);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; the
    // variable may share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
