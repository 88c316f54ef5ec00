/*
 * Holds typed references to the views of the upi_view layout, which are inflated directly into a
 * caller-supplied container instead of a standalone root. inflate requires a parent, attaches the
 * layout to it and then binds the parent itself. As a result, getRoot returns the container, not a
 * view from the layout. bind looks up ten children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Because rootView is typed as a plain
 * View, bind makes no cast of the root and accepts any container that holds these ids.
 */
package com.adyen.checkout.upi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.upi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Unlike the other bindings in this package, it has no single-argument inflate and no attach flag:
 * the layout can only be inflated into an existing parent.
 */
public final class UpiViewBinding implements ViewBinding {
  /**
   * Plain View, not a layout type, because it is whatever container the views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton buttonIntent;

  @NonNull
  public final MaterialButton buttonQrCode;

  @NonNull
  public final MaterialButton buttonVpa;

  @NonNull
  public final AdyenTextInputEditText editTextVpa;

  /**
   * Found but not set up here. Its adapter and layout manager must be set by whoever uses the
   * binding before it shows anything.
   */
  @NonNull
  public final RecyclerView recyclerViewUpiIntent;

  @NonNull
  public final TextInputLayout textInputLayoutVpa;

  @NonNull
  public final TextView textViewModeSelection;

  @NonNull
  public final TextView textViewNoAppSelected;

  @NonNull
  public final TextView textViewQrCodeDescription;

  /**
   * Group holding the mode buttons. Its checked state is not read or set by this class.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonChoice;

  /**
   * Private, so instances come only from bind, after all ten views were found.
   */
  private UpiViewBinding(@NonNull View rootView, @NonNull MaterialButton buttonIntent,
      @NonNull MaterialButton buttonQrCode, @NonNull MaterialButton buttonVpa,
      @NonNull AdyenTextInputEditText editTextVpa, @NonNull RecyclerView recyclerViewUpiIntent,
      @NonNull TextInputLayout textInputLayoutVpa, @NonNull TextView textViewModeSelection,
      @NonNull TextView textViewNoAppSelected, @NonNull TextView textViewQrCodeDescription,
      @NonNull MaterialButtonToggleGroup toggleButtonChoice) {
    this.rootView = rootView;
    this.buttonIntent = buttonIntent;
    this.buttonQrCode = buttonQrCode;
    this.buttonVpa = buttonVpa;
    this.editTextVpa = editTextVpa;
    this.recyclerViewUpiIntent = recyclerViewUpiIntent;
    this.textInputLayoutVpa = textInputLayoutVpa;
    this.textViewModeSelection = textViewModeSelection;
    this.textViewNoAppSelected = textViewNoAppSelected;
    this.textViewQrCodeDescription = textViewQrCodeDescription;
    this.toggleButtonChoice = toggleButtonChoice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks eagerly despite the NonNull annotation. A Java caller passing null gets a
    // NullPointerException with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the inflated views to parent. The
    // return value is ignored, and the binding is built from parent itself.
    inflater.inflate(R.layout.upi_view, parent);
    // Passing parent as the root means getRoot returns the caller's container. It also means
    // lookups search everything under that container, including views that did not come from
    // upi_view.
    return bind(parent);
  }

  @NonNull
  public static UpiViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each missing view breaks out of this block with id set to the id that failed. The code after
    // the block reports it, and the remaining lookups are skipped.
    missingId: {
      id = R.id.button_intent;
      MaterialButton buttonIntent = ViewBindings.findChildViewById(rootView, id);
      if (buttonIntent == null) {
        break missingId;
      }

      id = R.id.button_qrCode;
      MaterialButton buttonQrCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonQrCode == null) {
        break missingId;
      }

      id = R.id.button_vpa;
      MaterialButton buttonVpa = ViewBindings.findChildViewById(rootView, id);
      if (buttonVpa == null) {
        break missingId;
      }

      id = R.id.editText_vpa;
      AdyenTextInputEditText editTextVpa = ViewBindings.findChildViewById(rootView, id);
      if (editTextVpa == null) {
        break missingId;
      }

      id = R.id.recyclerView_upiIntent;
      RecyclerView recyclerViewUpiIntent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUpiIntent == null) {
        break missingId;
      }

      id = R.id.textInputLayout_vpa;
      TextInputLayout textInputLayoutVpa = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutVpa == null) {
        break missingId;
      }

      id = R.id.textView_modeSelection;
      TextView textViewModeSelection = ViewBindings.findChildViewById(rootView, id);
      if (textViewModeSelection == null) {
        break missingId;
      }

      id = R.id.textView_noAppSelected;
      TextView textViewNoAppSelected = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoAppSelected == null) {
        break missingId;
      }

      id = R.id.textView_qrCodeDescription;
      TextView textViewQrCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewQrCodeDescription == null) {
        break missingId;
      }

      id = R.id.toggleButton_choice;
      // Last lookup: the constructor below runs only when all ten views were found.
      MaterialButtonToggleGroup toggleButtonChoice = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonChoice == null) {
        break missingId;
      }

      return new UpiViewBinding(rootView, buttonIntent, buttonQrCode, buttonVpa, editTextVpa,
          recyclerViewUpiIntent, textInputLayoutVpa, textViewModeSelection, textViewNoAppSelected,
          textViewQrCodeDescription, toggleButtonChoice);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
