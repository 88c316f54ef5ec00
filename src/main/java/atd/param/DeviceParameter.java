/*
 * DeviceParameter holds a named, typed device parameter and turns it into a one-entry JSONObject
 * once its subclass approves the value. Reads go through dispatch, which returns either the stored
 * name (via readParameters) or the stored value, depending on a wrapping-int test over selector
 * arguments mixed with pid, clock, thread and random inputs. getValue and getParameterString each
 * pass a fixed selector pair. toJson reuses both pairs to build its key and value after checkData
 * accepts the value. The static branchCounter and branchSeed are rewritten modulo 128 on most
 * paths.
 */
package atd.param;

import android.os.SystemClock;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceParameter<T> implements atd.json.JsonConvertible {
    private static int branchCounter = 1;
    private static int branchSeed;
    /**
     * name is used as the JSON key and value as its entry. Both are set only by the constructor
     * and cleared by clear.
     */
    private String name;
    private T value;

    // Returns the value or the name of the parameter in args[0], depending on the selector arguments.
    public static Object dispatch(int noise, int pid, int clock, Object[] args, int selector, int selectorKey, int extra) {
        // keyMix, orMix and andMix are bitwise combinations of selector, selectorKey and extra.
        // They enter the branch test together with the other inputs.
        int notKey = ~selectorKey;
        int keyOnly = ~(notKey | selector);
        int keyMix = ~(notKey | extra) | keyOnly;
        int notSelector = ~selector;
        int selectorOnly = ~(notSelector | selectorKey);
        int orMix = keyOnly | selectorOnly | ~(notSelector | extra);
        int andMix = ~(~extra | notSelector) | keyOnly | selectorOnly;
        int sum = selectorKey + selector + clock + -369695973 * noise + 1794320298 * pid;
        int sumSquared = sum * sum;
        int check = selectorKey * 1872133577 - 2052485254 + selector * 1872135674 + keyMix * 2097 + orMix * -1398
                + andMix * 699 + clock * 1872134975 + noise * -1328892763 + pid * -1296121642
                + sumSquared * -1691287552;
        Object result;
        // The name path is taken whenever this int polynomial, with multiplications that wrap on
        // overflow, differs from 1.
        if (-1820121865 * selectorKey + 1478230016 + 776760710 * selector + -1698084721 * keyMix + -1731255050 * orMix
                + 865627525 * andMix + -88866816 * clock + 217841664 * noise + -410517504 * pid
                + -175177728 * sumSquared + check * check * -1729036288 != 1) {
            result = readParameters(args);
        } else {
            // args[0] must be a DeviceParameter, or the cast throws ClassCastException.
            DeviceParameter parameters = (DeviceParameter) args[0];
            int zero = 2 % 2;
            int seed = branchSeed;
            int next = (seed ^ 0x17) + ((seed & 0x17) << 1);
            branchCounter = next % 128;
            int parity = next % 2;
            result = parameters.value;
            int low = seed & 9;
            int high = seed | 9;
            int sumNext = (low & high) + (low | high);
            branchCounter = sumNext % 128;
            int parityNext = sumNext % 2;
        }
        return result;
    }

    /**
     * No checks are made here, so null is stored as is for either field.
     */
    public DeviceParameter(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        int zero = 2 % 2;
        JSONObject object = new JSONObject();
        Object[] args = {this};
        int activeCount = Thread.activeCount();
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        // Uses the same selector pair as getValue to fetch the value that is checked below.
        Object current = dispatch(new Random().nextInt(), android.os.Process.myPid(), cpuTime, args,
                1084693179, -1084693178, activeCount);
        // When checkData rejects the value, no entry is added and the returned object is empty.
        if (checkData((T) current)) {
            int counter = branchCounter;
            int low = counter & 0x4f;
            int high = counter | 0x4f;
            int next = ((low | high) << 1) - (high ^ low);
            branchSeed = next % 128;
            if (next % 2 != 0) {
                Object[] nameArgs = {this};
                int nextInt = new Random().nextInt();
                int uptime = (int) SystemClock.uptimeMillis();
                String key = (String) dispatch(Thread.currentThread().getPriority(),
                        android.os.Process.myPid(), uptime, nameArgs, -819423465, 819423465, nextInt);
                Object[] valueArgs = {this};
                int valueCount = Thread.activeCount();
                int valueCpuTime = (int) android.os.Process.getElapsedCpuTime();
                Object entry = dispatch(new Random().nextInt(), android.os.Process.myPid(),
                        valueCpuTime, valueArgs, 1084693179, -1084693178, valueCount);
                object.put(key, entry);
                throw null;
            }
            Object[] nameArgs = {this};
            int nextInt = new Random().nextInt();
            int uptime = (int) SystemClock.uptimeMillis();
            // The key comes from the selector pair that getParameterString uses, and the value is
            // fetched again with getValue's pair. In Android's org.json, a null key makes put
            // throw JSONException.
            String key = (String) dispatch(Thread.currentThread().getPriority(),
                    android.os.Process.myPid(), uptime, nameArgs, -819423465, 819423465, nextInt);
            Object[] valueArgs = {this};
            int valueCount = Thread.activeCount();
            int valueCpuTime = (int) android.os.Process.getElapsedCpuTime();
            Object entry = dispatch(new Random().nextInt(), android.os.Process.myPid(), valueCpuTime,
                    valueArgs, 1084693179, -1084693178, valueCount);
            object.put(key, entry);
            int seed = branchSeed;
            int lowSeed = seed & 0x59;
            int highSeed = seed ^ 0x59 | lowSeed;
            int sum = ((lowSeed | highSeed) << 1) - (highSeed ^ lowSeed);
            branchCounter = sum % 128;
            int parity = sum % 2;
        }
        int seed = branchSeed;
        int low = seed & 0x2d;
        int high = -(-(seed | 0x2d));
        int next = (low & high) + (high | low);
        branchCounter = next % 128;
        if (next % 2 == 0) {
            int crash = 40 / 0;
        }
        return object;
    }

    /**
     * Afterwards name and value are null, so later reads through dispatch return null.
     */
    public void clear() {
        int zero = 2 % 2;
        int counter = branchCounter;
        int low = counter & 3;
        int next = low + (counter ^ 3 | low);
        branchSeed = next % 128;
        if (next % 2 != 0) {
            name = null;
            value = null;
            throw null;
        }
        name = null;
        value = null;
    }

    /**
     * The counter arithmetic only updates branchSeed. The result is always the stored name.
     */
    private static Object readParameters(Object[] args) {
        DeviceParameter parameters = (DeviceParameter) args[0];
        int zero = 2 % 2;
        int counter = branchCounter;
        int doubled = (counter ^ 0x77 | counter & 0x77) << 1;
        int negated = -(~counter & 0x77 | counter & ~0x77);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        branchSeed = next % 128;
        int parity = next % 2;
        String name = parameters.name;
        if (parity != 0) {
            int crash = 73 / 0;
        }
        return name;
    }

    protected final T getValue() {
        Object[] args = {this};
        int activeCount = Thread.activeCount();
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        Object current = dispatch(new Random().nextInt(), android.os.Process.myPid(), cpuTime, args,
                1084693179, -1084693178, activeCount);
        // The cast is unchecked because of erasure, so a value of the wrong type only fails where
        // the caller uses it.
        return (T) current;
    }

    protected final String getParameterString() {
        Object[] args = {this};
        int nextInt = new Random().nextInt();
        int uptime = (int) SystemClock.uptimeMillis();
        return (String) dispatch(Thread.currentThread().getPriority(), android.os.Process.myPid(), uptime, args,
                -819423465, 819423465, nextInt);
    }

    /**
     * Package-private, so only subclasses in atd.param can implement it. toJson writes an entry
     * only when this returns true for the current value.
     */
    abstract boolean checkData(T value);
}
