/*
 * Holds key material whose raw bytes are split in half: the first half becomes an encryption key
 * and the second a MAC key, while the full bytes remain the outer key under the MAC algorithm. The
 * two accessors pass this instance and run-time values to selectKey, where an arithmetic test
 * decides which half is returned. flowState and flowCounter are updated on each selection but
 * never affect the chosen key.
 */
package atd.crypto;

import android.os.SystemClock;

import java.security.Key;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SplitSecretKey extends SecretKeySpec {
  /**
   * Rolling counters kept modulo 128; only selectKey writes them.
   */
  private static int flowState = 0;
  private static int flowCounter = 1;
  /**
   * First half of the key bytes, under the encryption algorithm.
   */
  private final SecretKey encKey;
  /**
   * Second half of the key bytes, under the MAC algorithm.
   */
  private final SecretKey macKey;

  // Returns one of the two key halves of the instance in args[0]; an opaque predicate over the arguments picks which.
  public static Object selectKey(int selector, Object[] args, int seed, int nonce, int complement, int stamp, int tag) {
    int notComplement = ~complement;
    int notStamp = ~stamp;
    int complementOnly = ~(notComplement | selector);
    int notSelector = ~selector;
    int selectorOrComplement = notSelector | complement;
    int selectorOnly = ~(stamp | selectorOrComplement);
    int mixLow = ~(notComplement | notStamp) | complementOnly | selectorOnly;
    int mixHigh = selectorOnly | ~(notComplement | notSelector | notStamp);
    int mixSide = ~selectorOrComplement | complementOnly;
    // All products here wrap as 32-bit ints; linear, square and mixed feed the test below.
    int linear = complement + selector + tag + -573665793 * seed + -1595597844 * nonce;
    int square = linear * linear;
    int mixed = complement * 2143800573 - 1595758 + selector * 2143800249 + mixLow * -324 + mixHigh * 324 + mixSide * 162
        + tag * 2143800411 + seed * 1405922725 + nonce * -1943733020 + square * 1827733504;
    SecretKey key;
    // A result other than 1 returns the MAC key; exactly 1 returns the encryption key.
    if (-1787860089 * complement + 959184896 + 1033409659 * selector + -1473697548 * mixLow + 1473697548 * mixHigh
        + -1410634874 * mixSide + -377225216 * tag + 1316749312 * seed + 833617920 * nonce + 497221632 * square
        + mixed * mixed * -911933440 != 1) {
      SplitSecretKey instance = (SplitSecretKey) args[0];
      int zero = 2 % 2;
      int state = flowState;
      // These bit operations compute state + 57; for example, state 0 gives counter 57.
      int doubled = (state ^ 0x39 | state & 0x39) << 1;
      int negated = -(~state & 0x39 | state & ~0x39);
      int sum = ((doubled | negated) << 1) - (negated ^ doubled);
      int counter = sum % 128;
      flowCounter = counter;
      int parity = sum % 2;
      key = instance.macKey;
      // Bitwise form of counter + 109, so counter 57 gives flowState 38 after the modulo.
      int xored = counter & ~0x6d | ~counter & 0x6d;
      int carry = (counter & 0x6d) << 1;
      int next = (xored ^ carry) + ((carry & xored) << 1);
      flowState = next % 128;
      int nextParity = next % 2;
    } else {
      SplitSecretKey instance = (SplitSecretKey) args[0];
      int zero = 2 % 2;
      int state = flowState;
      // Bitwise form of state + 55.
      int sum = (state ^ 0x37) + ((state & 0x37) << 1);
      flowCounter = sum % 128;
      int parity = sum % 2;
      key = instance.encKey;
      // Bitwise form of state + 19; it overwrites the flowCounter value written just above.
      int doubled = (state ^ 0x13 | state & 0x13) << 1;
      int negated = -(~state & 0x13 | state & ~0x13);
      int next = (doubled ^ negated) + ((negated & doubled) << 1);
      flowCounter = next % 128;
      int nextParity = next % 2;
    }
    return key;
  }

  /**
   * For an odd length the MAC half gets the extra byte; for example, 33 bytes give a 16-byte
   * encryption key and a 17-byte MAC key.
   */
  public SplitSecretKey(byte[] keyBytes, KeyAlgorithms algorithms) {
    super(keyBytes, algorithms.macAlgorithm());
    // The upper half and the lower half of the key material become separate keys
    int length = keyBytes.length;
    int i = length / 2;
    this.macKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, i, length), algorithms.macAlgorithm());
    this.encKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, i), algorithms.encryptionAlgorithm());
  }

  public SplitSecretKey(SecretKey secretKey, KeyAlgorithms algorithms) {
    // The raw bytes come from getEncoded, so the given key must expose an encoding.
    this(secretKey.getEncoded(), algorithms);
  }

  /**
   * Selector and complement differ by one, and elapsed time, thread id, free memory and a random
   * value fill the other arguments.
   */
  public final Key keyFromClock() {
    Object[] args = {this};
    int hashCode = (int) SystemClock.elapsedRealtime();
    int threadId = (int) Thread.currentThread().getId();
    return (Key) selectKey(-1542825897, args, (int) Runtime.getRuntime().freeMemory(),
        new Random().nextInt(678350165), 1542825898, hashCode, threadId);
  }

  /**
   * Selector and complement are exact negatives here, and the process id, free memory and a random
   * value fill the other arguments.
   */
  public final SecretKey keyFromPid() {
    Object[] args = {this};
    int myPid = android.os.Process.myPid();
    int nextInt = new Random().nextInt(1218818923);
    return (SecretKey) selectKey(-857285123, args, android.os.Process.myPid(),
        (int) Runtime.getRuntime().freeMemory(), 857285123, myPid, nextInt);
  }
}
