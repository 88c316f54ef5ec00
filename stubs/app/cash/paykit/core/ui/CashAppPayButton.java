// Stand-in for Cash App Pay Kit's pay button (no reachable registry serves it).
// Only what the view bindings need: a Button subclass that a layout can inflate.
package app.cash.paykit.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CashAppPayButton extends Button {

    public CashAppPayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
