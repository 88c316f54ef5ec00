/*
 * Holds one error report of four strings as an ErrorMessage and renders it as text. Each getter
 * returns its field and advances two static counters, which hold remainders mod 128. toString
 * fetches four labels from the helper a and places each one before the matching getter's value. a
 * builds a string character by character: it offsets each input char, passes it through a method
 * looked up by reflection, and can then rotate and reverse the result. $$c produces the short
 * strings used when those methods are looked up, and rethrow$ lets any failure escape unchecked.
 */
package atd.ac;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.ay.getAdditionalDetails;
import atd.e.ChallengeResult;

import com.adyen.threeds2.ErrorMessage;

import java.lang.reflect.Method;

public final class AuthenticationRequestParameters implements ErrorMessage {
  private final String getSDKTransactionID;
  private final String AuthenticationRequestParameters;
  private final String getDeviceData;
  private final String getSDKReferenceNumber;
  private static int BuildConfig;
  private static int getMessageVersion;
  private static int getSDKAppID;

  /**
   * The field names do not match the getters: transactionId is read by getTransactionID, errorCode
   * by getErrorCode, errorDescription by getErrorDescription and errorDetails by getErrorDetails,
   * each through a differently named field.
   */
  public AuthenticationRequestParameters(String transactionId, String errorCode, String errorDescription, String errorDetails) {
    this.getSDKReferenceNumber = transactionId;
    this.AuthenticationRequestParameters = errorCode;
    this.getDeviceData = errorDescription;
    this.getSDKTransactionID = errorDetails;
  }

