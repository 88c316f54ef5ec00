/*
 * Parses certificate text and validates certificate chains against a single trusted certificate,
 * sharing one CertificateFactory created when the class loads. Every type name, alias, template
 * and message the class needs is produced at run time by decode. decode runs each pair of input
 * chars through sixteen rounds, calling a reflectively resolved helper for each half-step.
 * parseCertificate formats the body into a template and hands the bytes to readCertificate, while
 * validateChain builds a one-entry key store, configures revocation checking and validates the
 * path. The static counters are rewritten on many calls, but they only feed parity tests.
 */
package atd.certificate;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.PKIXRevocationChecker;
import java.security.cert.X509Certificate;
import java.util.EnumSet;
import java.util.List;

import atd.codec.CodecState;
import atd.errors.ErrorCode;
import atd.util.Chars;
import atd.util.ReflectionCache;

public final class Certificates {
  /**
   * Byte table that buildName reads while building method names; it is installed by initTable.
   */
  private static byte[] nameTable = null;
  private static int tableOffset = 0;
  /**
   * Round-key chars set by initKeys; decode XORs each with a 64-bit constant and truncates the
   * result back to a char before using it.
   */
  private static char firstAddend;
  private static char secondMixer;
  private static char secondAddend;
  private static char firstMixer;
  /**
   * Pairs of rolling counters kept modulo 128; each update reads one member of a pair and writes
   * the other.
   */
  private static int decodeState;
  private static int decodeCounter;
  private static int initState;
  private static int initCounter;
  private static int callState;
  private static int callCounter;
  /**
   * Created once in the static initializer and used by both readCertificate and validateChain.
   */
  private static final CertificateFactory certificateFactory;

  static {
    // The table and the round keys must be in place before the first decode call below, because
    // decode reads the keys and buildName reads the table.
    initTable();
    decodeState = 0;
    decodeCounter = 1;
    initState = 0;
    initCounter = 1;
    callState = 0;
    callCounter = 1;
    initKeys();
    KeyEvent.getModifierMetaStateMask();
    try {
      // Color.blue(0) is 0, so the decoded factory type name is five chars long.
      int typeLength = Color.blue(0) + 5;
      Object[] type = new Object[1];
      decode("", typeLength, type);
      certificateFactory = CertificateFactory.getInstance(((String) type[0]).intern());
    } catch (CertificateException e) {
      // A missing factory type becomes the CRYPTO_FAILURE exception, so the class cannot finish
      // initializing and no method here is usable.
      throw ErrorCode.CRYPTO_FAILURE.toException();
    }
    int next = initCounter + 1;
    initState = next % 128;
    if (next % 2 != 0) {
      int quotient = 14 / 0;
    }
  }

  /**
   * Inserts body into a decoded format template with String.format, encodes the result as UTF-8
   * and parses it with readCertificate; parse errors reach the caller as CertificateException.
   */
  public static X509Certificate parseCertificate(String body) throws CertificateException {
    int zero = 2 % 2;
    // For any velocity below 65536 the shift yields 0, making the template 56 chars.
    int templateLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 56;
    Object[] template = new Object[1];
    decode("", templateLength, template);
    byte[] bytes = String.format(((String) template[0]).intern(), body).getBytes(Chars.UTF_8);
    X509Certificate certificate = readCertificate(new ByteArrayInputStream(bytes));
    int next = callCounter + 35;
    callState = next % 128;
    int parity = next % 2;
    return certificate;
  }

