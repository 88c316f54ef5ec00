/*
 * Hashes an installed package's signing certificates into lowercase hex strings, using a digest
 * algorithm named once at class load. getApplicationSignature picks the certificate set according
 * to the platform level. It runs each certificate through getSignatureHash, which formats the
 * digest with toHexString.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SignatureHasher {
    static { initAlgorithm(false); }

    private static final String logTag = "";

    static String hashAlgorithm;

    /**
     * Follows the same pattern as above: true runs the false path and then assigns again, so
     * either way hashAlgorithm ends up holding the decoded name.
     */
    public static void initAlgorithm(boolean isMyStub) {
        if (isMyStub) {
            initAlgorithm(false);
        }
        hashAlgorithm = StringTable.decode("");
    }

    /**
     * Masking with 0xff maps a negative byte such as -1 to 255, printed as "ff". A value below 16,
     * such as 10, yields "a" and gets a leading zero to become "0a", so every byte takes exactly
     * two characters.
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString((int) b & 0xff);
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    public static List<String> getApplicationSignature(Context context, String packageName) {

        List<String> result = new ArrayList<>();
        try {
            // From API 28 onward, certificates come from SigningInfo, which separates a single
            // signer's rotation history from multiple signers. Older releases use the deprecated
            // signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                Signature[] signatures;
                if (signingInfo.hasMultipleSigners()) {
                    // There are multiple signers so hash all signers
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    // Only a single signer so hash its certificate history
                    signatures = signingInfo.getSigningCertificateHistory();
                }
                for (Signature signature : signatures) {
                    result.add(getSignatureHash(signature));
                }
            } else {
                //noinspection deprecation
                Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                for (Signature signature : signatures) {
                    result.add(getSignatureHash(signature));
                }
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Partial results are dropped, so a missing package or an unsupported algorithm yields
            // an empty list. Other exceptions propagate to the caller.
            return new ArrayList<>();
        }

        return result;
    }

    public static String getSignatureHash(Signature signature) throws NoSuchAlgorithmException {
        MessageDigest md;
        // Throws NoSuchAlgorithmException when the platform does not support the configured
        // algorithm name.
        md = MessageDigest.getInstance(hashAlgorithm);
        md.update(signature.toByteArray());
        return toHexString(md.digest());
    }
}
