/*
 * Holds typed references to the back icon, the close icon and the title text of the bottom-sheet
 * toolbar layout. Either inflate overload creates the layout and hands its root to bind. bind
 * looks each child up by id and throws on the first one it cannot find, and it can also be called
 * on a tree inflated elsewhere. The root must be a ConstraintLayout, since bind casts it.
 */
package com.adyen.checkout.dropin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.dropin.R;

public final class BottomSheetToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewClose;

  @NonNull
  public final AppCompatTextView textViewTitle;

  private BottomSheetToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBack, @NonNull AppCompatImageView imageViewClose,
      @NonNull AppCompatTextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.imageViewClose = imageViewClose;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is created unattached and has no parent to supply its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and is done by addView below, so a given parent only
    // supplies layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view; views are checked in the order back, close, title.
    missingId: {
      id = R.id.imageView_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      AppCompatImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.textView_title;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new BottomSheetToolbarBinding((ConstraintLayout) rootView, imageViewBack,
          imageViewClose, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
