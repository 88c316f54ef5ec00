/*
 * Coordinates one challenge dialog at a time through a single shared instance. showChallengeAction
 * stores the caller's callback and token, checks that CryptoChallenger has a base URL, launches
 * CCADialogActivity with the texts and the theme's primary color, and marks the state as showing.
 * A presenter then registers through setCCAPresenterCallback, which hands CryptoChallenger a
 * callback and the stored token. Success, cancel and failure results go to the caller's callback,
 * while progress and finish events go to the presenter. onFinish returns the state to idle and
 * resets progress, so a new dialog can be shown.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import com.akamai.botman.CYFMonitor;
import com.cyberfend.cyfsecurity.CCADialogActivity;
import com.cyberfend.cyfsecurity.R;

/**
 * Shared class to handle state machine of challenge actions
 */
public class ChallengeManager {

    /**
     * Every caller of getInstance shares this one object's state, callbacks, token and progress.
     */
    private static final ChallengeManager INSTANCE = new ChallengeManager();

    /**
     * Idle lets showChallengeAction open a dialog; showing makes it return false until onFinish
     * sets idle again.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SHOWING = 1;
    private static final String EMPTY_STRING = "";

    private int state;
    private CYFMonitor.ChallengeActionCallback actionCallback;
    /**
     * Replaced on each showChallengeAction that gets past the base-URL check; bindDialogCallback
     * passes the value held at that moment to computeChallengeAction.
     */
    private String challengeToken = EMPTY_STRING;
    /**
     * Guards the writes to state in showChallengeAction and to state and progress in onFinish.
     */
    private final Object lock = new Object();
    /**
     * Last reported progress, replayed to each newly set presenter and reset to 0 when the
     * challenge finishes.
     */
    private float progress;
    /**
     * May be null; each use checks for null before calling it.
     */
    private CCAPresenterCallback presenterCallback;

    /**
     * Method for sharing instance
     * @return instance of {@link ChallengeManager}
     */
    public static ChallengeManager getInstance() { return INSTANCE; }

    /**
     * Interface for progress update and CCA finish
     */
    public interface CCAPresenterCallback {
        void updateCountdown(float progress);
        void onFinished();
    }

    /**
     * Public method to stop the crypto challenge
     */
    public void ccaCancel() {
        try {
            // Exceptions from stopping are logged rather than thrown, so callers need no handling.
            CryptoChallenger.getInstance().stopCryptoChallenge();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Public method to clear CCA callback
     */
    public void clearCallback() {
        // Progress and finish events are still processed after this but are no longer forwarded.
        presenterCallback = null;
    }

    /**
     * Public method to set CCA callback
     * @param ccaPresenterCallback {@link CCAPresenterCallback}
     */
    public void setCCAPresenterCallback(CCAPresenterCallback ccaPresenterCallback) {
        this.presenterCallback = ccaPresenterCallback;
        // Setting a presenter is what calls computeChallengeAction, so it needs a prior
        // showChallengeAction to have stored the callback and token.
        bindDialogCallback();
    }


    /**
     * @param context is the context of application
     * @param dialogTitle is title of the dialog
     * @param dialogMessage is the body content of dialog
     * @param buttonText is dialog button text
     * @param callback is the instance of ChallengeActionCallback class
     * @param token is the challenge token
     * @return true or false
     */
    public boolean showChallengeAction(Context context, String dialogTitle, String dialogMessage, String buttonText, CYFMonitor.ChallengeActionCallback callback, String token) {
        //Don't show dialog if already showing
        if (state == STATE_SHOWING)
            return false;
        // A null callback is rejected before any field changes, so no dialog is opened.
        if (callback == null)
            return false;
        // Stored before the base-URL check so that check can report its failure through it.
        this.actionCallback = callback;

        try {
            // With no base URL the caller gets onChallengeActionFailure and the state stays idle.
            if (CryptoChallenger.getInstance().getBaseUrl() == null || CryptoChallenger.getInstance().getBaseUrl().equals(EMPTY_STRING)) {
                this.actionCallback.onChallengeActionFailure(StringDecryptor.decrypt(""));
                return false;
            }
            this.challengeToken = token;
            //Show the challenge dialog.
            Intent ccaIntent = new Intent(context, CCADialogActivity.class);
            // The new TypedValue's data is 0, so colorPrimary is resolved from the context's
            // theme, with transparent as the fallback.
            TypedValue colorRes = new TypedValue();
            int[] attribute = new int[] { R.attr.colorPrimary };
            TypedArray array = context.obtainStyledAttributes(colorRes.data, attribute);
            int toolbarColor = array.getColor(0, Color.TRANSPARENT);
            // The TypedArray must be recycled once the color has been read.
            array.recycle();
            ccaIntent.putExtra(StringDecryptor.decrypt(""), dialogTitle);
            ccaIntent.putExtra(StringDecryptor.decrypt(""), dialogMessage);
            ccaIntent.putExtra(StringDecryptor.decrypt(""), buttonText);
            ccaIntent.putExtra(StringDecryptor.decrypt(""), toolbarColor);
            // State becomes showing only after startActivity returns; if the launch throws, the
            // exception is logged, false is returned and the state stays idle.
            context.startActivity(ccaIntent);
            synchronized (lock) {
                state = STATE_SHOWING;
            }
            return true;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return false;
    }

    /**
     * Method for binding dialog callback
     */
    private void bindDialogCallback() {
        try {
            // Each handler catches and logs its own exceptions, so a failing caller callback does
            // not propagate into CryptoChallenger.
            CryptoChallenger.CCADialogCallback callback = new CryptoChallenger.CCADialogCallback() {

                @Override
                public void onCCASuccess() {
                    try {
                        actionCallback.onChallengeActionSuccess();
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }

                @Override
                public void onCCACancel() {
                    try {
                        actionCallback.onChallengeActionCancel();
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }

                @Override
                public void onCCAFailure(String statusCode) {
                    try {
                        actionCallback.onChallengeActionFailure(statusCode);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }

                @Override
                public void onCCAProgress(float progressPercent) {
                    try {
                        // Stored before forwarding, so a presenter set later receives the latest
                        // value through bindDialogCallback.
                        progress = progressPercent;
                        if (presenterCallback != null)
                            presenterCallback.updateCountdown(progress);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // A finish that arrives while idle is ignored, so the presenter hears
                        // onFinished once per shown dialog.
                        if (state == STATE_IDLE) return;
                        if (presenterCallback != null)
                            presenterCallback.onFinished();

                        synchronized (lock) {
                            state = STATE_IDLE;
                            //reset progress
                            progress = 0;
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }

                }
            };
            CryptoChallenger.getInstance().computeChallengeAction(callback, challengeToken);
            // Pushes the stored progress immediately, so a new presenter's countdown starts from
            // it instead of waiting for the next event.
            if (presenterCallback != null)
                presenterCallback.updateCountdown(progress);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
