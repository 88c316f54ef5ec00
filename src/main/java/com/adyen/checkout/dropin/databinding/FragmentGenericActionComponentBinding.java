/*
 * Gives typed access to the generic action fragment layout: a drop-in bottom-sheet toolbar, a
 * finish button and the component view, under a LinearLayout root. The inflate overloads create
 * the layout and pass its root to bind. bind resolves the three children in order and either
 * returns the binding or throws, naming the first view it could not find.
 */
package com.adyen.checkout.dropin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.dropin.R;
import com.adyen.checkout.dropin.internal.ui.DropInBottomSheetToolbar;
import com.adyen.checkout.ui.core.AdyenComponentView;
import com.google.android.material.button.MaterialButton;

public final class FragmentGenericActionComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DropInBottomSheetToolbar bottomSheetToolbar;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final AdyenComponentView componentView;

  private FragmentGenericActionComponentBinding(@NonNull LinearLayout rootView,
      @NonNull DropInBottomSheetToolbar bottomSheetToolbar, @NonNull MaterialButton buttonFinish,
      @NonNull AdyenComponentView componentView) {
    this.rootView = rootView;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.buttonFinish = buttonFinish;
    this.componentView = componentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericActionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an inflation with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericActionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so inflation never attaches by itself; attachToParent
    // decides whether addView runs, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_generic_action_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericActionComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // If the toolbar is missing, id already holds its value when the break jumps to the error
      // path below, which turns it into a resource name for the exception.
      id = R.id.bottom_sheet_toolbar;
      DropInBottomSheetToolbar bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.button_finish;
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.componentView;
      AdyenComponentView componentView = ViewBindings.findChildViewById(rootView, id);
      if (componentView == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the cast throws if the layout's root is not a
      // LinearLayout.
      return new FragmentGenericActionComponentBinding((LinearLayout) rootView, bottomSheetToolbar,
          buttonFinish, componentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
