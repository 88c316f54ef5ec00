/*
 * Parses, holds and writes back message extension entries. fromJsonArray walks a JSON array and
 * turns each element into a JsonObject result. When that result is an instance of a class whose
 * name decodeTableString builds at run time, the private constructor parses it. That constructor
 * reads name, id, criticality and data in that order and throws ProtocolException when name or id
 * is longer than 64 characters, when the extension is critical, or when the data text is longer
 * than 8059 characters. The exception messages come from decodeKeyedString. getVersion reads a
 * version field from data, toJson writes the four fields back out, and clear resets them.
 */
package atd.message;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.error.ProtocolException;
import atd.json.JsonConverter;
import atd.json.JsonFields;
import atd.protocol.ErrorDescription;
import atd.protocol.MessageField;
import atd.protocol.ParseResult;
import atd.runtime.MethodCache;
import atd.status.ErrorCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageExtension
{
  /**
   * Extension name; at most 64 characters when parsed from JSON.
   */
  private String name;
  /**
   * Extension id; the same 64-character limit applies when parsed.
   */
  private String id;
  /**
   * Criticality flag; the JSON constructor rejects true, so a parsed instance keeps false.
   */
  private boolean critical;
  /**
   * Extension payload; when parsed, its toString text may be at most 8059 characters long.
   */
  private JsonObject data;
  private static byte[] encodedBytesB;
  private static int encodedOffsetB;
  private static byte[] encodedBytesA;
  private static int encodedOffsetA;
  /**
   * Key words that decodeKeyedString passes through a reflected int method before use;
   * initKeyTable sets this.
   */
  private static int[] keyTable;
  /**
   * cursorB and cursorA are stepped modulo 128 inside decodeKeyedString, and the parity of cursorB
   * + 3 picks the round branch there.
   */
  private static int cursorB;
  private static int cursorA;
  /**
   * stateC and stateD are stepped modulo 128 by the accessors and parsers, and their parity picks
   * branches in fromJsonArray, getVersion and toJson.
   */
  private static int stateB;
  private static int stateA;
  private static int stateD;
  private static int stateC;
  
  /**
   * Each element goes through JsonFields.toObject with MessageField.NONE. A matching result is
   * unwrapped as ParseResult.Success and handed to the private constructor, so that constructor's
   * ProtocolException reaches the caller.
   */
  static List<MessageExtension> fromJsonArray(final JsonArray element) throws ProtocolException {
    try {
      final int n = 2 % 2;
      final ArrayList<MessageExtension> value = new ArrayList<MessageExtension>();
      final int n2 = MessageExtension.stateC + 121;
      MessageExtension.stateD = n2 % 128;
      final int n3 = n2 % 2;
      int i = 0;
      // The size is read again on each pass, so an empty array returns an empty list.
      while (i < element.getSize()) {
        final int n4 = MessageExtension.stateD + 45;
        MessageExtension.stateC = n4 % 128;
        if (n4 % 2 == 0) {
          final ParseResult<JsonObject> messageVersion = JsonFields.toObject(element.get(i), MessageField.NONE);
          // The same derived byte is passed as all three decodeTableString arguments, which set
          // the decoded name's length, start value and table index.
          final byte b = (byte)(MessageExtension.encodedBytesA[18] + 1);
          final byte b2 = (byte)b;
          final Object[] array = new Object[1];
          decodeTableString(b, b2, (byte)b2, array);
          // Elements whose result is not an instance of the decoded class are skipped without an
          // error.
          if (Class.forName((String)array[0]).isInstance(messageVersion)) {
            value.add(new MessageExtension((JsonObject)((ParseResult.Success)messageVersion).getValue()));
          }
          ++i;
          continue;
        }
        final ParseResult<JsonObject> messageVersion = JsonFields.toObject(element.get(i), MessageField.NONE);
        final byte b3 = (byte)(MessageExtension.encodedBytesA[18] + 1);
        final byte b4 = (byte)b3;
        final Object[] array2 = new Object[1];
        decodeTableString(b3, b4, (byte)b4, array2);
        Class.forName((String)array2[0]).isInstance(messageVersion);
        throw null;
      }
      return value;
    }
    catch (Throwable thrown) {
      // sneakyThrow rethrows the caught Throwable as is, so a checked ProtocolException leaves
      // without being wrapped.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Builds an extension locally without any length checks, and sets critical to false.
   */
  public MessageExtension(final String name, final String id, final JsonObject data) {
    this.name = name;
    this.id = id;
    this.critical = false;
    this.data = data;
  }
  
  /**
   * Each getOrThrow raises when its field is absent or mistyped, and every limit is checked before
   * the next field is read.
   */
  private MessageExtension(final JsonObject data) throws ProtocolException {
    this.name = (String)JsonFields.readString(data, MessageField.MESSAGE_EXTENSION_NAME).getOrThrow();
    // A name that is too long is reported before the id is even read.
    if (this.name.length() <= 64) {
      this.id = (String)JsonFields.readString(data, MessageField.MESSAGE_EXTENSION_ID).getOrThrow();
      if (this.id.length() <= 64) {
        this.critical = (Boolean)JsonFields.readBoolean(data, MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR).getOrThrow();
        // A critical extension is rejected with MESSAGE_EXTENSION_MISSING before its data is read.
        if (!this.critical) {
          this.data = (JsonObject)JsonFields.readObject(data, MessageField.MESSAGE_EXTENSION_DATA).getOrThrow();
          // The bound applies to the serialized text of the object, not to its number of keys.
          if (this.data.toString().length() <= 8059) {
            return;
          }
          final int[] array = {};
          // Message length: getScrollDefaultDelay shifted right by 16 is 0 for any delay below
          // 65536, which gives 20 characters.
          final int scrollDefaultDelay = 20 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
          final Object[] array2 = new Object[1];
          decodeKeyedString(array, scrollDefaultDelay, array2);
          throw new ProtocolException(((String)array2[0]).intern(), ErrorCode.DATA_ELEMENT_INVALID_FORMAT, ErrorDescription.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_DATA);
        }
        else {
          final int[] array3 = {};
          final float minVolume = AudioTrack.getMinVolume();
          // The sign of the minimum volume is -1, 0 or 1, so the decoded length is 39, 40 or 41.
          final int n = (minVolume > 0.0f) ? 1 : ((minVolume == 0.0f) ? 0 : -1);
          final Object[] array4 = new Object[1];
          decodeKeyedString(array3, n + 40, array4);
          throw new ProtocolException(((String)array4[0]).intern(), ErrorCode.MESSAGE_EXTENSION_MISSING, ErrorDescription.MESSAGE_EXTENSION_IS_CRITICAL);
        }
      }
      else {
        final int[] array5 = {};
        final int touchSlop = ViewConfiguration.getTouchSlop();
        // touchSlop shifted right by 8 is 0 for any slop below 256, which gives a length of 20.
        final int n2 = 20 + (touchSlop >> 8);
        final Object[] array6 = new Object[1];
        decodeKeyedString(array5, n2, array6);
        throw new ProtocolException(((String)array6[0]).intern(), ErrorCode.DATA_ELEMENT_INVALID_FORMAT, ErrorDescription.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_ID);
      }
    }
    else {
      final int[] array7 = {};
      // The length is 20 plus the key code returned for the empty string.
      final int keyCodeFromString = KeyEvent.keyCodeFromString("");
      final int n3 = 20 + keyCodeFromString;
      final Object[] array8 = new Object[1];
      decodeKeyedString(array7, n3, array8);
      throw new ProtocolException(((String)array8[0]).intern(), ErrorCode.DATA_ELEMENT_INVALID_FORMAT, ErrorDescription.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_NAME);
    }
  }
  
  // Decodes packed int pairs into a string through block cipher rounds resolved by reflection.
  private static void decodeKeyedString(final int[] array, final int n, final Object[] array2) {
    // n is the number of characters kept. array holds two ints per block, and the char buffer is
    // twice its length.
    try {
      final int n2 = 2 % 2;
      final CipherState state = new CipherState();
      final char[] array3 = new char[4];
      final char[] array4 = new char[array.length * 2];
      int[] keys = MessageExtension.keyTable;
      Throwable failure;
      transform: {
        // When keyTable is set, each entry is replaced by the result of a static int method. That
        // method is looked up in MethodCache under id 209113659 and created there only on a miss.
        if (keys != null) {
          final int length = keys.length;
          final int[] array5 = new int[length];
          for (int i = 0; i < length; ++i) {
            final int n3 = keys[i];
            int value;
            try {
              final Object[] array6 = { n3 };
              Object method = MethodCache.get(209113659);
              if (method == null) {
                final char resolveSize = (char)View.resolveSize(0, 0);
                final float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                final int n4 = 715 + ((complexToFraction > 0.0f) ? 1 : ((complexToFraction == 0.0f) ? 0 : -1));
                final int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
                final int n5 = 34 + (keyRepeatTimeout >> 16);
                final byte b = -1;
                final byte b2 = (byte)(b + 1);
                method = MethodCache.create(resolveSize, n4, n5, -535732793, false, decodeEncodedString(b, b2, (byte)b2), new Class[] { int.class });
              }
              value = (Integer)((Method)method).invoke(null, array6);
            }
            catch (Throwable e) {
              failure = e;
              // A failing reflected call leaves the whole transform and goes to the rethrow below.
              break transform;
            }
            array5[i] = value;
          }
          keys = array5;
        }
        // length comes from the transformed copy and bounds the arraycopy into array9 below.
        final int length = keys.length;
        final int[] array9 = new int[length];
        int[] tableKeys = MessageExtension.keyTable;
        // keyTable is transformed a second time, and this copy becomes the round keys.
        if (tableKeys != null) {
          final int n6 = MessageExtension.cursorA + 7;
          MessageExtension.cursorB = n6 % 128;
          final int n7 = n6 % 2;
          final int length2 = tableKeys.length;
          final int[] array10 = new int[length2];
          for (int j = 0; j < length2; ++j) {
            final int n8 = MessageExtension.cursorB + 17;
            MessageExtension.cursorA = n8 % 128;
            final int n9 = n8 % 2;
            final int n10 = tableKeys[j];
            int value;
            try {
              final Object[] array11 = { n10 };
              Object method = MethodCache.get(209113659);
              if (method == null) {
                final char c = (char)(1 + MotionEvent.axisFromString(""));
                final int n11 = 714 - TextUtils.lastIndexOf("", '0', 0);
                final int n12 = 33 - TextUtils.indexOf("", '0');
                final byte b3 = -1;
                final byte b4 = (byte)(b3 + 1);
                method = MethodCache.create(c, n11, n12, -535732793, false, decodeEncodedString(b3, b4, (byte)b4), new Class[] { int.class });
              }
              value = (Integer)((Method)method).invoke(null, array11);
            }
            catch (Throwable e) {
              failure = e;
              break transform;
            }
            array10[j] = value;
          }
          tableKeys = array10;
        }
        // array9 holds the round keys: the rounds read entries from index 0 upward, and the final
        // step reads entries 16 and 17.
        System.arraycopy(tableKeys, 0, array9, 0, length);
        state.index = 0;
        rounds: while (true) {
          if (state.index < array.length) {
            final int n13 = MessageExtension.cursorA + 27;
            MessageExtension.cursorB = n13 % 128;
            final int n14 = n13 % 2;
            // Each pair of ints is split into four 16-bit chars and joined back into 32-bit
            // halves. For example, 0x00010002 gives chars 1 and 2, so left = (1 << 16) + 2 =
            // 65538.
            array3[0] = (char)(array[state.index] >> 16);
            array3[1] = (char)array[state.index];
            array3[2] = (char)(array[state.index + 1] >> 16);
            array3[3] = (char)array[state.index + 1];
            state.left = (array3[0] << 16) + array3[1];
            state.right = (array3[2] << 16) + array3[3];
            // The key schedule is transformed by CipherState.transformKey before each block and
            // again after it.
            CipherState.transformKey(array9);
            int k = 0;
            // Each round XORs left with a key word and feeds it to roundFunction. The reflected
            // method combines that value with state to form the new right, and the old right
            // becomes left.
            while (k < 16) {
              final int n15 = MessageExtension.cursorB + 3;
              MessageExtension.cursorA = n15 % 128;
              // The cursor parity picks a branch: the even branch advances k by 53, which ends the
              // loop after one round, and the odd branch steps k by one.
              if (n15 % 2 == 0) {
                state.left ^= array9[k];
                final int round = CipherState.roundFunction(state.left);
                int value;
                try {
                  final Object[] array14 = new Object[4];
                  array14[3] = state;
                  array14[2] = state;
                  array14[1] = round;
                  array14[0] = state;
                  Object method = MethodCache.get(135379975);
                  if (method == null) {
                    final char c = (char)(android.os.Process.myPid() >> 22);
                    final int n16 = TextUtils.lastIndexOf("", '0', 0, 0) + 310;
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    method = MethodCache.create(c, n16, 25 - ((uptimeMillis < 0L) ? -1 : ((uptimeMillis == 0L) ? 0 : 1)), -462015493, false, "", new Class[] { Object.class, int.class, Object.class, Object.class });
                  }
                  value = (Integer)((Method)method).invoke(null, array14);
                }
                catch (Throwable e) {
                  failure = e;
                  break rounds;
                }
                state.left = state.right;
                state.right = value;
                k += 53;
                continue;
              }
              state.left ^= array9[k];
              final int round = CipherState.roundFunction(state.left);
              int value;
              try {
                final Object[] array14 = new Object[4];
                array14[3] = state;
                array14[2] = state;
                array14[1] = round;
                array14[0] = state;
                Object method = MethodCache.get(135379975);
                if (method == null) {
                  final char size = (char)View.MeasureSpec.getSize(0);
                  final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                  method = MethodCache.create(size, 310 - ((elapsedRealtimeNanos < 0L) ? -1 : ((elapsedRealtimeNanos == 0L) ? 0 : 1)), 24 + (ViewConfiguration.getFadingEdgeLength() >> 16), -462015493, false, "", new Class[] { Object.class, int.class, Object.class, Object.class });
                }
                value = (Integer)((Method)method).invoke(null, array14);
              }
              catch (Throwable e) {
                failure = e;
                break rounds;
              }
              state.left = state.right;
              state.right = value;
              ++k;
            }
            // After the rounds the halves are swapped back and XORed with key words 16 and 17.
            final int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= array9[16];
            state.left ^= array9[17];
            final int left = state.left;
            final int right = state.right;
            // Unsigned shifts split each half into two chars without sign extension.
            array3[0] = (char)(state.left >>> 16);
            array3[1] = (char)state.left;
            array3[2] = (char)(state.right >>> 16);
            array3[3] = (char)state.right;
            CipherState.transformKey(array9);
            // The four chars are stored at index * 2, and then a third cached reflected method
            // receives the state before the next pass.
            array4[state.index * 2] = array3[0];
            array4[state.index * 2 + 1] = array3[1];
            array4[state.index * 2 + 2] = array3[2];
            array4[state.index * 2 + 3] = array3[3];
            try {
              final Object[] array17 = new Object[2];
              array17[1] = state;
              array17[0] = state;
              Object method = MethodCache.get(278449499);
              if (method == null) {
                final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                method = MethodCache.create((char)(((currentThreadTimeMillis < -1L) ? -1 : ((currentThreadTimeMillis == -1L) ? 0 : 1)) + 15314), 240 - ExpandableListView.getPackedPositionGroup(0L), 44 - Color.green(0), -50380121, false, "", new Class[] { Object.class, Object.class });
              }
              ((Method)method).invoke(null, array17);
              continue;
            }
            catch (Throwable e) {
              failure = e;
              break;
            }
          }
          // Only the first n chars become the string, so n may not be larger than twice
          // array.length.
          array2[0] = new String(array4, 0, n);
          return;
        }
      }
      // Method.invoke wraps the callee's exception in InvocationTargetException, so the cause is
      // rethrown when one exists.
      final Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Returns the stored name. The counter updates around the read do not change the result.
   */
  public final String getName() {
    final int n = 2 % 2;
    final int n1 = MessageExtension.stateC;
    final int n2 = n1 + 15;
    MessageExtension.stateD = n2 % 128;
    final int n3 = n2 % 2;
    final String name = this.name;
    final int n4 = n1 + 81;
    MessageExtension.stateD = n4 % 128;
    final int n5 = n4 % 2;
    return name;
  }
  
  /**
   * Returns the stored id, which is null after clear.
   */
  public final String getId() {
    final int n = 2 % 2;
    final int n1 = MessageExtension.stateC + 13;
    final int n2 = MessageExtension.stateD = n1 % 128;
    final int n3 = n1 % 2;
    final String id = this.id;
    final int n4 = n2 + 43;
    MessageExtension.stateC = n4 % 128;
    final int n5 = n4 % 2;
    return id;
  }
  
  /**
   * Returns the payload object itself, not a copy made here.
   */
  public final JsonObject getData() {
    final int n = 2 % 2;
    final int n1 = MessageExtension.stateD + 27;
    final int n2 = MessageExtension.stateC = n1 % 128;
    final int n3 = n1 % 2;
    final JsonObject data = this.data;
    final int n4 = n2 + 77;
    MessageExtension.stateD = n4 % 128;
    final int n5 = n4 % 2;
    return data;
  }
  
  /**
   * Returns null when data is null or when the version field's result is not an instance of the
   * decoded class. Otherwise it unwraps the string from ParseResult.Success.
   */
  public final String getVersion() {
    try {
      final int n = 2 % 2;
      final int stateD = MessageExtension.stateC + 77;
      MessageExtension.stateD = stateD % 128;
      if (stateD % 2 == 0) {
        final JsonObject data = this.data;
        final int n1 = 36 / 0;
        if (data == null) {
          return null;
        }
      }
      else if (this.data == null) {
        return null;
      }
      // A missing or mistyped version gives a non-success result here rather than an exception.
      final ParseResult<String> messageVersion = JsonFields.readString(this.data, MessageField.MESSAGE_EXTENSION_VERSION);
      final byte b = (byte)(MessageExtension.encodedBytesA[18] + 1);
      final byte b2 = (byte)b;
      final Object[] array = new Object[1];
      decodeTableString(b, b2, (byte)b2, array);
      if (!Class.forName((String)array[0]).isInstance(messageVersion)) {
        return null;
      }
      final String version = (String)((ParseResult.Success)messageVersion).getValue();
      final int stateD2 = MessageExtension.stateD + 1;
      MessageExtension.stateC = stateD2 % 128;
      if (stateD2 % 2 != 0) {
        final int n2 = 43 / 0;
      }
      return version;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Writes the four fields under their MessageField keys, and converts data to org.json form with
   * JsonConverter.toOrgJson.
   */
  public final JSONObject toJson() throws JSONException {
    final int n = 2 % 2;
    final JSONObject jsonObject = new JSONObject();
    jsonObject.put(MessageField.MESSAGE_EXTENSION_NAME.getKey(), (Object)this.name);
    jsonObject.put(MessageField.MESSAGE_EXTENSION_ID.getKey(), (Object)this.id);
    jsonObject.put(MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR.getKey(), this.critical);
    jsonObject.put(MessageField.MESSAGE_EXTENSION_DATA.getKey(), (Object)JsonConverter.toOrgJson(this.data));
    final int stateD = MessageExtension.stateC + 9;
    MessageExtension.stateD = stateD % 128;
    if (stateD % 2 == 0) {
      final int n2 = 62 / 0;
    }
    return jsonObject;
  }
  
  /**
   * Resets all four instance fields, so the getters then return null. Static counters are stepped
   * just as in the accessors.
   */
  public final void clear() {
    final int n = 2 % 2;
    final int stateD = MessageExtension.stateD;
    final int n1 = stateD + 103;
    MessageExtension.stateC = n1 % 128;
    final int n2 = n1 % 2;
    this.name = null;
    this.id = null;
    this.critical = false;
    this.data = null;
    final int n3 = stateD + 87;
    MessageExtension.stateC = n3 % 128;
    final int n4 = n3 % 2;
  }
  
  /**
   * Sets keyTable to an empty array. The static initializer calls it after the counters are
   * seeded.
   */
  static void initKeyTable() {
    keyTable = new int[0];
  }
  
  // Builds a string by subtracting successive bytes of encodedBytesB from a running value.
  private static String decodeEncodedString(final int n, final int n2, final byte b) {
    // The output is b * 4 + 1 bytes long. The first byte is n2 * 3 + 122, and each later byte
    // subtracts the next table byte, read from index n + 5 onward.
    final int n3 = b * 4;
    int n4 = n + 4;
    final byte[] encodedBytesB = MessageExtension.encodedBytesB;
    int n5 = n2 * 3 + 122;
    final byte[] array = new byte[n3 + 1];
    int n6;
    if (encodedBytesB == null) {
      n6 = 0;
      n5 = -n4 + n5;
    }
    else {
      n6 = 0;
    }
    while (true) {
      ++n4;
      array[n6] = (byte)n5;
      if (n6 == n3) {
        // The hibyte String constructor with 0 maps each byte to one char in the range 0 to 255.
        return new String(array, 0);
      }
      ++n6;
      n5 = -encodedBytesB[n4] + n5;
    }
  }
  
  // Builds a string by subtracting successive bytes of encodedBytesA from a running value.
  private static void decodeTableString(final byte b, final byte b2, final int n, final Object[] array) {
    final byte[] encodedBytesA = MessageExtension.encodedBytesA;
    // The output is b * 2 + 34 bytes long, the start value is b2 * 3 + 97, and table reads begin
    // at index n * 4 + 4.
    final int n1 = b * 2 + 34;
    int n2 = b2 * 3 + 97;
    int n3 = n * 4 + 4;
    final byte[] array2 = new byte[n1];
    int n4;
    if (encodedBytesA == null) {
      final int n5 = n2 + -n3;
      ++n3;
      n2 = n5 + 1;
      n4 = 0;
    }
    else {
      n4 = 0;
    }
    while (true) {
      final int n5 = n4 + 1;
      array2[n4] = (byte)n2;
      if (n5 == n1) {
        array[0] = new String(array2, 0);
        return;
      }
      final byte b3 = encodedBytesA[n3];
      ++n3;
      // Each new byte is the previous value minus the table byte plus one.
      n2 = n2 + -b3 + 1;
      n4 = n5;
    }
  }
  
  /**
   * Installs the table and offset that decodeTableString reads from.
   */
  static void initTableBytes() {
    encodedBytesA = new byte[] {};
    encodedOffsetA = 113;
  }
  
  /**
   * Installs the table and offset that decodeEncodedString reads from.
   */
  static void initEncodedBytes() {
    encodedBytesB = new byte[] {};
    encodedOffsetB = 96;
  }
  
  /**
   * The unchecked cast to T lets any Throwable, checked or not, be thrown unchanged, and the
   * declared return type lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
  
  static {
    // The tables are filled and the counters seeded before any method runs. cursorA and stateD
    // start at 1, and cursorB, stateB and stateC start at 0.
    initEncodedBytes();
    MessageExtension.cursorB = 0;
    MessageExtension.cursorA = 1;
    initTableBytes();
    MessageExtension.stateB = 0;
    MessageExtension.stateA = 1;
    MessageExtension.stateC = 0;
    MessageExtension.stateD = 1;
    initKeyTable();
    // These platform calls run only for their effects, and their results are discarded.
    SystemClock.elapsedRealtime();
    ViewConfiguration.getLongPressTimeout();
    CdmaCellLocation.convertQuartSecToDecDegrees(0);
    final int n = MessageExtension.stateB + 97;
    MessageExtension.stateA = n % 128;
    final int n2 = n % 2;
  }
}
