/*
 * Holds typed references to the views of the upi_app_generic layout, which must contain the same
 * ids that UpiAppBinding expects from upi_app. Both inflate overloads end in bind, and bind can
 * also be given an already inflated root. bind looks up each required child in a fixed order and
 * stops at the first missing one with a NullPointerException naming that id. Fields are only set
 * through the private constructor, so every binding it returns has all views present.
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

import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;
import com.adyen.checkout.upi.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class UpiAppGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierDivider;

  @NonNull
  public final View dividerUpiApp;

  @NonNull
  public final RoundCornerImageView imageViewUpiLogo;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutUpiApp;

  @NonNull
  public final MaterialRadioButton radioButtonUpiApp;

  @NonNull
  public final AppCompatTextView textViewUpiAppName;

  /**
   * Private, so a binding can exist only once bind has found every view.
   */
  private UpiAppGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDivider, @NonNull View dividerUpiApp,
      @NonNull RoundCornerImageView imageViewUpiLogo, @NonNull ConstraintLayout layoutUpiApp,
      @NonNull MaterialRadioButton radioButtonUpiApp, @NonNull AppCompatTextView textViewUpiAppName) {
    this.rootView = rootView;
    this.barrierDivider = barrierDivider;
    this.dividerUpiApp = dividerUpiApp;
    this.imageViewUpiLogo = imageViewUpiLogo;
    this.layoutUpiApp = layoutUpiApp;
    this.radioButtonUpiApp = radioButtonUpiApp;
    this.textViewUpiAppName = textViewUpiAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiAppGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiAppGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. Attaching here would make the inflater return the parent
    // instead of the new root, and bind would search the parent. With attachToParent true and
    // parent null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.upi_app_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiAppGenericBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this block with id still set to the id that failed, so a
    // single error path serves all of them.
    missingId: {
      id = R.id.barrier_divider;
      Barrier barrierDivider = ViewBindings.findChildViewById(rootView, id);
      if (barrierDivider == null) {
        break missingId;
      }

      id = R.id.divider_upi_app;
      View dividerUpiApp = ViewBindings.findChildViewById(rootView, id);
      if (dividerUpiApp == null) {
        break missingId;
      }

      id = R.id.imageView_upi_logo;
      RoundCornerImageView imageViewUpiLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUpiLogo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout layoutUpiApp = (ConstraintLayout) rootView;

      id = R.id.radioButton_upi_app;
      MaterialRadioButton radioButtonUpiApp = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonUpiApp == null) {
        break missingId;
      }

      id = R.id.textView_upi_app_name;
      AppCompatTextView textViewUpiAppName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpiAppName == null) {
        break missingId;
      }

      return new UpiAppGenericBinding((ConstraintLayout) rootView, barrierDivider, dividerUpiApp,
          imageViewUpiLogo, layoutUpiApp, radioButtonUpiApp, textViewUpiAppName);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It runs
    // only when a required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
