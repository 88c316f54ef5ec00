// Stand-in for Google Pay's PayButton (play-services-wallet, an AAR no reachable registry serves).
// Only what the view bindings need: a FrameLayout subclass that a layout can inflate.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PayButton extends FrameLayout {

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
