/*
 * Checks that signed purchase data matches a Base64 signature under an RSA public key supplied as
 * Base64 X.509 bytes. verifyPurchase rejects empty input, decodes the key with decodePublicKey and
 * hands the SHA1withRSA check to verify.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class PurchaseVerifier {
    /**
     * Key bytes that do not form an X.509 RSA key become an IOException, which verifySignature in
     * BillingManager turns into a failed check.
     */
    public static PublicKey decodePublicKey(String encodedKey) throws IOException {
        try {
            byte[] bs = Base64.decode(encodedKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(bs));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String message = "Invalid key specification: " + e;
            throw new IOException(message);
        }
    }

    /**
     * Returns false for signature text that is not valid Base64, for an unusable key or for a
     * mismatch; it throws only when SHA1withRSA is unavailable.
     */
    public static boolean verify(PublicKey publicKey, String signedData, String encodedSignature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(encodedSignature, Base64.DEFAULT);
        } catch (IllegalArgumentException illegalArgumentException) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            // getBytes uses the platform default charset, which on Android is UTF-8, so these are
            // the bytes of the signed JSON.
            signature.update(signedData.getBytes());
            if (!signature.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            throw new RuntimeException(noSuchAlgorithmException);
        } catch (InvalidKeyException | SignatureException signatureException) {
            return false;
        }
    }

    /**
     * A null or empty argument returns false before any key parsing.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey publicKey = PurchaseVerifier.decodePublicKey(base64PublicKey);
        return PurchaseVerifier.verify(publicKey, signedData, signature);
    }
}
