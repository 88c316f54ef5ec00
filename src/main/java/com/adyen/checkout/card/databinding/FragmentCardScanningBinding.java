/*
 * Binds the card scanning layout, whose root is a LinearLayout with one required scan button
 * image. Both inflate overloads inflate without attaching, optionally add the result to the
 * parent, and pass the inflated root to bind. bind throws a NullPointerException naming the scan
 * button id when that view is absent.
 */
package com.adyen.checkout.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.card.R;

public final class FragmentCardScanningBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView scanButton;

    private FragmentCardScanningBinding(@NonNull LinearLayout rootView, @NonNull ImageView scanButton) {
        this.rootView = rootView;
        this.scanButton = scanButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardScanningBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no container layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params; attaching is
        // left to the explicit addView so the binding's root is the inflated view itself.
        View root = inflater.inflate(R.layout.fragment_card_scanning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardScanningBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.scan_button;
            ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other root type throws
            // ClassCastException even though the scan button was found.
            return new FragmentCardScanningBinding((LinearLayout) rootView, scanButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
