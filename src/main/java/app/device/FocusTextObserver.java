/*
 * Watches focus moves across a view tree and publishes what it sees to Observable subscribers.
 * When focus leaves a non-password text field with text in it, it sends a StringTable holding a
 * checksum of the view id, the entry's length and its letter, digit and symbol counts, but not the
 * text itself. After that it sends an EventRecord for the newly focused EditText and then one for
 * the previously focused EditText.
 */
package app.device;

import app.log.AppLogger;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import java.util.Observable;

public class FocusTextObserver extends Observable implements ViewTreeObserver.OnGlobalFocusChangeListener {
    static { initErrorMessage(false); }

    private final String logTag = "";

    static String errorMessage;

    /**
     * With true it runs the false path first and then assigns again, so either argument leaves
     * errorMessage set from the decoded string. The static block runs this at class load.
     */
    public static void initErrorMessage(boolean isMyStub) {
        if (isMyStub) {
            initErrorMessage(false);
        }
        errorMessage = StringTable.decode("");
    }

    private boolean isTextField(View v) {
        if (v instanceof EditText) {
            // For example, plain text input type 0x01 passes all four masks, while 0x81 matches
            // the first mask and is rejected. Non-EditText views, null included, return false.
            EditText editText = (EditText)v;
            // Excludes text password, number password, visible password and web password fields
            return (editText.getInputType() & 0x81) != 0x81 &&
                    (editText.getInputType() & 0x12) != 0x12 &&
                    (editText.getInputType() & 0x91) != 0x91 &&
                    (editText.getInputType() & 0xe1) != 0xe1;
        }
        return false;
    }

    public FocusTextObserver() { }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

        try {
            if (isTextField(oldFocus)) {
                EditText edittext = (EditText)oldFocus;
                if (edittext.getText() == null) {
                    return;
                }
                String str = edittext.getText().toString().trim();
                if (!str.isEmpty()) {
                    // Length is taken from the trimmed string with inner spaces included. For "ab1
                    // !" the length is 5, with two letters, one digit and one symbol, and the
                    // space is not counted.
                    int symbolCount = 0, charCount = 0, digitCount = 0;

                    char array[] = str.toCharArray();
                    for (char c : array) {
                        if (Character.isLetter(c)) {
                            charCount++;
                        } else if (Character.isDigit(c)) {
                            digitCount++;
                        } else if (!Character.isWhitespace(c)) {
                            symbolCount++;
                        }
                    }
                    // Observable ignores notifyObservers unless setChanged was called first, and
                    // it clears the flag after each notify, so each of the three notifications
                    // needs its own call.
                    setChanged();
                    notifyObservers(new StringTable(EncodingUtil.intToChecksum(edittext.getId()), str.length(), symbolCount, charCount, digitCount));
                }
            }
            if (newFocus instanceof EditText) {
                setChanged();
                notifyObservers(new EventRecord(SystemClock.uptimeMillis(), "", EncodingUtil.intToChecksum(newFocus.getId()), -1));
            }
            // Unlike the summary, these records are sent for any EditText, password fields
            // included.
            if (oldFocus instanceof EditText) {
                setChanged();
                notifyObservers(new EventRecord(SystemClock.uptimeMillis(), "", EncodingUtil.intToChecksum(oldFocus.getId()), -1));
            }
        } catch (Exception e) {
            AppLogger.w(logTag, errorMessage, e);
        }
    }
}
