/*
 * Holds a request as four values taken from the nested Builder: an id string, a status value, a
 * reference map and a byte array. The public accessors never read a field directly. Each one wraps
 * the instance in an argument array and calls dispatch with a code pair plus some runtime
 * readings, and dispatch picks one private reader to return. Every reader, and most Builder
 * methods, also step static counters shared by all instances. Builder needs setAppId before build.
 * It checks body/status combinations through ChallengeResultCancelled, and its error messages come
 * from decodeChars.
 */
package atd.b;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ChallengeResultCompleted {
    /**
     * Holds the builder's appId string. readDeviceId returns it, and randomToken is the accessor
     * that reaches that reader.
     */
    private final String deviceId;
    private final ChallengeResultCancelled status;
    /**
     * The very map the builder held, assigned without copying, so later changes to the map passed
     * to setReferences also show up here.
     */
    private final Map<String, List<String>> references;
    /**
     * The builder's own copy of the body bytes, or null when the status was set through get().
     * readAppKey hands out a fresh copy on every call.
     */
    private final byte[] appKey;

    /**
     * Package-private. In the shown code only Builder.build calls it, and only after checking that
     * appId is non-null. No field is validated here.
     */
    ChallengeResultCompleted(Builder builder) {
        deviceId = builder.appId;
        status = builder.status;
        references = builder.references;
        appKey = builder.appKey;
    }

    /**
     * Shared by every instance and stepped by each reader. These are separate from Builder's
     * counters of the same names. Each update stores a value % 128.
     */
    private static int sequenceA = 1, sequenceB = 0;

    // Picks the field to return from the code pair that each accessor passes in.
    public static Object dispatch(int noise0, int noise1, int noise2, int code, int noise3, int codeOffset, Object[] args) {
        // The accessors pass code pairs whose two parts sum to 3, 1, 0 and 2 (getAppIdBytes,
        // referenceMap, getStatus, randomToken). The casts they apply match readAppKey,
        // getReferenceMap, the status branch and readDeviceId in that order. The other arguments
        // are runtime readings folded into the same arithmetic.
        int notCode = ~code;
        int orTerm = ~(notCode | noise3) | codeOffset;
        int xorTerm = ~(notCode | ~noise3) | ~(~codeOffset | notCode) | ~(codeOffset | code | noise3);
        int norTerm = ~(noise3 | codeOffset);
        // All of this is int arithmetic that wraps silently on overflow, so the large constants
        // and products never throw.
        int sum = codeOffset + code + noise1 + -813770285 * noise2 + 135932771 * noise0;
        int sumSquared = sum * sum;
        int partial = codeOffset * 1149714451 + 247108311 + code * 1149714091 + orTerm * -720 + xorTerm * -360
                + norTerm * 360 + noise1 * 1149713731 + noise2 * 1918847289 + noise0 * -2006650391
                + sumSquared * 460980224;
        int selector = 526900465 * codeOffset + 74317824 + -1745228167 * code + -249289968 * orTerm
                + 2022838664 * xorTerm + -2022838664 * norTerm + 277610496 * noise1 + 1331953664 * noise2
                + -366739456 * noise0 + -1308753920 * sumSquared + partial * partial * -1418592256;
        Object result;
        // Selector 1 returns the reference map, 2 the id string and 3 the key bytes. Any other
        // value falls through to the status branch.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    ChallengeResultCompleted completed = (ChallengeResultCompleted) args[0];
                    int parity = 2 % 2;
                    int current = ChallengeResultCompleted.sequenceA;
                    int low = current & 0x3f;
                    // This equals current + 63. The or/and-not part is current ^ 63, and the
                    // shifted low bits add back twice the bits the two share. With sequenceA at 1
                    // the result is 64.
                    int next = ((current | 0x3f) & ~low) + (low << 1);
                    int wrapped = next % 128;
                    sequenceB = wrapped;
                    int nextParity = next % 2;
                    result = completed.status;
                    // This equals wrapped + 75. Continuing the example, 64 + 75 = 139, so
                    // sequenceA becomes 139 % 128 = 11.
                    int after = ((wrapped | 0x4b) << 1) - (wrapped & ~0x4b | ~wrapped & 0x4b);
                    ChallengeResultCompleted.sequenceA = after % 128;
                    int afterParity = after % 2;
                } else {
                    result = readAppKey(args);
                }
            } else {
                result = readDeviceId(args);
            }
        } else {
            result = getReferenceMap(args);
        }
        return result;
    }

    /**
     * Returns the stored id string unchanged. It reads sequenceB and then writes both counters.
     */
    private static Object readDeviceId(Object[] args) {
        ChallengeResultCompleted completed = (ChallengeResultCompleted) args[0];
        int parity = 2 % 2;
        int current = ChallengeResultCompleted.sequenceB;
        // The same identity as in dispatch: this is current + 63.
        int next = (current ^ 0x3f) + ((current & 0x3f) << 1);
        int wrapped = next % 128;
        sequenceA = wrapped;
        int nextParity = next % 2;
        String deviceId = completed.deviceId;
        // This simplifies to wrapped + 111. For example, 11 + 111 = 122, which is stored as is
        // because it is below 128.
        int after = (wrapped ^ 0x6f) + ((wrapped & 0x6f) << 1);
        ChallengeResultCompleted.sequenceB = after % 128;
        if (after % 2 != 0) {
            int trap = 14 / 0;
        }
        return deviceId;
    }

    /**
     * Returns the stored map itself rather than a copy, so callers can change the request's
     * references through it.
     */
    private static Object getReferenceMap(Object[] args) {
        ChallengeResultCompleted completed = (ChallengeResultCompleted) args[0];
        int parity = 2 % 2;
        // Since -2 - ~x equals x - 1, this is sequenceB + 13. Starting from 0 it gives 13.
        int next = -2 - ~(sequenceB + 14);
        int wrapped = next % 128;
        sequenceA = wrapped;
        int nextParity = next % 2;
        Map<String, List<String>> references = completed.references;
        int flipped = wrapped & ~0x31 | ~wrapped & 0x31;
        int carry = (wrapped & 0x31) << 1;
        // This adds flipped and carry back together, which gives wrapped + 49. With 13 the result
        // is 62.
        int after = ((flipped | carry) << 1) - (flipped ^ carry);
        sequenceB = after % 128;
        if (after % 2 != 0) {
            int trap = 50 / 0;
        }
        return references;
    }

    /**
     * Returns a copy of the key bytes, or null when none were set.
     */
    private static Object readAppKey(Object[] args) {
        ChallengeResultCompleted completed = (ChallengeResultCompleted) args[0];
        int parity = 2 % 2;
        int current = ChallengeResultCompleted.sequenceA;
        // (c & 45) + (c | 45) always equals c + 45, because the and-part and or-part together
        // count each bit of both operands once.
        int next = (current & 0x2d) + (current | 0x2d);
        sequenceB = next % 128;
        int nextParity = next % 2;
        byte[] appKey = completed.appKey;
        if (appKey != null) {
            int low = current & 0x6f;
            int mixed = -(-(current ^ 0x6f | low));
            // low is a subset of mixed (c | 111), so the expression reduces to mixed + low, which
            // is current + 111.
            int after = ((low | mixed) << 1) - (mixed ^ low);
            sequenceB = after % 128;
            byte[] copy;
            if (after % 2 != 0) {
                copy = Arrays.copyOf(appKey, appKey.length);
                int trap = 64 / 0;
            } else {
                // Arrays.copyOf gives the caller its own array, so writing into the returned bytes
                // leaves the stored key unchanged.
                copy = Arrays.copyOf(appKey, appKey.length);
            }
            int last = sequenceB + 71;
            ChallengeResultCompleted.sequenceA = last % 128;
            if (last % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return copy;
        }
        // This is the null-key path, reached for example after get(). It steps the counter from
        // the sequenceA value read at entry.
        current += 95;
        sequenceB = current % 128;
        if (current % 2 != 0) {
            int trap = 87 / 0;
        }
        return null;
    }

    /**
     * Returns a copy of the body bytes passed to post, or null after get().
     */
    public final byte[] getAppIdBytes() {
        Object[] args = {this};
        // The uid, uptime, priority and CPU time readings only feed dispatch's arithmetic. They
        // are not stored.
        int uid = android.os.Process.myUid();
        int uptime = (int) SystemClock.uptimeMillis();
        int priority = Thread.currentThread().getPriority();
        return (byte[]) dispatch((int) android.os.Process.getElapsedCpuTime(), uptime, priority,
                2092889204, uid, -2092889201, args);
    }

    /**
     * Returns the live reference map shared with the builder.
     */
    public final Map<String, List<String>> referenceMap() {
        Object[] args = {this};
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        int activeCount = Thread.activeCount();
        int uptime = (int) SystemClock.uptimeMillis();
        return (Map) dispatch((int) Runtime.getRuntime().totalMemory(), activeCount, uptime,
                1198293932, totalMemory, -1198293931, args);
    }

    /**
     * The code pair sums to 0, which is not 1, 2 or 3, so dispatch lands in its default branch and
     * returns status.
     */
    public final ChallengeResultCancelled getStatus() {
        Object[] args = {this};
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        int realtime = (int) SystemClock.elapsedRealtime();
        int realtimeAgain = (int) SystemClock.elapsedRealtime();
        return (ChallengeResultCancelled) dispatch((int) Thread.currentThread().getId(), realtime, realtimeAgain,
                -207146330, totalMemory, 207146330, args);
    }

    /**
     * Returns the stored appId string. The Random draw, thread ids and priority only feed
     * dispatch's arithmetic.
     */
    public final String randomToken() {
        Object[] args = {this};
        int random = new Random().nextInt(538101664);
        int tid = android.os.Process.myTid();
        int threadId = (int) Thread.currentThread().getId();
        return (String) dispatch(Thread.currentThread().getPriority(), tid, threadId, -795516553,
                random, 795516555, args);
    }

    /**
     * Collects the four values for a request. Defaults cover status and references, but appId must
     * be set before build succeeds.
     */
    public static final class Builder {
        /**
         * Delta table walked by decodeName. read() installs it from the static initialiser.
         */
        private static byte[] nameBytes;
        private static int nameSeed;
        /**
         * Counters stepped by decodeChars and the builder methods, kept % 128. They are
         * independent of the outer class's counters.
         */
        private static int decodeCounterA;
        private static int decodeCounterB;
        private static int sequenceB;
        private static int sequenceA;
        /**
         * The four key chars used in every decode round. key3 and key1 are XORed with a long
         * constant and truncated to char before mixing, while key4 and key2 go in as the fourth
         * call argument.
         */
        private static char key1;
        private static char key2;
        private static char key3;
        private static char key4;
        /**
         * Set only by setStatus: a copy of the body, or null.
         */
        byte[] appKey;
        /**
         * Stays null until setAppId succeeds, and build rejects null.
         */
        String appId;
        Map<String, List<String>> references;
        ChallengeResultCancelled status;

        /**
         * Defaults to GET with no body and an empty HashMap, so only appId must be supplied.
         */
        public Builder() {
            this.status = ChallengeResultCancelled.GET;
            this.references = new HashMap();
        }

        static {
            // read() runs first so that nameBytes is in place before any decodeName call made
            // during decoding.
            read();
            decodeCounterA = 0;
            decodeCounterB = 1;
            sequenceB = 0;
            sequenceA = 1;
            key1 = '\ue6aa';
            key2 = '\u394a';
            key3 = '\u7c36';
            key4 = '\u1371';
        }

        /**
         * Rejects both null and empty input with a NullPointerException whose message comes from
         * decodeChars. Any other string is stored unchanged.
         */
        public final Builder setAppId(String appToken) {
            int parity = 2 % 2;
            int next = sequenceA + 71;
            sequenceB = next % 128;
            int nextParity = next % 2;
            if (appToken != null) {
                if (!appToken.isEmpty()) {
                    appId = appToken;
                    int after = sequenceA + 69;
                    sequenceB = after % 128;
                    int afterParity = after % 2;
                    return this;
                }
                int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 13;
                Object[] out = new Object[1];
                decodeChars("", length, out);
                String message = ((String) out[0]).intern();
                throw new NullPointerException(message);
            }
            int length = 12 - TextUtils.indexOf("", "", 0);
            Object[] out = new Object[1];
            decodeChars("", length, out);
            String message = ((String) out[0]).intern();
            throw new NullPointerException(message);
        }

        // Decodes a protected string two chars at a time; each round step runs through a reflectively loaded method.
        private static void decodeChars(String encoded, int length, Object[] out) {
            // Works on pairs of chars. Each pair goes through 16 rounds that alternately replace
            // the right and then the left half, and the result is written back at the same
            // position.
            try {
                int parity = 2 % 2;
                int counter = decodeCounterB;
                int next = counter + 115;
                decodeCounterA = next % 128;
                if (next % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                Object source;
                if (encoded != null) {
                    counter += 35;
                    decodeCounterA = counter % 128;
                    int counterParity = counter % 2;
                    source = encoded.toCharArray();
                    int after = decodeCounterB + 75;
                    decodeCounterA = after % 128;
                    int afterParity = after % 2;
                } else {
                    source = encoded;
                }
                char[] chars = (char[]) source;
                // The cursor's position is set to zero once here. After that it is moved only by
                // the advance method invoked below, and the outer loop depends on that call to
                // make progress.
                atd.ay.BuildConfig cursor = new atd.ay.BuildConfig();
                char[] decoded = new char[chars.length];
                cursor.position = 0;
                char[] pair = new char[2];
                // Reads position + 1 on each step, so an odd-length input would index past the end
                // of chars.
                while (cursor.position < chars.length) {
                    pair[0] = chars[cursor.position];
                    pair[1] = chars[cursor.position + 1];
                    // The running sum starts at 58224 and drops by 40503 after each round. After
                    // 16 rounds it is 58224 - 648048 = -589824.
                    int sum = 58224;
                    int round = 0;
                    while (true) {
                        Throwable failure;
                        attempt: {
                            if (round < 16) {
                                char right = pair[1];
                                char left = pair[0];
                                // Addition binds tighter than XOR, so this is (left + sum) ^
                                // ((left << 4) + truncated key3).
                                int mixed = left + sum ^ (left << 4) + (char) (int) (key3 ^ 0x8ad5e4f7015aa0c9L);
                                int shifted = left >>> 5;
                                char shiftKey = key4;
                                char newRight;
                                try {
                                    Object[] callArgs = new Object[4];
                                    callArgs[3] = (int) shiftKey;
                                    callArgs[2] = shifted;
                                    callArgs[1] = mixed;
                                    callArgs[0] = (int) right;
                                    // Fetched from a cache by id. On a miss it is loaded with four
                                    // int parameters, using arguments computed from platform
                                    // calls, and its Character result is unboxed.
                                    Object roundMethod = atd.e.ChallengeResult.cachedMethod(-1514854054);
                                    if (roundMethod == null) {
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        char loaderKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                                                - 1);
                                        int offset = 912 - TextUtils.indexOf("", '0');
                                        int count = 43 - MotionEvent.axisFromString("");
                                        byte zero = (byte) 0;
                                        byte zeroCopy = (byte) zero;
                                        roundMethod = atd.e.ChallengeResult.loadMethod(loaderKey, offset, count, 1238541990,
                                                false, decodeName(zero, zeroCopy, (byte) (zeroCopy + 1)),
                                                new Class[]{int.class, int.class, int.class, int.class});
                                    }
                                    // Combines the old right half with the mixed value, the left
                                    // half shifted right by 5, and key4 to produce the new right
                                    // half.
                                    newRight = (Character) ((Method) roundMethod).invoke(null, callArgs);
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break attempt;
                                }
                                // The right half is stored before the left side is computed, so
                                // the second call works from the updated right half; swapping the
                                // order changes the output.
                                pair[1] = newRight;
                                char nextLeft = pair[0];
                                int nextMixed = newRight + sum
                                        ^ (newRight << 4) + (char) (int) (key1 ^ 0x8ad5e4f7015aa0c9L);
                                int nextShifted = newRight >>> 5;
                                char nextShiftKey = key2;
                                char newLeft;
                                try {
                                    Object[] callArgs = new Object[4];
                                    callArgs[3] = (int) nextShiftKey;
                                    callArgs[2] = nextShifted;
                                    callArgs[1] = nextMixed;
                                    callArgs[0] = (int) nextLeft;
                                    Object roundMethod = atd.e.ChallengeResult.cachedMethod(-1514854054);
                                    if (roundMethod == null) {
                                        char loaderKey = (char) View.MeasureSpec.getMode(0);
                                        int offset = ExpandableListView.getPackedPositionType(0L) + 913;
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        int count = 45 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                        byte zero = (byte) 0;
                                        byte zeroCopy = (byte) zero;
                                        roundMethod = atd.e.ChallengeResult.loadMethod(loaderKey, offset, count, 1238541990,
                                                false, decodeName(zero, zeroCopy, (byte) (zeroCopy + 1)),
                                                new Class[]{int.class, int.class, int.class, int.class});
                                    }
                                    newLeft = (Character) ((Method) roundMethod).invoke(null, callArgs);
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break attempt;
                                }
                                pair[0] = newLeft;
                                // The sum changes only after both halves of a round are done.
                                sum -= 40503;
                                round++;
                                continue;
                            }
                            decoded[cursor.position] = pair[0];
                            decoded[cursor.position + 1] = pair[1];
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = cursor;
                                callArgs[0] = cursor;
                                // A second reflective method, given the cursor as both arguments;
                                // this is the call that moves the position forward.
                                Object advanceMethod = atd.e.ChallengeResult.cachedMethod(1047242843);
                                if (advanceMethod == null) {
                                    float minVolume = AudioTrack.getMinVolume();
                                    char loaderKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                    int offset = TextUtils.getTrimmedLength("") + 2132;
                                    int count = 31 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    advanceMethod = atd.e.ChallengeResult.loadMethod(loaderKey, offset, count, -770955353, false,
                                            decodeName(zero, zeroCopy, (byte) zeroCopy), new Class[]{Object.class, Object.class});
                                }
                                ((Method) advanceMethod).invoke(null, callArgs);
                                // Leaves the round loop once the pair is stored and the cursor
                                // advanced, and the outer while then takes the next pair.
                                break;
                            } catch (Throwable caught) {
                                failure = caught;
                            }
                        }
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException. Its cause is rethrown when present, otherwise
                        // the failure itself.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                }
                // The caller's length truncates the output, so it must not exceed the number of
                // decoded chars.
                out[0] = new String(decoded, 0, length);
            } catch (Throwable thrown) {
                // rethrow lets checked throwables leave this method without a throws clause.
                throw rethrow(thrown);
            }
        }

        /**
         * Stores the caller's map reference without copying or a null check. The built request
         * will share that same map.
         */
        public final Builder setReferences(Map<String, List<String>> map) {
            int parity = 2 % 2;
            int current = sequenceA;
            int next = current + 85;
            sequenceB = next % 128;
            if (next % 2 != 0) {
                this.references = map;
                ((Object) null).hashCode();
                throw null;
            }
            this.references = map;
            current += 39;
            sequenceB = current % 128;
            int currentParity = current % 2;
            return this;
        }

        /**
         * Selects GET with no body. Through setStatus this also clears any body set earlier.
         */
        public final Builder get() {
            int parity = 2 % 2;
            int next = sequenceA + 121;
            sequenceB = next % 128;
            Builder builder;
            if (next % 2 != 0) {
                builder = setStatus(ChallengeResultCancelled.GET, null);
                int trap = 15 / 0;
            } else {
                builder = setStatus(ChallengeResultCancelled.GET, null);
            }
            return builder;
        }

        /**
         * Selects POST. setStatus applies the body rules and copies the bytes.
         */
        public final Builder post(byte[] bytes) {
            int parity = 2 % 2;
            int next = sequenceA + 53;
            sequenceB = next % 128;
            int nextParity = next % 2;
            ChallengeResultCancelled post = ChallengeResultCancelled.POST;
            if (nextParity != 0) {
                setStatus(post, bytes);
                ((Object) null).hashCode();
                throw null;
            }
            return setStatus(post, bytes);
        }

        /**
         * Checks run in order: null status, then a body on a status that doesn't permit one, then
         * a missing body on a status that requires one. Fields change only after all three pass.
         */
        private Builder setStatus(ChallengeResultCancelled newStatus, byte[] bytes) {
            int parity = 2 % 2;
            int next = sequenceA + 43;
            sequenceB = next % 128;
            int nextParity = next % 2;
            if (newStatus != null) {
                // The IllegalArgumentException message is a decoded prefix, then the status, then
                // a decoded suffix.
                if (bytes != null && !ChallengeResultCancelled.permitsRequestBody(newStatus)) {
                    StringBuilder text = new StringBuilder();
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int prefixLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 7;
                    Object[] prefix = new Object[1];
                    decodeChars("", prefixLength, prefix);
                    StringBuilder withStatus = text.append(((String) prefix[0]).intern()).append(newStatus);
                    int suffixLength = (ViewConfiguration.getTapTimeout() >> 16) + 30;
                    Object[] suffix = new Object[1];
                    decodeChars("", suffixLength, suffix);
                    String message = withStatus.append(((String) suffix[0]).intern()).toString();
                    throw new IllegalArgumentException(message);
                }
                // This check applies only when no body was given; it rejects statuses that require
                // a body.
                if (bytes == null) {
                    int check = sequenceA + 7;
                    sequenceB = check % 128;
                    int checkParity = check % 2;
                    if (ChallengeResultCancelled.requiresRequestBody(newStatus)) {
                        StringBuilder text = new StringBuilder();
                        int prefixLength = 6 - ImageFormat.getBitsPerPixel(0);
                        Object[] prefix = new Object[1];
                        decodeChars("", prefixLength, prefix);
                        StringBuilder withStatus = text.append(((String) prefix[0]).intern()).append(newStatus);
                        int suffixLength = 26 - (ViewConfiguration.getScrollBarSize() >> 8);
                        Object[] suffix = new Object[1];
                        decodeChars("", suffixLength, suffix);
                        String message = withStatus.append(((String) suffix[0]).intern()).toString();
                        throw new IllegalArgumentException(message);
                    }
                }
                // Reached only after both checks pass, so a rejected call leaves status and appKey
                // as they were.
                this.status = newStatus;
                byte[] copy;
                // Copying keeps later writes to the caller's array out of the builder. A null body
                // also clears an earlier key.
                if (bytes != null) {
                    copy = Arrays.copyOf(bytes, bytes.length);
                } else {
                    int after = sequenceA + 69;
                    sequenceB = after % 128;
                    if (after % 2 != 0) {
                        int unused = 5 / 4;
                    }
                    copy = null;
                }
                appKey = copy;
                return this;
            }
            // A null status is rejected with a NullPointerException that carries a decoded
            // message.
            int length = View.MeasureSpec.getSize(0) + 15;
            Object[] out = new Object[1];
            decodeChars("", length, out);
            String message = ((String) out[0]).intern();
            throw new NullPointerException(message);
        }

        /**
         * Requires appId. Every other field has a default from the constructor.
         */
        public final ChallengeResultCompleted build() {
            int parity = 2 % 2;
            int next = sequenceB + 7;
            sequenceA = next % 128;
            missing: {
                if (next % 2 == 0) {
                    String current = appId;
                    int trap = 71 / 0;
                    if (current == null) {
                        break missing;
                    }
                } else if (appId == null) {
                    break missing;
                }
                // The constructor takes the map and key array by reference. A later setStatus
                // assigns a new array, so the built request keeps its own.
                ChallengeResultCompleted request = new ChallengeResultCompleted(this);
                int after = sequenceA + 105;
                sequenceB = after % 128;
                if (after % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return request;
            }
            // A missing appId ends in an IllegalStateException with a decoded message.
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 12;
            Object[] out = new Object[1];
            decodeChars("", length, out);
            String message = ((String) out[0]).intern();
            throw new IllegalStateException(message);
        }

        // Rebuilds a method name from the stored byte deltas.
        private static String decodeName(int size, byte start, int base) {
            // The first output byte is initial. Each later byte is the previous one minus the next
            // delta from data, starting at the index held in value.
            byte[] data = nameBytes;
            // The starting index into data is 4 - 4 * start.
            int value = 4 - start * 4;
            // The first output byte is 116 - 2 * base.
            int initial = 116 - base * 2;
            // The output holds 4 * size + 1 bytes, so a size of 0 yields exactly one byte and
            // reads no delta.
            int length = size * 4 + 1;
            byte[] result = new byte[length];
            fill: {
                int delta;
                int index;
                int written;
                if (data == null) {
                    delta = length;
                    index = value;
                    written = 0;
                } else {
                    int first = 0;
                    index = value;
                    value = initial;
                    written = first + 1;
                    result[first] = (byte) value;
                    if (written == length) {
                        break fill;
                    }
                    delta = data[index];
                }
                while (true) {
                    // Subtraction in int and then a narrowing cast to byte makes each step wrap
                    // modulo 256.
                    value += -delta;
                    index++;
                    int slot = written;
                    written = slot + 1;
                    result[slot] = (byte) value;
                    if (written == length) {
                        break;
                    }
                    delta = data[index];
                }
            }
            // The String(byte[], int hibyte) constructor builds each char as (hibyte << 8) | (byte
            // & 0xff). With 0, each byte maps to a char from 0 to 255.
            return new String(result, 0);
        }

        /**
         * Called from the static initialiser before the counters and keys are assigned. It
         * installs the delta table and the seed.
         */
        static void read() {
            nameBytes = new byte[]{};
            nameSeed = 163;
        }

        /**
         * The unchecked cast to T lets any throwable, checked or not, escape undeclared. The
         * RuntimeException return type lets callers write "throw rethrow(x)" so the compiler sees
         * the path end.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
