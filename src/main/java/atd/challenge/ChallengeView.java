package atd.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view that shows one kind of challenge: it inflates its layout ({@link #getLayoutId()}) into itself and holds
 * the listener that receives what the shopper submits.
 *
 * @param <D> the data of the challenge it shows
 * @param <L> the listener it hands submissions to
 */
public abstract class ChallengeView<D, L> extends FrameLayout {
    private L listener;

    public ChallengeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }
}