  // Validates the chain against the given trust anchor; revocation checking is soft-fail and is
  // turned off when neither an OCSP responder nor the security property is configured.
  public static void validateChain(X509Certificate certificate, List<X509Certificate> list) {
    int zero = 2 % 2;
    // Every checked exception breaks out of this block to the single CRYPTO_FAILURE throw at the
    // end; only a successful validation returns from inside it.
    failure: {
      PKIXParameters parameters;
      CertPathValidator validator;
      Exception e;
      try {
        // A freshly loaded, empty key store receives the given certificate as its only entry, so
        // PKIXParameters trusts exactly that one anchor.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        // indexOf of an empty string in an empty string at 0 is 0, so the alias is four chars.
        int aliasLength = TextUtils.indexOf("", "", 0) + 4;
        Object[] alias = new Object[1];
        decode("", aliasLength, alias);
        keyStore.setCertificateEntry(((String) alias[0]).intern(), certificate);
        parameters = new PKIXParameters(keyStore);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The signum of the CPU time is added to 3; for a positive CPU time the algorithm name is
        // four chars.
        int algorithmLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
        Object[] algorithm = new Object[1];
        decode("", algorithmLength, algorithm);
        validator = CertPathValidator.getInstance(((String) algorithm[0]).intern());
      } catch (GeneralSecurityException | IOException caught) {
        e = caught;
        break failure;
      }
      int next = callState + 63;
      callCounter = next % 128;
      int parity = next % 2;
      configured: {
        PKIXRevocationChecker revocationChecker;
        addChecker: {
          checkProperty: {
            try {
              if (false) {
                throw (GeneralSecurityException) null;
              }
              if (false) {
                throw (IOException) null;
              }
              // With odd parity the revocation checker is fetched; if it already names an OCSP
              // responder the property check is skipped and the checker is added directly.
              if (parity != 0) {
                revocationChecker = (PKIXRevocationChecker) validator.getRevocationChecker();
                if (revocationChecker.getOcspResponder() == null) {
                  break checkProperty;
                }
                break addChecker;
              }
              ((PKIXRevocationChecker) validator.getRevocationChecker()).getOcspResponder();
            } catch (GeneralSecurityException | IOException caught) {
              e = caught;
              break failure;
            }
            try {
              try {
                if (false) {
                  throw (GeneralSecurityException) null;
                }
                if (false) {
                  throw (IOException) null;
                }
                ((Object) null).hashCode();
                throw null;
              } catch (GeneralSecurityException | IOException caught) {
                e = caught;
                break failure;
              }
            } catch (Throwable thrown) {
              throw thrown;
            }
          }
          // Reached when the checker has no OCSP responder; a security property then decides
          // whether revocation checking stays on.
          int step = callState + 25;
          callCounter = step % 128;
          int stepParity = step % 2;
          try {
            if (false) {
              throw (GeneralSecurityException) null;
            }
            if (false) {
              throw (IOException) null;
            }
            if (stepParity == 0) {
              long packedPositionForChild = ExpandableListView.getPackedPositionForChild(1, 1);
              // The property name length depends on the sign of a packed list position; each
              // branch decodes its own name.
              int propertyLength = 98 >> (packedPositionForChild < 1L ? -1 : packedPositionForChild == 1L ? 0 : 1);
              Object[] property = new Object[1];
              decode("", propertyLength, property);
              // When the security property is unset, revocation is disabled outright and no
              // checker is added to the parameters.
              if (Security.getProperty(((String) property[0]).intern()) == null) {
                parameters.setRevocationEnabled(false);
                break configured;
              }
            } else {
              long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
              int propertyLength = 16 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
              Object[] property = new Object[1];
              decode("", propertyLength, property);
              if (Security.getProperty(((String) property[0]).intern()) == null) {
                parameters.setRevocationEnabled(false);
                break configured;
              }
            }
          } catch (GeneralSecurityException | IOException caught) {
            e = caught;
            break failure;
          }
        }
        try {
          if (false) {
            throw (GeneralSecurityException) null;
          }
          if (false) {
            throw (IOException) null;
          }
          // SOFT_FAIL lets the path validate when revocation status cannot be obtained, instead of
          // rejecting the chain.
          revocationChecker.setOptions(EnumSet.of(PKIXRevocationChecker.Option.SOFT_FAIL));
          parameters.addCertPathChecker(revocationChecker);
        } catch (GeneralSecurityException | IOException caught) {
          e = caught;
          break failure;
        }
      }
      try {
        if (false) {
          throw (IOException) null;
        }
        // The list is turned into a CertPath by the shared factory; validate reports a rejected
        // chain by throwing, which lands in the catch below, and a non-null result returns
        // normally.
        if (validator.validate(certificateFactory.generateCertPath(list), parameters) != null) {
          return;
        }
      } catch (GeneralSecurityException | IOException caught) {
        e = caught;
        break failure;
      }
      int last = callState + 123;
      callCounter = last % 128;
      int lastParity = last % 2;
      try {
        if (false) {
          throw (GeneralSecurityException) null;
        }
        if (false) {
          throw (IOException) null;
        }
        throw ErrorCode.CRYPTO_FAILURE.toFailure();
      } catch (GeneralSecurityException | IOException caught) {
        e = caught;
      }
    }
    // All failure paths end here; the caught exception is not attached to the thrown one.
    throw ErrorCode.CRYPTO_FAILURE.toException();
  }

