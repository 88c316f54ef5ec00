/*
 * Holds typed references to the views of the upi_app_manual_address layout: a selectable row like
 * the app rows, plus a text input for an address the user types. Both inflate overloads end in
 * bind, and bind can also be given an already inflated root. bind looks up eight children in a
 * fixed order and throws a NullPointerException naming the first id not found. It casts the root
 * to ConstraintLayout for both the root field and layoutUpiManualAddress. Once bind has returned,
 * every field is non-null, so callers can use them without null checks.
 */
package com.adyen.checkout.upi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;
import com.adyen.checkout.upi.R;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

public final class UpiAppManualAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierManualAddress;

  @NonNull
  public final View dividerUpiManualAddress;

  /**
   * Holds the typed text itself. The TextInputLayout below is its container, which carries hint
   * and error display.
   */
  @NonNull
  public final AdyenTextInputEditText editTextManualAddress;

  @NonNull
  public final RoundCornerImageView imageViewUpiLogo;

  /**
   * Same object as rootView: taken from the root by a cast, not looked up by id.
   */
  @NonNull
  public final ConstraintLayout layoutUpiManualAddress;

  @NonNull
  public final MaterialRadioButton radioButtonUpiManualAddress;

  @NonNull
  public final TextInputLayout textInputLayoutManualAddress;

  @NonNull
  public final AppCompatTextView textViewUpiAppName;

  /**
   * Private, so the only way to build a binding is bind, which has checked every view first.
   */
  private UpiAppManualAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierManualAddress, @NonNull View dividerUpiManualAddress,
      @NonNull AdyenTextInputEditText editTextManualAddress,
      @NonNull RoundCornerImageView imageViewUpiLogo,
      @NonNull ConstraintLayout layoutUpiManualAddress,
      @NonNull MaterialRadioButton radioButtonUpiManualAddress,
      @NonNull TextInputLayout textInputLayoutManualAddress,
      @NonNull AppCompatTextView textViewUpiAppName) {
    this.rootView = rootView;
    this.barrierManualAddress = barrierManualAddress;
    this.dividerUpiManualAddress = dividerUpiManualAddress;
    this.editTextManualAddress = editTextManualAddress;
    this.imageViewUpiLogo = imageViewUpiLogo;
    this.layoutUpiManualAddress = layoutUpiManualAddress;
    this.radioButtonUpiManualAddress = radioButtonUpiManualAddress;
    this.textInputLayoutManualAddress = textInputLayoutManualAddress;
    this.textViewUpiAppName = textViewUpiAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiAppManualAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiAppManualAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false whatever the caller asks, then adds the view itself. This keeps
    // root as the inflated layout and not the parent that an attaching inflate returns, which bind
    // would otherwise search. Parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.upi_app_manual_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiAppManualAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this labeled block with id still set to the id that failed.
    // Later lookups are skipped and the error path below reports that id.
    missingId: {
      id = R.id.barrier_manual_address;
      Barrier barrierManualAddress = ViewBindings.findChildViewById(rootView, id);
      if (barrierManualAddress == null) {
        break missingId;
      }

      id = R.id.divider_upi_manual_address;
      View dividerUpiManualAddress = ViewBindings.findChildViewById(rootView, id);
      if (dividerUpiManualAddress == null) {
        break missingId;
      }

      id = R.id.editText_manual_address;
      // The lookup casts to the declared type, so a view with this id of another class fails with
      // a ClassCastException instead of the missing-view error.
      AdyenTextInputEditText editTextManualAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextManualAddress == null) {
        break missingId;
      }

      id = R.id.imageView_upi_logo;
      RoundCornerImageView imageViewUpiLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUpiLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout layoutUpiManualAddress = (ConstraintLayout) rootView;

      id = R.id.radioButton_upi_manual_address;
      MaterialRadioButton radioButtonUpiManualAddress = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonUpiManualAddress == null) {
        break missingId;
      }

      id = R.id.textInputLayout_manual_address;
      // A layout that keeps the edit text but drops its TextInputLayout still fails here, because
      // every view is required.
      TextInputLayout textInputLayoutManualAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutManualAddress == null) {
        break missingId;
      }

      id = R.id.textView_upi_app_name;
      AppCompatTextView textViewUpiAppName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpiAppName == null) {
        break missingId;
      }

      return new UpiAppManualAddressBinding((ConstraintLayout) rootView, barrierManualAddress,
          dividerUpiManualAddress, editTextManualAddress, imageViewUpiLogo,
          layoutUpiManualAddress, radioButtonUpiManualAddress, textInputLayoutManualAddress,
          textViewUpiAppName);
    }
    // Reached only through a break. getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