  @Override
  public final String getTransactionID() {
    String str = this.getSDKReferenceNumber;
    int i = 2 % 2;
    // With BuildConfig at its initial 0 this is 75, which is odd, so the branch is skipped and
    // getMessageVersion becomes 75; the next step then writes 33.
    int i2 = 75 + BuildConfig;
    getMessageVersion = i2 % 128;
    if (i2 % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
    int i4 = 33 + BuildConfig;
    getMessageVersion = i4 % 128;
    if (i4 % 2 == 0) {
      int i5 = 30 / 0;
    }
    return str;
  }

  @Override
  public final String getErrorCode() {
    String str = this.AuthenticationRequestParameters;
    int i = 2 % 2;
    // Starting from getMessageVersion 1, this writes 46 to BuildConfig and then (46 + 65) % 128 =
    // 111 to getMessageVersion.
    int i2 = getMessageVersion + 45;
    BuildConfig = i2 % 128;
    int i3 = i2 % 2;
    int i4 = BuildConfig + 65;
    getMessageVersion = i4 % 128;
    int i5 = i4 % 2;
    return str;
  }

  @Override
  public final String getErrorDescription() {
    String str = this.getDeviceData;
    int i = 2 % 2;
    // Both updates derive from the same snapshot, so only the second write to BuildConfig
    // survives.
    int previous = getMessageVersion;
    int i2 = previous + 75;
    BuildConfig = i2 % 128;
    int i3 = i2 % 2;
    int i4 = previous + 49;
    BuildConfig = i4 % 128;
    int i5 = i4 % 2;
    return str;
  }

  @Override
  public final String getErrorDetails() {
    String str = this.getSDKTransactionID;
    int i = 2 % 2;
    int previous = getMessageVersion;
    int i2 = previous + 119;
    BuildConfig = i2 % 128;
    int i3 = i2 % 2;
    int i4 = previous + 5;
    BuildConfig = i4 % 128;
    int i5 = i4 % 2;
    return str;
  }

  @Override
  public final String toString() {
    int i = 2 % 2;
    StringBuilder sb = new StringBuilder();
    Object[] out1 = new Object[1];
    a(173 - KeyEvent.normalizeMetaState(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16,
        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 13, "", false, out1);
    // Each label from a is interned and followed directly by its getter's value.
    sb.append(((String) out1[0]).intern()).append(getTransactionID());
    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    Object[] out2 = new Object[1];
    a(View.getDefaultSize(0, 0) + 170, TextUtils.indexOf("", '0', 0) + 13,
        10 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), "", false, out2);
    sb.append(((String) out2[0]).intern()).append(getErrorCode());
    Object[] out3 = new Object[1];
    a(179 - Color.argb(0, 0, 0, 0), 19 - TextUtils.indexOf("", "", 0), 3 - View.MeasureSpec.getSize(0), "", false, out3);
    sb.append(((String) out3[0]).intern()).append(getErrorDescription());
    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
    Object[] out4 = new Object[1];
    a(175 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), 15 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
        12 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", false, out4);
    // The four label and value pairs are appended in the order transaction id, error code,
    // description, details.
    String str = sb.append(((String) out4[0]).intern()).append(getErrorDetails()).toString();
    int i3 = getMessageVersion + 77;
    BuildConfig = i3 % 128;
    if (i3 % 2 != 0) {
      int i4 = 73 / 0;
    }
    return str;
  }

  private static byte[] $$a;
  private static int $$b;
  private static int $10;
  private static int $11;

  static void init$0() {
    $$a = new byte[]{};
    $$b = 135;
  }

  static {
    init$0();
    $10 = 0;
    $11 = 1;
    // The counters start at 0 and 1; getSDKAppID is the fixed key that a passes to the
    // per-character method.
    BuildConfig = 0;
    getMessageVersion = 1;
    getSDKAppID = 1117686844;
  }

  // Decodes an obfuscated string into out[0]; the per-char helpers are resolved by reflection.
  private static void a(int offset, int length, int shift, String text, boolean reverse, Object[] out) {
    try {
      int i2 = 2 % 2;
      int i3 = $11 + 113;
      $10 = i3 % 128;
      char[] input;
      if (i3 % 2 != 0) {
        int i4 = 93 / 0;
        input = text == null ? null : text.toCharArray();
      } else {
        input = text == null ? null : text.toCharArray();
      }
      // state carries the loop index (AuthenticationRequestParameters), the current char
      // (getSDKAppID) and the rotation amount (getSDKTransactionID), and is handed to the
      // reflected methods.
      getAdditionalDetails state = new getAdditionalDetails();
      char[] output = new char[length];
      state.AuthenticationRequestParameters = 0;
      Throwable error;
      decode:
      while (true) {
        if (state.AuthenticationRequestParameters < length) {
          state.getSDKAppID = input[state.AuthenticationRequestParameters];
          // Each output char is the input char plus offset; the cast to char keeps the low 16
          // bits, so the sum wraps into 0 to 65535.
          output[state.AuthenticationRequestParameters] = (char) (offset + state.getSDKAppID);
          int index = state.AuthenticationRequestParameters;
          char c = output[index];
          int key = getSDKAppID;
          char charValue;
          try {
            Object[] params = new Object[2];
            params[1] = key;
            params[0] = (int) c;
            // Fetches a cached Method by key; on a miss it is resolved from the given char, ints,
            // key and a name built by $$c, with two int parameters.
            Object method = ChallengeResult.getSDKReferenceNumber(2012118797);
            if (method == null) {
              char c1 = (char) (KeyEvent.normalizeMetaState(0) + 33033);
              int i5 = 748 - TextUtils.lastIndexOf("", '0', 0, 0);
              int i6 = View.resolveSizeAndState(0, 0, 0) + 31;
              byte b = (byte) -1;
              byte b1 = (byte) (b + 1);
              method = ChallengeResult.getSDKAppID(c1, i5, i6, -1685458703, false,
                  $$c(b, b1, (byte) (b1 + 1)), new Class[]{int.class, int.class});
            }
            // Invoked statically with the char and the key; the returned Character replaces the
            // char in output.
            charValue = (Character) ((Method) method).invoke(null, params);
          } catch (Throwable t) {
            error = t;
            break;
          }
          output[index] = charValue;
          try {
            Object[] params = new Object[2];
            params[1] = state;
            params[0] = state;
            // Nothing else in this loop advances state.AuthenticationRequestParameters, so the
            // loop ends only when this call changes state.
            Object method = ChallengeResult.getSDKReferenceNumber(-1226189099);
            if (method == null) {
              char c1 = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 14615);
              int i5 = 1948 - Color.argb(0, 0, 0, 0);
              int i6 = Color.blue(0) + 24;
              byte b = (byte) -1;
              byte b1 = (byte) (b + 1);
              method = ChallengeResult.getSDKAppID(c1, i5, i6, 1519278377, false,
                  $$c(b, b1, (byte) b1), new Class[]{Object.class, Object.class});
            }
            ((Method) method).invoke(null, params);
          } catch (Throwable t) {
            error = t;
            break;
          }
          int i5 = $10 + 95;
          $11 = i5 % 128;
          int i6 = i5 % 2;
          continue;
        }
        if (shift > 0) {
          int i4 = $10 + 103;
          $11 = i4 % 128;
          int i5 = i4 % 2;
          state.getSDKTransactionID = shift;
          char[] copy = new char[length];
          System.arraycopy(output, 0, copy, 0, length);
          // Rotates left by shift: copy[0..shift) moves to the end and the rest moves to the
          // front, so abcde with shift 2 becomes cdeab; a shift above length makes arraycopy throw
          // IndexOutOfBoundsException.
          System.arraycopy(copy, 0, output, length - state.getSDKTransactionID, state.getSDKTransactionID);
          System.arraycopy(copy, state.getSDKTransactionID, output, 0, length - state.getSDKTransactionID);
        }
        if (reverse) {
          int i4 = $10 + 123;
          $11 = i4 % 128;
          int i5 = i4 % 2;
          char[] reversed = new char[length];
          state.AuthenticationRequestParameters = 0;
          while (state.AuthenticationRequestParameters < length) {
            // Fills reversed from the end of output, so cdeab becomes baedc; the index again
            // advances only through the reflected call below.
            reversed[state.AuthenticationRequestParameters] = output[length - state.AuthenticationRequestParameters - 1];
            try {
              Object[] params = new Object[2];
              params[1] = state;
              params[0] = state;
              Object method = ChallengeResult.getSDKReferenceNumber(-1226189099);
              if (method == null) {
                char c = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 14615);
                int i6 = View.MeasureSpec.getMode(0) + 1948;
                float complexToFloat = TypedValue.complexToFloat(0);
                int i7 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 24;
                byte b = (byte) -1;
                byte b1 = (byte) (b + 1);
                method = ChallengeResult.getSDKAppID(c, i6, i7, 1519278377, false,
                    $$c(b, b1, (byte) b1), new Class[]{Object.class, Object.class});
              }
              ((Method) method).invoke(null, params);
            } catch (Throwable t) {
              error = t;
              // The labeled break leaves both loops, so the error handling after the outer loop
              // runs.
              break decode;
            }
          }
          output = reversed;
        }
        out[0] = new String(output);
        return;
      }
      // Method.invoke wraps a thrown exception in InvocationTargetException, so the cause is
      // rethrown when present, which brings back the exception the invoked method raised.
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable thrown) {
      // rethrow$ never returns; the throw here only makes the statement complete.
      throw rethrow$(thrown);
    }
  }

  // Builds a short string from the running sum of the $$a bytes.
  private static String $$c(short index, int count, short value) {
    // The output has count * 2 + 1 bytes: bytes[0] is value + 99, and each later byte adds the
    // next $$a entry, starting at $$a[index + 5].
    int last = count * 2;
    int i2 = index + 4;
    int i3 = value + 99;
    byte[] source = $$a;
    byte[] bytes = new byte[last + 1];
    int position;
    // Without a byte table, the start value becomes index + 4 + value + 99.
    if (source == null) {
      position = 0;
      i3 = i2 + i3;
    } else {
      position = 0;
    }
    while (true) {
      i2++;
      bytes[position] = (byte) i3;
      // With count 0, as in both calls from a, the method returns after writing one byte and never
      // reads $$a.
      if (position == last) {
        // The String(byte[], int) constructor with high byte 0 maps each byte to the char of its
        // unsigned value.
        return new String(bytes, 0);
      }
      byte b = source[i2];
      position++;
      i3 += b;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is erased at run time, so this throws the original throwable, checked or not,
    // without wrapping it.
    throw (T) thrown;
  }
}