  // Decodes an obfuscated string pairwise with a 16-round block cipher whose round function is looked up reflectively.
  private static void decode(String encoded, int length, Object[] out) {
    try {
      int zero = 2 % 2;
      Object source;
      // A null input passes through unchanged; otherwise chars are read two at a time, so the
      // input length must be even.
      if (encoded != null) {
        source = encoded.toCharArray();
        int next = decodeCounter + 85;
        decodeState = next % 128;
        int parity = next % 2;
      } else {
        source = encoded;
      }
      char[] input = (char[]) source;
      CodecState state = new CodecState();
      // The output has the input's size, but only the first length chars become the result.
      char[] output = new char[input.length];
      state.index = 0;
      char[] pair = new char[2];
      while (state.index < input.length) {
        pair[0] = input[state.index];
        pair[1] = input[state.index + 1];
        int next = decodeCounter + 49;
        decodeState = next % 128;
        int parity = next % 2;
        // Each pair restarts at sum 58224 and loses 40503 per round, so the sum wraps as an int
        // across the 16 rounds.
        int sum = 58224;
        int round = 0;
        while (true) {
          Throwable failure;
          rounds: {
            if (round < 16) {
              char right = pair[1];
              char left = pair[0];
              // The left half is mixed with the sum, a shift by 4 and the first round key; the
              // helper then combines this with the right half, the shift by 5 and the first mixer
              // to give the new right half.
              int mixed = left + sum
                  ^ (left << 4) + (char) (int) (firstAddend ^ 0x8ad5e4f7015aa0c9L);
              int shifted = left >>> 5;
              char mixer = firstMixer;
              char newRight;
              try {
                Object[] callArgs = new Object[4];
                callArgs[3] = (int) mixer;
                callArgs[2] = shifted;
                callArgs[1] = mixed;
                callArgs[0] = (int) right;
                // The round helper is cached under one key and resolved through ReflectionCache
                // only when absent; both half-steps use the same helper.
                Object method = ReflectionCache.get(-1514854054);
                if (method == null) {
                  // indexOf of '0' in an empty string is -1, so the char passed to resolve is 0.
                  char cacheChar = (char) (TextUtils.indexOf("", '0') + 1);
                  int cacheOffset = 913 - TextUtils.getOffsetAfter("", 0);
                  int cacheLength = 44 - (ViewConfiguration.getTapTimeout() >> 16);
                  byte one = (byte) 1;
                  byte minusOne = (byte) -one;
                  method = ReflectionCache.resolve(cacheChar, cacheOffset, cacheLength, 1238541990,
                      false, buildName(one, minusOne, (byte) (minusOne + 1)),
                      new Class[]{int.class, int.class, int.class, int.class});
                }
                newRight = (Character) ((Method) method).invoke(null, callArgs);
              } catch (Throwable caught) {
                failure = caught;
                break rounds;
              }
              // The new right half is stored before the left half is recomputed from it, so the
              // order of the two half-steps within a round matters.
              pair[1] = newRight;
              char original = pair[0];
              int mixedBack = newRight + sum
                  ^ (newRight << 4) + (char) (int) (secondAddend ^ 0x8ad5e4f7015aa0c9L);
              int shiftedBack = newRight >>> 5;
              char mixerBack = secondMixer;
              char newLeft;
              try {
                Object[] callArgs = new Object[4];
                callArgs[3] = (int) mixerBack;
                callArgs[2] = shiftedBack;
                callArgs[1] = mixedBack;
                callArgs[0] = (int) original;
                Object method = ReflectionCache.get(-1514854054);
                if (method == null) {
                  long uptimeMillis = SystemClock.uptimeMillis();
                  // For a positive uptime the signum is 1, so this char is also 0 and matches the
                  // first lookup.
                  char cacheChar = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                  int cacheOffset = 913 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                  int cacheLength = TextUtils.lastIndexOf("", '0', 0) + 45;
                  byte one = (byte) 1;
                  byte minusOne = (byte) -one;
                  method = ReflectionCache.resolve(cacheChar, cacheOffset, cacheLength, 1238541990,
                      false, buildName(one, minusOne, (byte) (minusOne + 1)),
                      new Class[]{int.class, int.class, int.class, int.class});
                }
                newLeft = (Character) ((Method) method).invoke(null, callArgs);
              } catch (Throwable caught) {
                failure = caught;
                break rounds;
              }
              pair[0] = newLeft;
              sum -= 40503;
              round++;
              continue;
            }
            // After 16 rounds the pair is stored at state.index, and the second helper then
            // receives state twice; the outer loop ends only if this helper moves state.index
            // forward.
            output[state.index] = pair[0];
            output[state.index + 1] = pair[1];
            try {
              Object[] callArgs = new Object[2];
              callArgs[1] = state;
              callArgs[0] = state;
              Object method = ReflectionCache.get(1047242843);
              if (method == null) {
                char cacheChar = (char) TextUtils.indexOf("", "", 0, 0);
                int cacheOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2132;
                float maxVolume = AudioTrack.getMaxVolume();
                // AudioTrack.getMaxVolume is positive, so the length passed to resolve is 31.
                int cacheLength = 32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                byte zeroByte = (byte) 0;
                byte minusOne = (byte) (zeroByte - 1);
                method = ReflectionCache.resolve(cacheChar, cacheOffset, cacheLength, -770955353, false,
                    buildName(zeroByte, minusOne, (byte) (minusOne + 1)), new Class[]{Object.class, Object.class});
              }
              ((Method) method).invoke(null, callArgs);
            } catch (Throwable caught) {
              failure = caught;
              break rounds;
            }
            int step = decodeState + 99;
            decodeCounter = step % 128;
            if (step % 2 == 0) {
              int quotient = 3 / 5;
            }
            break;
          }
          // Method.invoke wraps a helper's exception in InvocationTargetException, so the
          // underlying cause is rethrown when there is one.
          Throwable cause = failure.getCause();
          if (cause != null) {
            throw cause;
          }
          throw failure;
        }
      }
      // length may be shorter than the decoded text, in which case the trailing chars are dropped.
      out[0] = new String(output, 0, length);
    } catch (Throwable undeclared) {
      // rethrow lets checked exceptions leave decode without a throws clause.
      throw rethrow(undeclared);
    }
  }

