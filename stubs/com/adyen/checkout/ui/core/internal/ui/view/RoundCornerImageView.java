// Stand-in for the checkout UI library's image view with rounded corners.
// Only what the view bindings need: a ImageView subclass that a layout can inflate.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
