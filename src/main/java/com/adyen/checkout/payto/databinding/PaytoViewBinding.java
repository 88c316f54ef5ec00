/*
 * Connects the views of the payto_view layout to typed fields, so callers reach them without doing
 * their own id lookups. inflate adds the layout under a given parent and then calls bind on that
 * same parent. bind can also be called directly on any view that already contains the layout. bind
 * looks up twenty-six child views by id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first id it could not
 * find. The result keeps the root view for getRoot and exposes each found view as a public final
 * field, with no other state.
 */
package com.adyen.checkout.payto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.payto.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once in the private constructor, so a binding never changes
 * after bind returns. It keeps references to views that belong to the layout's hierarchy; it does
 * not create them.
 */
public final class PaytoViewBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent that was passed in, not the top view
   * of the inflated layout, because inflate binds against the parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public view field below was found under rootView by bind before construction, so none can
   * be null. bind looks them up in the same order in which the fields are declared.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextViewPayIdType;

  @NonNull
  public final MaterialButton buttonToggleBsb;

  @NonNull
  public final MaterialButton buttonTogglePayId;

  @NonNull
  public final AdyenTextInputEditText editTextBsbAccountNumber;

  @NonNull
  public final AdyenTextInputEditText editTextBsbStateBranch;

  @NonNull
  public final AdyenTextInputEditText editTextFirstName;

  @NonNull
  public final AdyenTextInputEditText editTextLastName;

  @NonNull
  public final AdyenTextInputEditText editTextPayIdAbnNumber;

  @NonNull
  public final AdyenTextInputEditText editTextPayIdEmailAddress;

  @NonNull
  public final AdyenTextInputEditText editTextPayIdOrganizationId;

  @NonNull
  public final AdyenTextInputEditText editTextPayIdPhoneNumber;

  @NonNull
  public final LinearLayout layoutBsbContent;

  @NonNull
  public final LinearLayout layoutPayIdContent;

  @NonNull
  public final TextInputLayout textInputLayoutBsbAccountNumber;

  @NonNull
  public final TextInputLayout textInputLayoutBsbStateBranch;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutLastName;

  @NonNull
  public final TextInputLayout textInputLayoutPayIdAbnNumber;

  @NonNull
  public final TextInputLayout textInputLayoutPayIdEmailAddress;

  @NonNull
  public final TextInputLayout textInputLayoutPayIdOrganizationId;

  @NonNull
  public final TextInputLayout textInputLayoutPayIdPhoneNumber;

  @NonNull
  public final TextInputLayout textInputLayoutPayIdType;

  @NonNull
  public final TextView textViewBsbDescription;

  @NonNull
  public final TextView textViewModeSelection;

  @NonNull
  public final TextView textViewPayIdDescription;

  /**
   * This is the last lookup in bind, so a layout missing only this view fails after all
   * twenty-five earlier lookups have succeeded.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonChoice;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already passed its null check there.
   */
  private PaytoViewBinding(@NonNull View rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextViewPayIdType,
      @NonNull MaterialButton buttonToggleBsb, @NonNull MaterialButton buttonTogglePayId,
      @NonNull AdyenTextInputEditText editTextBsbAccountNumber,
      @NonNull AdyenTextInputEditText editTextBsbStateBranch,
      @NonNull AdyenTextInputEditText editTextFirstName,
      @NonNull AdyenTextInputEditText editTextLastName,
      @NonNull AdyenTextInputEditText editTextPayIdAbnNumber,
      @NonNull AdyenTextInputEditText editTextPayIdEmailAddress,
      @NonNull AdyenTextInputEditText editTextPayIdOrganizationId,
      @NonNull AdyenTextInputEditText editTextPayIdPhoneNumber,
      @NonNull LinearLayout layoutBsbContent, @NonNull LinearLayout layoutPayIdContent,
      @NonNull TextInputLayout textInputLayoutBsbAccountNumber,
      @NonNull TextInputLayout textInputLayoutBsbStateBranch,
      @NonNull TextInputLayout textInputLayoutFirstName,
      @NonNull TextInputLayout textInputLayoutLastName,
      @NonNull TextInputLayout textInputLayoutPayIdAbnNumber,
      @NonNull TextInputLayout textInputLayoutPayIdEmailAddress,
      @NonNull TextInputLayout textInputLayoutPayIdOrganizationId,
      @NonNull TextInputLayout textInputLayoutPayIdPhoneNumber,
      @NonNull TextInputLayout textInputLayoutPayIdType, @NonNull TextView textViewBsbDescription,
      @NonNull TextView textViewModeSelection, @NonNull TextView textViewPayIdDescription,
      @NonNull MaterialButtonToggleGroup toggleButtonChoice) {
    // The constructor only stores references and runs no checks of its own; all the checking
    // happens in bind.
    this.rootView = rootView;
    this.autoCompleteTextViewPayIdType = autoCompleteTextViewPayIdType;
    this.buttonToggleBsb = buttonToggleBsb;
    this.buttonTogglePayId = buttonTogglePayId;
    this.editTextBsbAccountNumber = editTextBsbAccountNumber;
    this.editTextBsbStateBranch = editTextBsbStateBranch;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextPayIdAbnNumber = editTextPayIdAbnNumber;
    this.editTextPayIdEmailAddress = editTextPayIdEmailAddress;
    this.editTextPayIdOrganizationId = editTextPayIdOrganizationId;
    this.editTextPayIdPhoneNumber = editTextPayIdPhoneNumber;
    this.layoutBsbContent = layoutBsbContent;
    this.layoutPayIdContent = layoutPayIdContent;
    this.textInputLayoutBsbAccountNumber = textInputLayoutBsbAccountNumber;
    this.textInputLayoutBsbStateBranch = textInputLayoutBsbStateBranch;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutPayIdAbnNumber = textInputLayoutPayIdAbnNumber;
    this.textInputLayoutPayIdEmailAddress = textInputLayoutPayIdEmailAddress;
    this.textInputLayoutPayIdOrganizationId = textInputLayoutPayIdOrganizationId;
    this.textInputLayoutPayIdPhoneNumber = textInputLayoutPayIdPhoneNumber;
    this.textInputLayoutPayIdType = textInputLayoutPayIdType;
    this.textViewBsbDescription = textViewBsbDescription;
    this.textViewModeSelection = textViewModeSelection;
    this.textViewPayIdDescription = textViewPayIdDescription;
    this.toggleButtonChoice = toggleButtonChoice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaytoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail immediately
    // with a clear message, before any inflation or lookup happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the non-null parent, and its return
    // value, the parent itself, is not needed here.
    inflater.inflate(R.layout.payto_view, parent);
    // Binding against the parent means the lookups search everything under the parent, not only
    // the views just inflated. A view with a matching id from an earlier child could be found
    // instead.
    return bind(parent);
  }

  @NonNull
  public static PaytoViewBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, while
    // the success path returns from inside the block.
    missingId: {
      id = R.id.autoCompleteTextView_payId_type;
      // findChildViewById is generic, so the result is cast to the local variable's type on
      // assignment. A view with this id but an incompatible class throws a ClassCastException here
      // instead of reaching the missing-id error.
      AppCompatAutoCompleteTextView autoCompleteTextViewPayIdType = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewPayIdType == null) {
        break missingId;
      }

      // For example, if the auto-complete view is found but no view has this id, id keeps
      // R.id.button_toggle_bsb, the break skips every later lookup, and the message ends with that
      // id's resource name, which ends in id/button_toggle_bsb.
      id = R.id.button_toggle_bsb;
      MaterialButton buttonToggleBsb = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleBsb == null) {
        break missingId;
      }

      id = R.id.button_toggle_payId;
      MaterialButton buttonTogglePayId = ViewBindings.findChildViewById(rootView, id);
      if (buttonTogglePayId == null) {
        break missingId;
      }

      id = R.id.editText_bsb_account_number;
      AdyenTextInputEditText editTextBsbAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextBsbAccountNumber == null) {
        break missingId;
      }

      id = R.id.editText_bsb_state_branch;
      AdyenTextInputEditText editTextBsbStateBranch = ViewBindings.findChildViewById(rootView, id);
      if (editTextBsbStateBranch == null) {
        break missingId;
      }

      id = R.id.editText_first_name;
      AdyenTextInputEditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.editText_last_name;
      AdyenTextInputEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.edit_text_pay_id_abn_number;
      AdyenTextInputEditText editTextPayIdAbnNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPayIdAbnNumber == null) {
        break missingId;
      }

      id = R.id.edit_text_pay_id_email_address;
      AdyenTextInputEditText editTextPayIdEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextPayIdEmailAddress == null) {
        break missingId;
      }

      id = R.id.editText_payId_organizationId;
      AdyenTextInputEditText editTextPayIdOrganizationId = ViewBindings.findChildViewById(rootView, id);
      if (editTextPayIdOrganizationId == null) {
        break missingId;
      }

      id = R.id.editText_payId_phone_number;
      AdyenTextInputEditText editTextPayIdPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPayIdPhoneNumber == null) {
        break missingId;
      }

      // From here on the targets are containers and layouts rather than input fields, but they go
      // through the same found-or-break check.
      id = R.id.layout_bsb_content;
      LinearLayout layoutBsbContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBsbContent == null) {
        break missingId;
      }

      id = R.id.layout_payId_content;
      LinearLayout layoutPayIdContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayIdContent == null) {
        break missingId;
      }

      id = R.id.textInputLayout_bsb_account_number;
      TextInputLayout textInputLayoutBsbAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutBsbAccountNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayout_bsb_state_branch;
      TextInputLayout textInputLayoutBsbStateBranch = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutBsbStateBranch == null) {
        break missingId;
      }

      id = R.id.textInputLayout_first_name;
      TextInputLayout textInputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.textInputLayout_last_name;
      TextInputLayout textInputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.text_input_layout_pay_id_abn_number;
      TextInputLayout textInputLayoutPayIdAbnNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPayIdAbnNumber == null) {
        break missingId;
      }

      id = R.id.text_input_layout_pay_id_email_address;
      TextInputLayout textInputLayoutPayIdEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPayIdEmailAddress == null) {
        break missingId;
      }

      id = R.id.textInputLayout_payId_organizationId;
      TextInputLayout textInputLayoutPayIdOrganizationId = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPayIdOrganizationId == null) {
        break missingId;
      }

      id = R.id.textInputLayout_payId_phone_number;
      TextInputLayout textInputLayoutPayIdPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPayIdPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayout_payId_type;
      TextInputLayout textInputLayoutPayIdType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPayIdType == null) {
        break missingId;
      }

      // The three plain TextView lookups follow, and any of them being absent fails exactly like a
      // missing input field.
      id = R.id.textView_bsb_description;
      TextView textViewBsbDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewBsbDescription == null) {
        break missingId;
      }

      id = R.id.textView_modeSelection;
      TextView textViewModeSelection = ViewBindings.findChildViewById(rootView, id);
      if (textViewModeSelection == null) {
        break missingId;
      }

      id = R.id.textView_payId_description;
      TextView textViewPayIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayIdDescription == null) {
        break missingId;
      }

      id = R.id.toggleButton_choice;
      MaterialButtonToggleGroup toggleButtonChoice = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonChoice == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view, so the constructor always
      // receives non-null arguments.
      return new PaytoViewBinding(rootView, autoCompleteTextViewPayIdType, buttonToggleBsb,
          buttonTogglePayId, editTextBsbAccountNumber, editTextBsbStateBranch, editTextFirstName,
          editTextLastName, editTextPayIdAbnNumber, editTextPayIdEmailAddress,
          editTextPayIdOrganizationId, editTextPayIdPhoneNumber, layoutBsbContent,
          layoutPayIdContent, textInputLayoutBsbAccountNumber, textInputLayoutBsbStateBranch,
          textInputLayoutFirstName, textInputLayoutLastName, textInputLayoutPayIdAbnNumber,
          textInputLayoutPayIdEmailAddress, textInputLayoutPayIdOrganizationId,
          textInputLayoutPayIdPhoneNumber, textInputLayoutPayIdType, textViewBsbDescription,
          textViewModeSelection, textViewPayIdDescription, toggleButtonChoice);
    }
    // Reached only through a break, so id holds the one lookup that failed. getResourceName turns
    // it into the package:type/entry text, which is easier to trace back to the layout than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch it see the same
    // exception type as for the null parent in inflate, with only the message telling the two
    // cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
