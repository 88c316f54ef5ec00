/*
 * Implements a 16-round Feistel transform on a 64-bit block split into two 32-bit halves, where
 * each round XORs one half with the other half mixed with the key rotated left by the round index.
 * encode runs the rounds forward, timing itself with SystemClock.uptimeMillis and logging the
 * elapsed milliseconds. decodeBlock runs them in reverse inside guards on the shared static stateA
 * and stateB. decrypt XORs strings against a 32767-entry table it builds on first use, and the
 * static initializer calls init so the logging strings pass through decrypt before anything is
 * encoded.
 */
package cipher;

import app.log.AppLogger;

import android.os.SystemClock;

public class TimedCipher {

    /**
     * Read by the guards in decodeBlock, which test stateA <= 5315 and stateB ^ 0x22dc.
     */
    public static int stateA = 5316;
    public static int stateB = 8924;

    /**
     * decodeBlock hard-codes 15 as its starting round, which equals ROUNDS - 1, so changing one
     * requires changing the other.
     */
    private static final int ROUNDS = 16;
    static String messagePrefix;
    static String messageSuffix;
    static String logTag;
    private static final String EMPTY = "";
    /**
     * Built by decrypt on its first call rather than by an initializer; the static block's call to
     * init is what first creates it.
     */
    public static char[] decodeTable;



    static {
        // Runs at class load after stateA and stateB already hold their values, so logTag and the
        // message parts are set before encode logs.
        TimedCipher.init(false);

    }

    /**
     * With override true, init first recurses once with false and then repeats the three
     * assignments, so decrypt runs six times; the table is built only on the first.
     */
    public static void init(boolean override) {
        if(override){
            TimedCipher.init(false);
        }
        messagePrefix = decrypt("");
        messageSuffix = decrypt("");
        logTag = decrypt("");
    }


    public static void testSuite() {
        long block1, block2;

        block1 = 9501809566656L;
        block2 = 6751489845797350245L;
        testCase(block1, block2);

        block1 = 696864209423668183L;
        block2 = 873034680218745692L;
        testCase(block1, block2);
    }

    public static void testCase(long block1, long block2) {
        // 0x7FFD below is 32765, so both calls use the same key; block2 is decoded on its own, not
        // the result of encoding block1.
        encode(block1, 32765);
        decodeBlock(block2, 0x7FFD);
    }

    // Reverses encode by running the rounds from 15 down to 0.
    // The state guards only run when stateA/stateB differ from their initial values.
    private static long decodeBlock(long block, int key) {
        int left, right;
        left = (int) block;
        right = (int) (block >> 32);
        if (stateA <= 5315) {
            while (true) {
                int snapshotA = stateA;
                int branch = snapshotA + 13;
                if (branch != 2) {
                    if (branch != 25) {
                        continue;
                    }
                } else {
                    stateA = (snapshotA + snapshotA) * 46;
                }
                while (true) {
                    stateA = (stateA % 22 ^ 0x613) >> 72;
                }
            }
        }
        // Counts down from 15; each pass swaps halves before the index test, so when it reaches -1
        // the final swap undoes the exchange encode did in its last round. From encode's output
        // (L16, R16), the pass at 15 yields (L15, R15), and so on down to the starting halves.
        int nextEvent = 15;
        int temp;
        while (true) {
            temp = left;
            left = right;
            if (nextEvent < 0) {
                break;
            }
            if (stateA <= 5315) {
                while (true) {
                    int snapshotA = stateA;
                    int branch = snapshotA + 130;
                    if (branch != 81) {
                        if (branch != 135) {
                            continue;
                        }
                    } else {
                        stateA = stateA * 61 % 51 + snapshotA;
                    }
                    while (true) {
                        stateA = (stateA + snapshotA + snapshotA) % 80;
                        stateA = stateA * 61 % 51 + snapshotA;
                    }
                }
            }
            // Uses the same round function as encode, applied to the half that encode passed into
            // mixRound at this index.
            right = temp ^ mixRound(left, key, nextEvent);
            nextEvent--;
            if (stateA <= 5315) {
                while (true) {
                    int snapshotA = stateA;
                    int branch = snapshotA + 143;
                    if (branch != 23) {
                        if (branch != 57) {
                            if (branch != 203) {
                                continue;
                            }
                            stateA = (snapshotA ^ 0x5cd) + snapshotA ^ 0x11e5;
                            continue;
                        }
                        stateA = snapshotA + snapshotA >> 104;
                    }
                    stateA = ((stateA >> 22) + snapshotA) % 100;
                    break;
                }
            }
        }
        // After the break, left holds the original high half and temp the original low half.
        long high = (long) left << 32;
        long low = temp;
        // 0x22dc is 8924, stateB's starting value, so the XOR is zero and this block is skipped
        // while stateB is unchanged.
        if ((stateB ^ 0x22dc) != 0) {
            while (true) {
                int snapshotB = stateB;
                int branch = snapshotB + 52;
                if (branch != 98) {
                    if (branch != 105) {
                        if (branch != 124) {
                            continue;
                        }
                        stateB = (snapshotB % 103 ^ 0x116d) * 74;
                        if ((stateA ^ 0x14c4) != 0) {
                            while (true) {
                                int snapshotA = stateA;
                                int innerBranch = snapshotA + 26;
                                if (innerBranch != 78) {
                                    if (innerBranch != 125) {
                                        if (innerBranch != 232) {
                                            if (innerBranch != 327) {
                                                continue;
                                            }
                                        } else {
                                            stateA = stateA % 58 + snapshotA >> 81;
                                        }
                                        while (true) {
                                            stateA = stateA + snapshotA >> 108;
                                            stateA = stateA % 58 + snapshotA >> 81;
                                        }
                                    }
                                } else {
                                    stateA = snapshotA * 13 % 73 + snapshotA;
                                }
                                stateA = stateA % 84 + snapshotA >> 38;
                                break;
                            }
                        }
                        break;
                    }
                    stateB = (snapshotB % 65 ^ 0x75f) % 22;
                }
                int previousB = stateB;
                if (stateA <= 5315) {
                    int snapshotA;
                    while (true) {
                        snapshotA = stateA;
                        int innerBranch = snapshotA + 104;
                        int next;
                        if (innerBranch != 42) {
                            if (innerBranch == 62) {
                                break;
                            }
                            if (innerBranch == 215) {
                                stateA = snapshotA % 15 * 100 + snapshotA;
                                continue;
                            }
                            if (innerBranch != 328) {
                                continue;
                            }
                            next = ((snapshotA ^ 0x7ba) + snapshotA) * 47;
                        } else {
                            next = snapshotA ^ 0x14e8;
                        }
                        stateA = next;
                        break;
                    }
                    while (true) {
                        stateA = (stateA + snapshotA) % 40;
                    }
                }
                stateB = (previousB % 31 + snapshotB) % 51;
            }
        }
        // & binds tighter than |, so only low is masked; without the mask a negative temp would
        // sign-extend and overwrite the high half.
        return high | low & 0xffffffffL;
    }

