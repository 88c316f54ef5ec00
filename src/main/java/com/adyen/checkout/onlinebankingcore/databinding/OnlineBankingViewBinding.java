/*
 * Binds the online banking view's auto-complete text field, TextInputLayout and terms and
 * conditions text view into one object with typed fields. inflate adds the layout to a parent and
 * binds it there, while bind looks the views up under an existing root. The private constructor
 * runs only once all three lookups succeed; otherwise a NullPointerException names the missing
 * resource.
 */
package com.adyen.checkout.onlinebankingcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.onlinebankingcore.R;
import com.google.android.material.textfield.TextInputLayout;

public final class OnlineBankingViewBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, since the layout is attached to it rather than
   * returned as a new root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextViewOnlineBanking;

  @NonNull
  public final TextInputLayout textInputLayoutOnlineBanking;

  @NonNull
  public final TextView textviewTermsAndConditions;

  private OnlineBankingViewBinding(@NonNull View rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextViewOnlineBanking,
      @NonNull TextInputLayout textInputLayoutOnlineBanking,
      @NonNull TextView textviewTermsAndConditions) {
    this.rootView = rootView;
    this.autoCompleteTextViewOnlineBanking = autoCompleteTextViewOnlineBanking;
    this.textInputLayoutOnlineBanking = textInputLayoutOnlineBanking;
    this.textviewTermsAndConditions = textviewTermsAndConditions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineBankingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent and the return value is ignored, so the lookups in
    // bind search parent.
    inflater.inflate(R.layout.online_banking_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnlineBankingViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The first lookup that returns null breaks out of this block with id still set to that view.
    // For example, if the auto-complete field is found but the layout is not, the error names
    // textInputLayout_onlineBanking.
    missingId: {
      id = R.id.autoCompleteTextView_onlineBanking;
      AppCompatAutoCompleteTextView autoCompleteTextViewOnlineBanking = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewOnlineBanking == null) {
        break missingId;
      }

      id = R.id.textInputLayout_onlineBanking;
      TextInputLayout textInputLayoutOnlineBanking = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutOnlineBanking == null) {
        break missingId;
      }

      id = R.id.textview_termsAndConditions;
      TextView textviewTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (textviewTermsAndConditions == null) {
        break missingId;
      }

      return new OnlineBankingViewBinding(rootView, autoCompleteTextViewOnlineBanking,
          textInputLayoutOnlineBanking, textviewTermsAndConditions);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
