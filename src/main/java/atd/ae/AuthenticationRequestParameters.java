/*
 * Verifies a signature over a byte array with a public key, and produces strings at runtime from
 * an input string and an integer offset. The verify path runs createSignature, then initVerify,
 * then update, then verify on the result of encodeSignature, which turns a raw 64-byte r||s value
 * into a DER sequence. The algorithm name, the ASN.1 encoding name and an error message each come
 * from autoDecoded, which drives two methods looked up through ChallengeResult. The static fields
 * are shared state: the static initializer must set decodeKey and decodeSeed before autoDecoded or
 * decodeChunk run, and every method steps a pair of counters whose parity picks its branch.
 */
package atd.ae;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.ay.DecodeState;
import atd.e.ChallengeResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.DERSequence;

/**
 * Implements getDeviceData and the three-argument getSDKAppID declared by the superclass
 * getSDKAppID, keeping all of its state in static fields.
 */
final class AuthenticationRequestParameters extends getSDKAppID {
    /**
     * Read only by decodeChunk, and only for the second and later output bytes; initKeyAndOffset
     * sets it to a zero-length array.
     */
    private static byte[] decodeKey = null;
    private static int decodeOffset;
    /**
     * XORed with a fixed constant into every value autoDecoded produces; set once by initSeed.
     */
    private static long decodeSeed;
    /**
     * decodeCounter and decodeCounterBase are stepped only in autoDecoded; the other pairs below
     * are stepped by the static block and the instance methods.
     */
    private static int decodeCounter;
    private static int decodeCounterBase;
    private static int initCounter;
    private static int initCounterBase;
    private static int primaryCounter;
    private static int secondaryCounter;

