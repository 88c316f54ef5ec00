/*
 * Provides two public checks on the running app: `signaturesOf` returns its signing certificates,
 * and `isPackageListed` reports whether a string fetched from the `PackageManager` for the app's
 * own package name appears in a caller-supplied collection. Both entry points pack their arguments
 * into an `Object[]` and call `dispatch`, which evaluates an arithmetic expression over its
 * integer arguments to pick `getSignatures` or `containsPackage`. Those two methods get a class
 * name and a method name from `decodeChars` and call that method reflectively on the
 * `PackageManager`. `decodeChars` reads `charData` and `seedValue` and uses helper methods built
 * through `atd.loader.MethodCache`, whose names come from `decryptString` over `stringKeys`. The
 * static counters `slot` and `slotB` are shared by every method and are updated in turn as control
 * moves through them.
 */
package atd.signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.codec.DecodeState;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public final class SignatureHelper {
    /**
     * Byte table read by `decryptString`; it is filled by `initKeys` before any other static use
     * of the class.
     */
    private static byte[] stringKeys;
    private static int keyOffset;
    /**
     * `slot` and `slotB` always lie in 0..127: each update is a non-negative counter plus a
     * positive constant, taken modulo 128, and both start at 0 or 1.
     */
    private static int slot;
    private static int slotB;
    /**
     * Source characters for `decodeChars`, indexed from the offset each caller passes.
     */
    private static char[] charData;
    /**
     * Passed unchanged as the third argument to the second per-character helper in `decodeChars`
     * on every position.
     */
    private static long seedValue;

    static {
        // `initKeys` runs before the other assignments so that `stringKeys` is set by the time any
        // method of the class can call `decryptString`.
        initKeys();
        slot = 0;
        slotB = 1;
        charData = new char[]{};
        seedValue = -1909891578064121156L;
    }

    /**
     * `args[0]` must be a `Context` and `args[1]` a `Collection<String>`; the casts throw
     * `ClassCastException` otherwise. The result is `true` only when the fetched string is
     * non-empty and equal to some element of the collection.
     */
    private static Object containsPackage(Object[] args) {
        try {
            boolean result = false;
            Context ctx = (Context) args[0];
            Collection<String> packages = (Collection<String>) args[1];

            // Each counter update reads the other counter, so the values depend on the order in
            // which methods in this class have run before.
            slot = (slotB + 61) % 128;
            if (slot % 2 != 0) {
                ctx.getPackageManager();
                Object o = null;
                o.hashCode();
            }
            PackageManager pm = ctx.getPackageManager();
            // A missing `PackageManager` never yields `true`: this branch only returns the
            // unchanged `false` result or ends with an exception.
            if (pm == null) {
                int maxMemory = (int) Runtime.getRuntime().maxMemory();
                int mem3 = ~maxMemory;
                int mem4 = ~(mem3 & 0x9fb7f969 | 0x9fb7f969 ^ mem3);
                int mem5 = 0x747d37de & mem4 | ~mem4 & 0x8b82c821;
                int mem6 = mem4 & 0x8b82c821;
                int mem7 = (mem6 & mem5 | mem5 ^ mem6) * -591;
                int mem8 = 0x2df8793c & mem7;
                int mem9 = (mem7 | 0x2df8793c) & ~mem8;
                int mem10 = -(-(mem8 << 1));
                int mem11 = (mem9 & mem10) + (mem9 | mem10);
                int mem12 = 0x747c16de & maxMemory | ~maxMemory & 0x8b83e921;
                int mem13 = maxMemory & 0x8b83e921;
                int mem14 = mem13 & mem12 | mem12 ^ mem13;
                int mem15 = (mem14 & 0x9fb6d869 | (0x60492796 & mem14 | ~mem14 & 0x9fb6d869)) * 591;
                int mem16 = mem11 & mem15;
                int mem17 = ((mem11 ^ mem15 | mem16) << 1) - ((mem15 | mem11) & ~mem16);
                int cpuTime = (int) android.os.Process.getElapsedCpuTime();
                int cpu19 = ~cpuTime;
                int cpu20 = ~(0x985bc557 ^ cpu19 | 0x985bc557 & cpu19);
                int cpu21 = 0x542238c8 & cpu19 | 0xabddc737 & cpuTime;
                int cpu22 = 0x542238c8 & cpuTime;
                int cpu23 = ~(cpu21 & cpu22 | cpu21 ^ cpu22);
                int cpu24 = cpu20 & cpu23;
                int cpu25 = ((cpu20 | cpu23) & ~cpu24 | cpu24) * 217;
                int cpu26 = 0xb018b370 & cpu25;
                int cpu27 = (cpu25 | 0xb018b370) & ~cpu26;
                int cpu28 = -(-(cpu26 << 1));
                int cpu29 = 0x985bc557 & cpuTime;
                int cpu30 = (0x985bc557 | cpuTime) & ~cpu29;
                int cpu31 = ~(cpu30 & cpu29 | cpu30 ^ cpu29);
                int cpu32 = 0x23840220 ^ cpu31;
                int cpu33 = cpu31 & 0x23840220;
                int cpu34 = (cpu27 ^ cpu28) + ((cpu27 & cpu28) << 1) - ~((cpu33 & cpu32 | cpu32 ^ cpu33) * 217) - 1;
                int cpu35 = (cpuTime | cpu19) & ~cpuTime;
                int cpu36 = 0x542238c8 ^ cpu35;
                int cpu37 = cpu35 & 0x542238c8;
                int cpu38 = cpu37 & cpu36 | cpu36 ^ cpu37;
                int cpu39 = (cpu38 | ~cpu38) & ~cpu38;
                int cpu40 = -(-((cpu39 & 0x67a43aa8 | 0x67a43aa8 ^ cpu39) * 217));
                int cpu41 = cpu34 ^ cpu40;
                int cpu42 = (cpu40 & cpu34 | cpu41) << 1;
                int cpu43 = -cpu41;
                if (mem17 > ((cpu42 | cpu43) << 1) - (cpu42 ^ cpu43)) {
                    throw null;
                }
                return result;
            }

            // The app's own package name is the single argument to the reflective call below.
            String pkgName = ctx.getPackageName();
            slotB = (slot + 0x6B) % 128;
            if (slotB % 2 != 0) { }
            slotB = (slot + 0xF) % 128;
            if (slotB % 2 != 0) { }

            String pkgToCheckStr;
            try {
                // The decoded method is called with exactly one `String`, matching the
                // `String.class` parameter type passed to `getMethod`.
                Object[] migArgs = new Object[]{pkgName};

                // Length, offset and key of the class name to decode
                int argb = Color.argb(0, 0, 0, 0);
                // `Color.argb(0, 0, 0, 0)` is 0, so `mix8` is 0x21 and `mix9` is 0, giving `mix10
                // = 33`, the number of characters decoded for the class name.
                int mix8 = ~argb & 0x21 | argb & ~0x21;
                int mix9 = (argb & 0x21) << 1;
                int mix10 = (mix8 & mix9) + (mix9 | mix8);
                int offsetAfter = TextUtils.getOffsetAfter("", 0);
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int mix11 = -(keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
                int myTid = android.os.Process.myTid();
                int mix12 = mix11 * 934 - 932;
                int mix13 = ~mix11;
                int mix14 = ~myTid;
                int mix15 = ~myTid & (myTid | mix14);
                int mix16 = ~mix15 & mix13 | ~mix13 & mix15;
                int mix17 = mix13 & mix15;
                int mix18 = mix17 & mix16 | mix16 ^ mix17;
                int mix19 = (mix18 | ~mix18) & ~mix18;
                int mix20 = ~1 & mix19;
                int mix21 = (mix19 | 0xfffffffe) & ~mix20;
                int mix22 = -~-(-((mix21 & mix20 | mix21 ^ mix20) * -933));
                int mix23 = -2 - ~(((mix12 | mix22) << 1) - (mix22 ^ mix12));
                int mix24 = ~mix14 & ~1 | mix14 & 1;
                int mix25 = mix14 & ~1;
                int mix26 = ~(mix25 & mix24 | mix24 ^ mix25);
                int mix27 = ~mix11 & ~1 | mix11 & 1;
                int mix28 = ~1 & mix11;
                int mix29 = ~(mix27 & mix28 | mix27 ^ mix28);
                int mix30 = mix26 & mix29;
                int mix31 = (mix26 | mix29) & ~mix30;
                int mix32 = -~((mix31 & mix30 | mix31 ^ mix30) * 933);
                int mix33 = -2 - ~((mix23 & mix32) + (mix32 | mix23));
                int mix34 = ~(mix11 ^ 1 | mix11 & 1) * 933;
                Object[] classNameOut = new Object[1];
                // `decodeChars` reports its result through `classNameOut[0]` instead of a return
                // value; the cast on the next line relies on it being a `String`.
                decodeChars(mix10, offsetAfter, (char) ((mix33 & mix34) + (mix33 | mix34)), classNameOut);
                // `Class.forName` throws `ClassNotFoundException` if the decoded text names no
                // loadable class; the catch below passes it on.
                Class<?> targetClass = Class.forName((String) classNameOut[0]);

                // Length, offset and key of the method name to decode
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                // Same scheme as the class name: platform values fold into the length, offset and
                // key char for the method name.
                int mix35 = 21 - ~-(-(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
                int mix36 = -TextUtils.indexOf("", "", 0);
                int mix37 = (mix36 | 0x21) << 1;
                int mix38 = -(mix36 ^ 0x21);
                int mix39 = (mix37 ^ mix38) + ((mix38 & mix37) << 1);
                int mix40 = -ExpandableListView.getPackedPositionType(0L);
                int myUid = android.os.Process.myUid();
                int mix41 = mix40 * -813 + 3304392;
                int mix42 = ~0x1fa3 & mix40;
                int mix43 = ~mix42 & (0xffffe05c | mix40);
                int mix44 = ~mix40;
                int mix45 = ~(mix43 ^ mix42 | mix42 & mix43);
                int mix46 = mix40 & myUid;
                int mix47 = ~(mix40 ^ myUid | mix46);
                int mix48 = ~mix45 & mix47 | ~mix47 & mix45;
                int mix49 = mix45 & mix47;
                int mix50 = -~((mix48 & mix49 | mix48 ^ mix49) * -814);
                int mix51 = -2 - ~((mix41 ^ mix50) + ((mix50 & mix41) << 1));
                int mix52 = ~myUid;
                int mix53 = ~myUid & (mix52 | myUid);
                int mix54 = mix53 & ~0x1fa3 | 0xffffe05c ^ mix53;
                int mix55 = (mix54 | ~mix54) & ~mix54;
                int mix56 = mix44 & 0x1fa3;
                int mix57 = (mix44 | 0x1fa3) & ~mix56;
                int mix58 = ~(mix57 & mix56 | mix57 ^ mix56);
                int mix59 = mix55 & mix58;
                int mix60 = (mix58 | mix55) & ~mix59;
                int mix61 = mix60 & mix59 | mix60 ^ mix59;
                int mix62 = ~(~mix46 & (mix40 | myUid) | mix46);
                int mix63 = ~mix62 & mix61 | ~mix61 & mix62;
                int mix64 = mix61 & mix62;
                int mix65 = (mix64 & mix63 | mix63 ^ mix64) * 407;
                int mix66 = mix51 & mix65;
                int mix67 = mix66 + (mix65 ^ mix51 | mix66);
                int mix68 = ~mix40;
                int mix69 = ~(mix68 & ~0x1fa3 | ~mix68 & 0x1fa3 | mix68 & 0x1fa3);
                int mix70 = mix68 ^ myUid;
                int mix71 = mix68 & myUid;
                int mix72 = mix71 & mix70 | mix70 ^ mix71;
                int mix73 = (mix72 | ~mix72) & ~mix72;
                int mix74 = mix69 & mix73;
                int mix75 = (mix73 | mix69) & ~mix74;
                int mix76 = mix75 & mix74 | mix75 ^ mix74;
                int mix77 = mix52 & 0x1fa3 | myUid & ~0x1fa3;
                int mix78 = myUid & 0x1fa3;
                int mix79 = mix77 & mix78 | mix77 ^ mix78;
                int mix80 = (mix79 | ~mix79) & ~mix79;
                Object[] methodNameOut = new Object[1];
                decodeChars(mix35, mix39, (char) (mix67 - ~((mix76 & mix80 | mix76 ^ mix80) * 407) - 1), methodNameOut);
                // The target method runs on `pm` as receiver, so the decoded class must be one
                // that `pm` is an instance of, or `invoke` throws `IllegalArgumentException`.
                pkgToCheckStr = (String) targetClass.getMethod((String) methodNameOut[0], String.class).invoke(pm, migArgs);
            } catch (Throwable e) {
                // Exceptions thrown inside the invoked method arrive wrapped with a cause;
                // throwing the cause exposes the underlying exception to the outer handler.
                Throwable cause = e.getCause();
                if (cause != null) throw cause;
                throw e;
            }

            // A `null` or empty string skips the search and falls through to the `false` return at
            // the end.
            if (pkgToCheckStr != null) {
                slot = (slotB + 0x37) % 128;
                if (slot % 2 != 0) { }
                if (!pkgToCheckStr.isEmpty()) {
                    Iterator<String> it = packages.iterator();
                    slotB = (slot + 0x13) % 128;
                    if (slotB % 2 != 0) { }
                    // An empty collection returns `false`. The loop stops at the first match, so
                    // duplicates in the collection do not change the result.
                    while (it.hasNext()) {
                        slotB = (slot + 0xF) % 128;
                        if (slotB % 2 == 0) {
                            it.next().equals(pkgToCheckStr);
                            throw null;
                        }
                        // Comparison is exact and case-sensitive through `String.equals`; a `null`
                        // element makes `it.next().equals` throw `NullPointerException`.
                        if (it.next().equals(pkgToCheckStr)) {
                            slotB = (slot + 0x4D) % 128;
                            if (slotB % 2 == 0) {
                                throw null;
                            }
                            return true;
                        }
                        slot = (slotB + 7) % 128;
                        if (slot % 2 != 0) { }
                    }
                    slotB = (slot + 0x23) % 128;
                    if (slotB % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
            }
            slot = (slotB + 0x13) % 128;
            if (slot % 2 != 0) { }
            return result;
        } catch (Throwable e) { throw rethrow(e); }
    }

    // Chooses one of the two lookups through an opaque expression over the arguments.
    public static Object dispatch(int key, int noise, int noise2, int noise3, Object[] args, int keyMask, int noise4) {
        int notKey = ~key;
        int keyOrMask = notKey | keyMask;
        int termA = ~(keyOrMask | noise4);
        int termB = ~noise4 | ~(~keyMask | key);
        int termC = ~(noise4 | keyMask) | (~(notKey | noise4) | ~keyOrMask);
        // `sum` and `sumSquared` mix every argument except `noise4` into the expression; all
        // arithmetic wraps in 32-bit `int`.
        int sum = key + keyMask + noise2 + -953487067 * noise + -1992133889 * noise3;
        int sumSquared = sum * sum;
        int inner = key * 272661978 - 2115615402 + keyMask * 272662804 + termA * 413 + termB * -413 + termC * 413
                + noise2 * 272662391 + noise * 2077717299 + noise3 * 1957688713 + sumSquared * 166854656;
        // The expression result decides the branch: any value other than 1 selects
        // `getSignatures`, exactly 1 selects `containsPackage`. Each caller casts the returned
        // object to its own result type, so the branch taken must match what that caller expects.
        return 1737059190 * key + 1765277696 + 1051104396 * keyMask + termA * -342977397 + 342977397 * termB
                + -342977397 * termC + 1394081792 * noise2 + -1703411712 * noise + 1961361408 * noise3
                + 907935744 * sumSquared + inner * inner * -213778432 != 1
                ? getSignatures(args) : containsPackage(args);
    }

    /**
     * `args[0]` must be a `Context`. The result is `null` when there is no `PackageManager`, an
     * empty array when the package lookup throws `NameNotFoundException`, and otherwise the
     * signatures taken from the fetched `PackageInfo`.
     */
    private static Object getSignatures(Object[] args) {
        try {
            Context ctx = (Context) args[0];
            slotB = (slot + 0xB) % 128;
            if (slotB % 2 != 0) { }
            PackageManager pm = ctx.getPackageManager();
            // With no `PackageManager` the method returns `null`, not an empty array, so callers
            // of `signaturesOf` must handle both.
            if (pm == null) {
                slot = (slotB + 3) % 128;
                if (slot % 2 != 0) {
                    int i = 33 / 0;
                }
                slotB = (slot + 7) % 128;
                if (slotB % 2 != 0) { }
                return null;
            }

            // Starts as an empty array so that the `NameNotFoundException` path still returns a
            // non-null value.
            Signature[] sigs = new Signature[0];
            try {
                // API 28 added `SigningInfo`; older releases only offer the legacy `signatures`
                // field, so each path asks for a different flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    slotB = (slot + 0x59) % 128;
                    String pkgName;
                    if (slotB % 2 != 0) {
                        pkgName = ctx.getPackageName();
                    } else {
                        ctx.getPackageName();
                        Object o1 = null;
                        o1.hashCode();
                        throw null;
                    }
                    slotB = (slot + 81) % 128;
                    if (slotB % 2 != 0) { }

                    PackageInfo pi;
                    try {
                        Object[] callArgs = new Object[2];
                        // The argument order (name first, flags second) must match the
                        // `String.class, int.class` parameter types given to `getMethod`.
                        callArgs[1] = PackageManager.GET_SIGNING_CERTIFICATES;
                        callArgs[0] = pkgName;
                        int rgb = Color.rgb(0, 0, 0);
                        int mix9 = rgb & 0x1000021;
                        int mix10 = rgb ^ 0x1000021 | mix9;
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int mix11 = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                        int mix12 = mix11 & 1;
                        char keyChar = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        Object[] classNameOut = new Object[1];
                        // `Color.rgb(0, 0, 0)` is 0xFF000000, so `mix9` is 0x01000000 and `mix10`
                        // is 0xFF000021. Then `(0xFF000021 << 1) - 0xFE000021` gives a length of
                        // 33, the same class-name length as in `containsPackage`. With a positive
                        // zoom timeout, `mix11` is -1 and the offset works out to 0.
                        decodeChars(((mix9 | mix10) << 1) - (mix10 ^ mix9), ((mix11 | 1) & ~mix12) + (mix12 << 1),
                                keyChar, classNameOut);
                        // The decoded class is resolved fresh on every call; nothing here caches
                        // the `Class` object.
                        Class<?> targetClass = Class.forName((String) classNameOut[0]);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int mix13 = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                        int myPid = android.os.Process.myPid();
                        int mix14 = mix13 * 306;
                        int mix15 = (mix14 & 0x262) + (mix14 | 0x262);
                        int mix16 = mix15 & 0x11ee;
                        int mix17 = (mix15 | 0x11ee) & ~mix16;
                        int mix18 = mix16 << 1;
                        int mix19 = (mix17 & mix18) + (mix18 | mix17);
                        int mix20 = mix13 ^ 0xf;
                        int mix21 = mix13 & 0xf;
                        int mix22 = ~(mix20 & mix21 | mix20 ^ mix21);
                        int mix23 = ~(mix13 ^ myPid | mix13 & myPid);
                        int mix24 = ~mix22 & mix23 | ~mix23 & mix22;
                        int mix25 = mix22 & mix23;
                        int mix26 = -(-((mix24 & mix25 | mix24 ^ mix25) * 305));
                        int mix27 = (mix19 & mix26) + (mix26 | mix19);
                        int mix28 = ~myPid;
                        int mix29 = mix13 & mix28 | mix28 ^ mix13;
                        int mix30 = (mix29 | ~mix29) & ~mix29;
                        int mix31 = ~mix30 & ~0xf | mix30 & 0xf;
                        int mix32 = mix30 & ~0xf;
                        int mix33 = -~-(-((mix32 & mix31 | mix31 ^ mix32) * 305));
                        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int mix34 = keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1;
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int mix35 = realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1;
                        int mix36 = mix35 | 0xfc2b;
                        int mix37 = mix36 << 1;
                        int mix38 = -(~(mix35 & 0xfc2b) & mix36);
                        Object[] methodNameOut = new Object[1];
                        decodeChars((mix27 & mix33) + (mix33 | mix27) - 1, (mix34 ^ 0x37) + ((mix34 & 0x37) << 1),
                                (char) (((mix37 | mix38) << 1) - (mix38 ^ mix37)), methodNameOut);
                        // The decoded name must denote a two-argument method on the
                        // `PackageManager` type that returns a `PackageInfo`, otherwise the cast
                        // throws.
                        pi = (PackageInfo) targetClass.getMethod((String) methodNameOut[0], String.class, int.class)
                                .invoke(pm, callArgs);
                    } catch (Throwable e) {
                        // Unwrapping the cause lets a `NameNotFoundException` thrown by the
                        // invoked method reach the `catch` at the end of this `try` instead of
                        // escaping as an invocation wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) throw cause;
                        throw e;
                    }

                    // `signingInfo` is only read on the API 28 path, where the request flag asked
                    // for it.
                    SigningInfo si = pi.signingInfo;
                    // With a single signer, the certificate history is returned, which can include
                    // earlier certificates from key rotation. With several signers, the current
                    // APK signers are returned instead.
                    if (!si.hasMultipleSigners()) {
                        sigs = si.getSigningCertificateHistory();
                        slotB = (slot + 0x35) % 128;
                    } else {
                        slot = (slotB + 5) % 128;
                        if (slot % 2 == 0) {
                            sigs = si.getApkContentsSigners();
                        } else {
                            si.getApkContentsSigners();
                            throw null;
                        }
                        slotB = (slot + 0x17) % 128;
                    }
                    if (slotB % 2 != 0) { }
                    slot = (slotB + 0x63) % 128;
                    if (slot % 2 != 0) { }
                } else {
                    // Pre-28 path: the package name is read before the reflective lookup, as on
                    // the newer path.
                    String pkgName = ctx.getPackageName();
                    slot = (slotB + 0x17) % 128;
                    if (slot % 2 != 0) { }

                    PackageInfo pi;
                    try {
                        Object[] callArgs = new Object[2];
                        // `GET_SIGNATURES` fills the legacy `PackageInfo.signatures` field read
                        // after the call.
                        callArgs[1] = PackageManager.GET_SIGNATURES;
                        callArgs[0] = pkgName;
                        int mix7 = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                        int boundedRandom = new Random().nextInt(737434248);
                        int mix8 = mix7 * 881;
                        int mix9 = (mix8 & ~0x7191 | ~mix8 & 0x7191) + ((mix8 & 0x7191) << 1);
                        int mix10 = ~mix7;
                        int mix11 = mix10 ^ 0xffffffde | mix10 & ~0x21;
                        int mix12 = (mix11 | ~mix11) & ~mix11;
                        int mix13 = ~(mix10 ^ boundedRandom | mix10 & boundedRandom);
                        int mix14 = mix12 ^ mix13;
                        int mix15 = mix12 & mix13;
                        int mix16 = mix15 & mix14 | mix14 ^ mix15;
                        int mix17 = ~boundedRandom;
                        int mix18 = ~0x21 & boundedRandom | (~0x21 & mix17 | boundedRandom & 0x21);
                        int mix19 = (~mix18 | mix18) & ~mix18;
                        int mix20 = mix16 ^ mix19;
                        int mix21 = mix19 & mix16;
                        int mix22 = (mix21 & mix20 | mix20 ^ mix21) * -880;
                        int mix23 = mix9 & mix22;
                        int mix24 = ~boundedRandom;
                        int mix25 = mix24 & mix10 | mix10 ^ mix24;
                        int mix26 = (mix25 | ~mix25) & ~mix25;
                        int mix27 = mix26 & 0x21;
                        int mix28 = (mix26 | 0x21) & ~mix27;
                        int mix29 = mix28 & mix27 | mix28 ^ mix27;
                        int mix30 = mix7 ^ boundedRandom;
                        int mix31 = mix7 & boundedRandom;
                        int mix32 = ~(mix30 & mix31 | mix30 ^ mix31);
                        int mix33 = ~mix32 & mix29 | ~mix29 & mix32;
                        int mix34 = mix29 & mix32;
                        int mix35 = mix23 + (mix22 ^ mix9 | mix23) + (mix34 & mix33 | mix33 ^ mix34) * -880;
                        int mix36 = mix7 & mix17 | boundedRandom & mix10;
                        int mix37 = ~(mix36 & mix31 | mix36 ^ mix31) * 880;
                        int mix38 = mix35 & mix37;
                        int mix39 = (mix35 ^ mix37 | mix38) << 1;
                        int mix40 = -((mix37 | mix35) & ~mix38);
                        int indexOf = TextUtils.indexOf("", "", 0, 0);
                        char keyChar = (char) TextUtils.indexOf("", "", 0, 0);
                        Object[] classNameOut = new Object[1];
                        // Same decode shape as the API 28 branch; here the length also folds in a
                        // bounded random value through the `mix` chain.
                        decodeChars((mix39 & mix40) + (mix40 | mix39), indexOf, keyChar, classNameOut);
                        Class<?> targetClass = Class.forName((String) classNameOut[0]);
                        int mix41 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                        int mix42 = ((mix41 | 0xe) << 1) - (mix41 & ~0xe | ~mix41 & 0xe);
                        int alpha = Color.alpha(0);
                        int activeCount = Thread.activeCount();
                        int mix43 = alpha * 477 - 26600;
                        int mix44 = ~alpha & (~alpha | alpha);
                        int mix45 = mix44 ^ 0x38;
                        int mix46 = mix44 & 0x38;
                        int mix47 = ~(mix46 & mix45 | mix45 ^ mix46);
                        int mix48 = ~0x38 & alpha;
                        int mix49 = ~mix48 & (0xffffffc7 | alpha);
                        int mix50 = mix48 & mix49 | mix49 ^ mix48;
                        int mix51 = ~activeCount & mix50 | ~mix50 & activeCount;
                        int mix52 = mix50 & activeCount;
                        int mix53 = mix52 & mix51 | mix51 ^ mix52;
                        int mix54 = (mix53 | ~mix53) & ~mix53;
                        int mix55 = mix47 & mix54;
                        int mix56 = (mix47 | mix54) & ~mix55;
                        int mix57 = (mix56 & mix55 | mix56 ^ mix55) * -476;
                        int mix58 = mix43 ^ mix57;
                        int mix59 = -(-((mix43 & mix57) << 1));
                        int mix60 = ((mix58 | mix59) << 1) - (mix59 ^ mix58);
                        int mix61 = 0xffffffc7 ^ alpha | ~0x38 & alpha;
                        int mix62 = mix61 & activeCount;
                        int mix63 = (mix61 | activeCount) & ~mix62;
                        int mix64 = -~(~(mix63 & mix62 | mix63 ^ mix62) * 952);
                        int mix65 = (mix60 ^ mix64) + ((mix64 & mix60) << 1) - 1;
                        int mix66 = ~activeCount;
                        int mix67 = 0xffffffc7 ^ mix66;
                        int mix68 = mix66 & ~0x38;
                        int mix69 = mix68 & mix67 | mix67 ^ mix68;
                        int mix70 = -~(~(alpha & mix69 | mix69 ^ alpha) * 476);
                        int mix71 = ((mix65 | mix70) << 1) - (mix70 ^ mix65) - 1;
                        int pidShift = android.os.Process.myPid() >> 22;
                        int fullRandom = new Random().nextInt();
                        int mix73 = pidShift * 284;
                        int mix74 = mix73 & 0xfeea3788;
                        int mix75 = -(-(mix73 ^ 0xfeea3788 | mix74));
                        int mix76 = ((mix74 | mix75) << 1) - (mix75 ^ mix74);
                        int mix77 = ~pidShift;
                        int mix78 = ~fullRandom;
                        int mix79 = (~(~mix77 & fullRandom | mix77 & mix78 | mix77 & fullRandom)
                                | ~(mix77 ^ 0xfc2c | mix77 & 0xfc2c)) * -283;
                        int mix80 = (mix76 & mix79) + (mix79 | mix76);
                        int mix81 = ~(~0xfc2c & mix77 | 0xfc2c & pidShift | ~0xfc2c & pidShift) * 283;
                        int mix82 = (pidShift | mix77) & ~pidShift;
                        int mix83 = ~0xfc2c & mix82 | mix82 ^ 0xffff03d3;
                        Object[] methodNameOut = new Object[1];
                        decodeChars(mix42, mix71,
                                (char) ((mix80 ^ mix81) + ((mix81 & mix80) << 1)
                                - ~-~-(-(~(mix83 & fullRandom | (mix83 & mix78 | ~mix83 & fullRandom)) * 283)) - 2),
                                methodNameOut);
                        pi = (PackageInfo) targetClass.getMethod((String) methodNameOut[0], String.class, int.class)
                                .invoke(pm, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) throw cause;
                        throw e;
                    }

                    // The legacy path returns directly from inside the `try`, skipping the shared
                    // return after the `catch`.
                    sigs = pi.signatures;
                    slot = (slotB + 5) % 128;
                    if (slot % 2 != 0) { }
                    slot = (slotB + 0x75) % 128;
                    if (slot % 2 != 0) { }
                    return sigs;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package keeps the signatures collected so far.
            }

            // Reached after the API 28 path or after `NameNotFoundException`; `sigs` then holds
            // either the fetched array or the initial empty one.
            slot = (slotB + 0x75) % 128;
            if (slot % 2 != 0) { }
            return sigs;
        } catch (Throwable e) { throw rethrow(e); }
    }

    // Decodes n characters of charData from offset; the per-character steps are methods loaded at runtime.
    private static void decodeChars(int n, final int offset, final char key, Object[] out) {
        try {
            DecodeState js = new DecodeState();
            // `arr` holds one transformed value per output character, so `n` must be non-negative
            // and `offset + n` must not exceed `charData.length`.
            long[] arr = new long[n];
            js.position = 0;
            try {
                while (js.position < n) {
                    // `js.position` is the only loop index, and nothing in this loop body writes
                    // it directly. The loop ends only if the third helper invoked below advances
                    // it.
                    char cd = charData[offset + js.position];

                    // Each helper is looked up by a numeric id first; a `null` from `cached`
                    // triggers `create`, which receives the same parameter types that the `invoke`
                    // call uses.
                    Object mMethod = atd.loader.MethodCache.cached(1454040975);
                    if (mMethod == null) {
                        final char keyChar = (char) View.MeasureSpec.getSize(0);
                        final int start = 2310 - View.MeasureSpec.getSize(0);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        final int count = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 28;
                        final byte b = 0, b2 = 2;
                        // `getSize(0)` is 0 and the sign of `convertQuartSecToDecDegrees(0)` is 0,
                        // so `start` is 2310 and `count` is 28. The name argument is a
                        // `decryptString` result with length 0.
                        mMethod = atd.loader.MethodCache.create(keyChar, start, count, -1160943501, false, decryptString(b, (byte) (b + b2), (byte) (b2 - 2)), new Class[] { int.class });
                    }
                    // The first helper maps one source `char`, widened to `int`, to a `long`. That
                    // local `charData` shadows the static array for the rest of this iteration.
                    long charData = (long) ((Method) mMethod).invoke(null, new Object[] { (int) cd });

                    long jsTrans = js.position;
                    long keyData = seedValue;

                    mMethod = atd.loader.MethodCache.cached(-1845368192);
                    if (mMethod == null) {
                        final char keyChar = (char) (46737 - View.resolveSize(0, 0));
                        final int start = 1851 + ExpandableListView.getPackedPositionGroup(0L);
                        float length = PointF.length(0.0f, 0.0f);
                        final int count = 24 + (length > 0.0f ? 1 : length == 0.0f ? 0 : -1);
                        final byte b = 0, b2 = 3;
                        mMethod = atd.loader.MethodCache.create(keyChar, start, count, 2120639868, false, decryptString(b, (byte) (b + b2), (byte) (b2 - 3)), new Class[] { long.class, long.class, long.class, int.class });
                    }
                    // The second helper combines the mapped value, the current position,
                    // `seedValue` and the key char. Its `long` result is stored at the current
                    // position.
                    arr[js.position] = (long) ((Method) mMethod).invoke(null, new Object[] { charData, jsTrans, keyData, (int) key });

                    // The third helper receives `js` for both of its `Object` parameters and is
                    // the step that moves `js.position` forward.
                    mMethod = atd.loader.MethodCache.cached(1029820167);
                    if (mMethod == null) {
                        final char keyChar = (char) (25006 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        float maxVolume = AudioTrack.getMaxVolume();
                        final int start = 1527 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1);
                        final int count = 20 - (ViewConfiguration.getTapTimeout() >> 16);
                        final byte b = 0;
                        mMethod = atd.loader.MethodCache.create(keyChar, start, count, -788119301, false, decryptString(b, (byte) (b), (byte) (b)), new Class[] { Object.class, Object.class });
                    }
                    ((Method) mMethod).invoke(null, new Object[] { js, js });
                }

                // Second pass: `js.position` is reset to 0 and the same advancing helper walks the
                // positions again.
                char[] cryptedText = new char[n];
                js.position = 0;
                while (js.position < n) {
                    // The cast to `char` keeps only the low 16 bits of each stored `long`.
                    cryptedText[js.position] = (char) arr[js.position];

                    Object mMethod = atd.loader.MethodCache.cached(1029820167);
                    if (mMethod == null) {
                        float length = PointF.length(0.0f, 0.0f);
                        final char keyChar = (char) (25006 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1));
                        final int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1526;
                        final int count = 20 - TextUtils.getCapsMode("", 0, 0);
                        final byte b = 0;
                        mMethod = atd.loader.MethodCache.create(keyChar, start, count, -788119301, false, decryptString(b, (byte) (b), (byte) (b)), new Class[] { Object.class, Object.class });
                    }
                    ((Method) mMethod).invoke(null, new Object[] { js, js });
                }

                // The decoded text is delivered only through `out[0]`. On any exception `out` is
                // left untouched.
                out[0] = new String(cryptedText);
            } catch (Throwable failure) {
                // A wrapped exception from a reflective helper is replaced by its cause before it
                // leaves through `rethrow`.
                Throwable cause = failure.getCause();
                if (cause != null) throw cause;
                throw failure;
            }
        } catch (Throwable e) { throw rethrow(e); }
    }

    /**
     * Returns `null` when the `Context` has no `PackageManager`, and an empty array when the app's
     * own package is not found.
     */
    public static Signature[] signaturesOf(final Context context) {
        Object[] args = new Object[] { context };
        int nextInt = new Random().nextInt();
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        // `keyMask` is the negation of `key`; the other three integer arguments come from runtime
        // values.
        return (Signature[]) dispatch(1729025983, android.os.Process.myUid(), cpuTime, (int) Runtime.getRuntime().totalMemory(), args, -1729025983, nextInt);
    }

    /**
     * `packages` is only iterated, never modified; `context` supplies both the `PackageManager`
     * and the package name used in the lookup.
     */
    public static boolean isPackageListed(final Context context, final Collection<String> packages) {
        Object[] args = new Object[] { context, packages };
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        int priority = Thread.currentThread().getPriority();
        // The result is unboxed from `Boolean`, so a `null` from `dispatch` would throw
        // `NullPointerException` here.
        return (Boolean) dispatch(2147376560, Thread.activeCount(), priority, (int) Runtime.getRuntime().freeMemory(), args, -2147376559, totalMemory);
    }

    /**
     * Produces a string of `length * 4 + 1` bytes: the first byte is `111 - base` and each later
     * byte subtracts the next `stringKeys` entry. Every caller shown passes a `length` of 0, so
     * the loop stores one byte and returns on its first pass.
     */
    private static String decryptString(int length, byte base, byte start) {
        int value = 111 - base;
        byte[] keys = stringKeys;
        // Reading starts at `index + 1`, since `index` is incremented before each read; `start`
        // moves the window in steps of four entries.
        int index = 3 - start * 4;
        int last = length * 4;
        byte[] out = new byte[last + 1];
        int pos;
        // `initKeys` always assigns a non-null array, so the `null` branch is only reached if
        // `stringKeys` is read before `initKeys` has run.
        if (keys == null) {
            pos = 0;
            value = index + -last;
        } else {
            pos = 0;
        }
        // Each pass writes one byte and then checks for the last position before reading a key, so
        // `last + 1` bytes are written but only `last` keys are read.
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            // Keys must be present at indices `index` through `index + last - 1`, or the read
            // throws `ArrayIndexOutOfBoundsException`.
            byte step = keys[index];
            pos++;
            value += -step;
        }
    }

    /**
     * Called first from the static initializer and sets both key fields together.
     */
    static void initKeys() {
        stringKeys = new byte[]{};
        keyOffset = 166;
    }

    /**
     * Because of erasure the unchecked cast to `T` does nothing at runtime, so any `Throwable`,
     * checked or not, is thrown unchanged. The `RuntimeException` return type only lets callers
     * write `throw rethrow(e)`.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
