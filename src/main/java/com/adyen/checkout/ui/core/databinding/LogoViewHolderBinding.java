/*
 * Binds a FrameLayout-rooted layout holding one round-corner brand logo image. inflate builds the
 * layout detached and optionally adds it to parent. bind then finds the image and wraps it
 * together with the root.
 */
package com.adyen.checkout.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ui.core.R;
import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;

public final class LogoViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundCornerImageView imageViewBrandLogo;

  private LogoViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull RoundCornerImageView imageViewBrandLogo) {
    this.rootView = rootView;
    this.imageViewBrandLogo = imageViewBrandLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout parameters,
    // because the inflater has no parent to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo_view_holder, parent, false);
    // parent is dereferenced only here, so a null parent works as long as attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView_brandLogo;
      RoundCornerImageView imageViewBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBrandLogo == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a FrameLayout.
      return new LogoViewHolderBinding((FrameLayout) rootView, imageViewBrandLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