  /**
   * Parses one certificate from the stream with the shared factory and accepts only
   * X509Certificate results; any other certificate type raises a CertificateException with a
   * decoded message.
   */
  private static X509Certificate readCertificate(InputStream stream) throws CertificateException {
    int zero = 2 % 2;
    int next = callCounter + 51;
    callState = next % 128;
    int parity = next % 2;
    Certificate certificate = certificateFactory.generateCertificate(stream);
    if (certificate instanceof X509Certificate) {
      X509Certificate x509Certificate = (X509Certificate) certificate;
      int step = callState + 75;
      callCounter = step % 128;
      if (step % 2 == 0) {
        throw null;
      }
      return x509Certificate;
    }
    // For any duration below 65536 the shift yields 0, making the message 39 chars.
    int messageLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 39;
    Object[] message = new Object[1];
    decode("", messageLength, message);
    String s = ((String) message[0]).intern();
    throw new CertificateException(s);
  }

  /**
   * Sets the four round-key chars that decode reads; it must run before the first decode call.
   */
  static void initKeys() {
    secondAddend = '\u59a0';
    secondMixer = '\uf10e';
    firstAddend = '\u2a16';
    firstMixer = '\u98ed';
  }

  /**
   * The first byte is 116 minus twice base, plus offset + 4 when no table exists; each later byte
   * adds the next table entry to the previous value. For base 1, offset -1 and count 0, the size
   * is 1, so a single byte of value 114 is produced.
   */
  private static String buildName(byte base, int offset, byte count) {
    int value = 116 - base * 2;
    int position = offset + 4;
    byte[] table = nameTable;
    int size = count * 4 + 1;
    byte[] bytes = new byte[size];
    int index;
    if (table == null) {
      value += position;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      position++;
      int nextIndex = index + 1;
      bytes[index] = (byte) value;
      if (nextIndex == size) {
        // The two-argument String constructor uses 0 as the high byte of every char.
        return new String(bytes, 0);
      }
      value = table[position] + value;
      index = nextIndex;
    }
  }

  /**
   * Installs the byte table that buildName reads; it runs first in the static initializer.
   */
  static void initTable() {
    nameTable = new byte[]{};
    tableOffset = 208;
  }

  /**
   * The cast to a generic Throwable type lets the compiler treat any Throwable as unchecked; the
   * RuntimeException return type lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
