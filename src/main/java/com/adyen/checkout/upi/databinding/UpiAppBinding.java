/*
 * Holds typed references to the views of the upi_app layout, so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. A successful binding therefore
 * holds every field non-null. The root must be a ConstraintLayout, because bind casts it both for
 * the root field and for layoutUpiApp.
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

public final class UpiAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierDivider;

  @NonNull
  public final View dividerUpiApp;

  @NonNull
  public final RoundCornerImageView imageViewUpiLogo;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutUpiApp;

  @NonNull
  public final MaterialRadioButton radioButtonUpiApp;

  @NonNull
  public final AppCompatTextView textViewUpiAppName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private UpiAppBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierDivider,
      @NonNull View dividerUpiApp, @NonNull RoundCornerImageView imageViewUpiLogo,
      @NonNull ConstraintLayout layoutUpiApp, @NonNull MaterialRadioButton radioButtonUpiApp,
      @NonNull AppCompatTextView textViewUpiAppName) {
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
  public static UpiAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. The inflater would
    // otherwise return the parent, and bind would then search the wrong root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.upi_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for, which the code after the block turns into a name.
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

      // A root that is not a ConstraintLayout fails here with a ClassCastException, not with the
      // missing-view error below.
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

      return new UpiAppBinding((ConstraintLayout) rootView, barrierDivider, dividerUpiApp,
          imageViewUpiLogo, layoutUpiApp, radioButtonUpiApp, textViewUpiAppName);
    }
    // Reached only after a lookup returned null. getResourceName turns the int id into its full
    // resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