    static {
        // Must run before initSeed and before any string is produced, because decodeChunk and
        // autoDecoded read the fields it sets.
        initKeyAndOffset();
        AuthenticationRequestParameters.decodeCounter = 0;
        AuthenticationRequestParameters.decodeCounterBase = 1;
        AuthenticationRequestParameters.initCounter = 0;
        AuthenticationRequestParameters.initCounterBase = 1;
        AuthenticationRequestParameters.primaryCounter = 0;
        AuthenticationRequestParameters.secondaryCounter = 1;
        initSeed();
        ViewConfiguration.getDoubleTapTimeout();
        // With initCounterBase just set to 1, step is 18, which is even, so the branch below is
        // not taken.
        int step = AuthenticationRequestParameters.initCounterBase + 17;
        AuthenticationRequestParameters.initCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns an interned string from autoDecoded. For any key code below 65536, both shifts of
     * KeyEvent.getMaxKeyCode give 0, so the offset is 54251 on either branch.
     */
    @Override
    public final String getDeviceData() {
        int i = 2 % 2;
        // The parity of primaryCounter plus 107 only picks which shift form builds the offset;
        // both branches call autoDecoded the same way.
        int step = AuthenticationRequestParameters.primaryCounter + 107;
        AuthenticationRequestParameters.secondaryCounter = step % 128;
        Object decoded;
        if (step % 2 == 0) {
            int offset = 54251 - (KeyEvent.getMaxKeyCode() >>> 19);
            Object[] out = new Object[1];
            autoDecoded("", offset, out);
            decoded = out[0];
        } else {
            int offset = 54251 - (KeyEvent.getMaxKeyCode() >> 16);
            Object[] out = new Object[1];
            autoDecoded("", offset, out);
            decoded = out[0];
        }
        String result = ((String) decoded).intern();
        int next = AuthenticationRequestParameters.primaryCounter + 77;
        AuthenticationRequestParameters.secondaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Produces result[0] in two passes over decodeState.index. The first pass maps each input char
     * through a transform method and masks it with the seed. The second pass narrows each value to
     * a char. A failure in any reflective call ends both passes and is rethrown unchecked.
     */
    private static void autoDecoded(String encoded, int offset, Object[] result) {
        try {
            int i = 2 % 2;
            int flowStep = AuthenticationRequestParameters.decodeCounterBase + 107;
            AuthenticationRequestParameters.decodeCounter = flowStep % 128;
            // With decodeCounterBase at 1, flowStep is 108, which is even, so decoding proceeds.
            if (flowStep % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            char[] charArray = encoded != null ? encoded.toCharArray() : null;
            DecodeState decodeState = new DecodeState();
            decodeState.offset = offset;
            int length = charArray.length;
            // Holds one 64-bit intermediate per input char, filled in by the first pass and read
            // by the second.
            long[] decodedValues = new long[length];
            decodeState.index = 0;
            Throwable failure;
            while (true) {
                // Neither loop ever increments index itself; each one relies on the advance method
                // (id 2109044837) to move decodeState.index forward, and ends once it reaches the
                // input length.
                if (decodeState.index >= charArray.length) {
                    char[] decodedChars = new char[length];
                    decodeState.index = 0;
                    while (true) {
                        if (decodeState.index >= charArray.length) {
                            result[0] = new String(decodedChars);
                            return;
                        }
                        int charStep = AuthenticationRequestParameters.decodeCounterBase + 107;
                        AuthenticationRequestParameters.decodeCounter = charStep % 128;
                        if (charStep % 2 != 0) {
                            decodedChars[decodeState.index] = (char) (int) decodedValues[decodeState.index];
                            try {
                                Object[] args = new Object[2];
                                args[1] = decodeState;
                                args[0] = decodeState;
                                // Fetched by numeric id; only when ChallengeResult returns null is
                                // it obtained from getSDKAppID with lookup values computed from
                                // platform calls.
                                Object advanceMethod = ChallengeResult.getSDKReferenceNumber(2109044837);
                                if (advanceMethod == null) {
                                    char lookupChar = (char) Color.blue(0);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    int lookupStart = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2359;
                                    int lookupLength = 24 - TextUtils.getCapsMode("", 0, 0);
                                    byte shiftByte = (byte) 1;
                                    byte countByte = (byte) (shiftByte - 1);
                                    advanceMethod = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1848445031, false,
                                            decodeChunk(shiftByte, countByte, (byte) (countByte - 1)), new Class[]{Object.class, Object.class});
                                }
                                ((Method) advanceMethod).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            ((Object) null).hashCode();
                            throw null;
                        }
                        // Narrowing to char keeps only the low 16 bits of each masked value.
                        decodedChars[decodeState.index] = (char) (int) decodedValues[decodeState.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = decodeState;
                            args[0] = decodeState;
                            // Uses the same method id as the first pass, so both passes step
                            // decodeState the same way.
                            Object advanceMethod = ChallengeResult.getSDKReferenceNumber(2109044837);
                            if (advanceMethod == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                char lookupChar = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                                float minVolume = AudioTrack.getMinVolume();
                                int lookupStart = 2359 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                int lookupLength = 23 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                                byte shiftByte = (byte) 1;
                                byte countByte = (byte) (shiftByte - 1);
                                advanceMethod = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1848445031, false,
                                        decodeChunk(shiftByte, countByte, (byte) (countByte - 1)), new Class[]{Object.class, Object.class});
                            }
                            ((Method) advanceMethod).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }

                // The index is saved before the transform call, because that call receives
                // decodeState and the result must be stored at the position that was read.
                int index = decodeState.index;
                int keycode = charArray[decodeState.index];
                long decodedValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = decodeState;
                    args[1] = decodeState;
                    // The char is widened to int to match the int.class parameter the transform
                    // method is looked up with.
                    args[0] = keycode;
                    Object transformMethod = ChallengeResult.getSDKReferenceNumber(1690588225);
                    if (transformMethod == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char lookupChar = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        int lookupStart = 1147 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                        // For a scroll delay below 65536, the shift gives 0, so the lookup length
                        // is 32.
                        int lookupLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 32;
                        byte shiftByte = (byte) 0;
                        byte countByte = (byte) shiftByte;
                        transformMethod = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -2002527299, false,
                                decodeChunk(shiftByte, countByte, (byte) (countByte - 1)), new Class[]{int.class, Object.class, Object.class});
                    }
                    // The transform result is unboxed from Long, so a null return throws and is
                    // caught as a failure like any other.
                    decodedValue = (Long) ((Method) transformMethod).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }

                // The mask is the same for every char, and because XOR undoes itself, applying it
                // twice returns the transform output.
                decodedValues[index] = decodedValue ^ (AuthenticationRequestParameters.decodeSeed ^ 0xeb004f72a5650b49L);
                try {
                    Object[] args = new Object[2];
                    args[1] = decodeState;
                    args[0] = decodeState;
                    Object advanceMethod = ChallengeResult.getSDKReferenceNumber(2109044837);
                    if (advanceMethod == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char lookupChar = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        int lookupStart = KeyEvent.normalizeMetaState(0) + 2359;
                        int lookupLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 24;
                        byte shiftByte = (byte) 1;
                        byte countByte = (byte) (shiftByte - 1);
                        advanceMethod = ChallengeResult.getSDKAppID(lookupChar, lookupStart, lookupLength, -1848445031, false,
                                decodeChunk(shiftByte, countByte, (byte) (countByte - 1)), new Class[]{Object.class, Object.class});
                    }
                    ((Method) advanceMethod).invoke(null, args);
                    // On success, control goes back to the index check; only a caught failure
                    // reaches the break below.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }

            // Reflection failures are reported through their cause when one exists.
            Throwable cause = failure.getCause();
            // Method.invoke wraps an exception thrown by the target in an
            // InvocationTargetException, so unwrapping the cause surfaces the target's own
            // exception.
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Also catches the throws just above, so checked throwables leave this method through
            // rethrow without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the boolean from Signature.verify over the DER form of signatureBytes. Provider
     * errors and a malformed signature surface as GeneralSecurityException subclasses rather than
     * as false.
     */
    @Override
    public final boolean getSDKAppID(byte[] signatureBytes, byte[] data, PublicKey publicKey) throws GeneralSecurityException {
        int i = 2 % 2;
        // With the starting secondaryCounter of 1, step is 116, which is even, so the verifying,
        // returning branch is taken.
        int step = AuthenticationRequestParameters.secondaryCounter + 115;
        AuthenticationRequestParameters.primaryCounter = step % 128;
        if (step % 2 == 0) {
            // A new Signature comes from createSignature on every call, so separate calls never
            // share verifier state.
            Signature verifier = createSignature();
            verifier.initVerify(publicKey);
            verifier.update(data);
            boolean verified = verifier.verify(encodeSignature(signatureBytes));
            int next = AuthenticationRequestParameters.primaryCounter + 95;
            AuthenticationRequestParameters.secondaryCounter = next % 128;
            int parity = next % 2;
            return verified;
        }
        Signature verifier = createSignature();
        verifier.initVerify(publicKey);
        verifier.update(data);
        verifier.verify(encodeSignature(signatureBytes));
        throw null;
    }

    /**
     * Gets the algorithm name from autoDecoded. View.getDefaultSize(0, 0) returns its size
     * argument 0 for an unspecified measure spec, so the offset is 28277. Signature.getInstance
     * throws NoSuchAlgorithmException if no provider supports the name.
     */
    private static Signature createSignature() throws GeneralSecurityException {
        int i = 2 % 2;
        int step = AuthenticationRequestParameters.primaryCounter + 103;
        AuthenticationRequestParameters.secondaryCounter = step % 128;
        int parity = step % 2;
        int offset = 28277 - View.getDefaultSize(0, 0);
        Object[] out = new Object[1];
        autoDecoded("", offset, out);
        Signature signature = Signature.getInstance(((String) out[0]).intern());
        int next = AuthenticationRequestParameters.secondaryCounter + 13;
        AuthenticationRequestParameters.primaryCounter = next % 128;
        if (next % 2 != 0) {
            int crash = 26 / 0;
        }
        return signature;
    }

    // Converts a raw 64-byte (r || s) signature into its DER-encoded sequence form.
    private static byte[] encodeSignature(byte[] signature) throws GeneralSecurityException {
        int i = 2 % 2;
        int step = AuthenticationRequestParameters.primaryCounter + 75;
        AuthenticationRequestParameters.secondaryCounter = step % 128;
        int parity = step % 2;
        // Only exactly 64 bytes are treated as raw r||s; any other length is returned unchanged,
        // so input already in DER passes through.
        if (signature.length == 64) {
            // half is 32, so r is bytes 0 to 31 and s is bytes 32 to 63.
            int half = signature.length / 2;
            byte[] rBytes = Arrays.copyOfRange(signature, 0, half);
            byte[] sBytes = Arrays.copyOfRange(signature, half, signature.length);
            ASN1EncodableVector vector = new ASN1EncodableVector();
            // Signum 1 reads the bytes as unsigned. An r starting with 0x80 stays positive, and
            // its DER INTEGER gains a leading zero byte, making it 33 content bytes.
            vector.add(new ASN1Integer(new BigInteger(1, rBytes)));
            vector.add(new ASN1Integer(new BigInteger(1, sBytes)));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // When elapsedRealtime is positive, the encoding-name offset is 37507.
            int encodingOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 37506;
            Object[] encodingOut = new Object[1];
            autoDecoded("", encodingOffset, encodingOut);
            // The encoding name from autoDecoded selects which ASN1OutputStream form writes into
            // the byte buffer.
            ASN1OutputStream asn1Stream = ASN1OutputStream.create(stream, ((String) encodingOut[0]).intern());
            try {
                asn1Stream.writeObject(new DERSequence(vector));
            }
            catch (IOException e) {
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // convertQuartSecToDecDegrees(0) is 0.0, so the message offset is 37013.
                int messageOffset = 37013 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                Object[] messageOut = new Object[1];
                autoDecoded("", messageOffset, messageOut);
                String message = ((String) messageOut[0]).intern();
                throw new SignatureException(message, e);
            }

            // Both counter updates start from the same secondaryCounter value; the second one
            // overwrites primaryCounter and decides the branch.
            int base = AuthenticationRequestParameters.secondaryCounter;
            int next = base + 119;
            AuthenticationRequestParameters.primaryCounter = next % 128;
            int nextParity = next % 2;
            int last = base + 125;
            AuthenticationRequestParameters.primaryCounter = last % 128;
            if (last % 2 != 0) {
                stream.toByteArray();
                ((Object) null).hashCode();
                throw null;
            }
            // Returns the complete DER sequence written to the buffer by writeObject.
            return stream.toByteArray();
        }

        return signature;
    }

    /**
     * Called from the static block, after initKeyAndOffset; autoDecoded reads the seed on every
     * char it processes.
     */
    static void initSeed() {
        AuthenticationRequestParameters.decodeSeed = 6883958104878631600L;
    }

    // Builds a short name by accumulating deltas from the decode key.
    private static String decodeChunk(short shift, byte lengthFactor, int keyIndex) {
        // Each step of lengthFactor adds three bytes; the shown callers pass 0, giving a length of
        // 1.
        int length = lengthFactor * 3 + 1;
        byte[] key = AuthenticationRequestParameters.decodeKey;
        int value = 66 - shift;
        // position is incremented before each key read, so the first delta comes from key[keyIndex
        // + 5].
        int position = keyIndex + 4;
        byte[] out = new byte[length];
        int written;
        if (key == null) {
            written = 0;
            // With no key, the first byte becomes position + length instead of 66 - shift.
            value = position + length;
        } else {
            written = 0;
        }
        while (true) {
            position++;
            int next = written + 1;
            // The first byte is written before any key access. For decodeChunk(1, 0, -1), length
            // is 1 and the value 65 is returned without touching the key; shift 0 gives 66.
            out[written] = (byte) value;
            if (next == length) {
                // The deprecated String(byte[], int) constructor uses hibyte 0 here, so each byte
                // becomes a char in the range 0 to 255.
                return new String(out, 0);
            }
            byte delta = key[position];
            written = next;
            value += delta;
        }
    }

    /**
     * A zero-length key is safe only for one-byte results, because any second byte would index
     * past its end.
     */
    static void initKeyAndOffset() {
        AuthenticationRequestParameters.decodeKey = new byte[]{};
        AuthenticationRequestParameters.decodeOffset = 152;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased and never checked, so any throwable is rethrown
        // as is; the RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