    /**
     * Rotates key left by nextEvent and XORs it into left. At nextEvent 0 the right shift is by
     * 32, which Java reduces to 0 for int, giving key | key = key, so round 0 uses the unrotated
     * key.
     */
    private static int mixRound(int left, int key, int nextEvent) {
        return left ^ ((key << nextEvent) | (key >>> (32 - nextEvent)));
    }

    /**
     * Each round replaces left with right ^ mixRound(left, key, round) and moves the old left into
     * right. The result packs left in the low 32 bits and right in the high 32 bits, the same
     * layout decodeBlock unpacks.
     */
    public static long encode(long block, int key) {
        long currentTimeMillis = SystemClock.uptimeMillis();
        int left;
        int right;
        int nextEvent = 0;
        left = (int) block;
        right = (int) (block >> 32);

        while (nextEvent < ROUNDS) {
            int temp = left;
            left = right ^ mixRound(left, key, nextEvent);
            right = temp;
            nextEvent++;
        }
        // Masked so a negative left does not sign-extend into the high half before right is ORed
        // in.
        long tally = left & 0xFFFFFFFFL;
        tally |= (long) right << 32;

        // Elapsed uptime across the 16 rounds, logged under logTag between messagePrefix and
        // messageSuffix.
        currentTimeMillis = SystemClock.uptimeMillis() - currentTimeMillis;
        AppLogger.i(logTag, messagePrefix + currentTimeMillis + messageSuffix);

        return tally;
    }

    /**
     * XORs each char with the table entry at the same index, so applying decrypt to its own output
     * restores the input. Empty input gives an empty string, null input throws at input.length(),
     * and input longer than 32767 chars indexes past the table and throws.
     */
    public static String decrypt(String input) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int lastTime = 3;
            for(int i = 0; i < decodeTable.length; i++){
                // Each entry depends on the previous one; all terms are non-negative, so % 63
                // keeps every entry in 0..62. Example: i = 0 with lastTime 3 gives (3 + 3 + 77) %
                // 63 = 20.
                lastTime = ((lastTime + (lastTime ^ i)) + 77) % 63;
                decodeTable[i] = (char) lastTime;
            }
        }
        char [] decHolder;
        decHolder = new char[input.length()];
        char[] inChars = input.toCharArray();
        for(int i = 0; i < input.length(); i++){
            // decHolder starts zeroed, so += stores exactly the XOR result.
            decHolder[i] += decodeTable[i] ^ inChars[i];
        }
        return new String(decHolder);
    }
}
