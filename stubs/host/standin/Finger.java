/*
 * Stand-in for fingerprints (part of the fingerprint device and UIDAI stand-ins, see RdService and
 * WdcwServer): no real biometrics. A person's finger always gives the same template, derived from
 * their Aadhaar number, and the device's Hmac is a plain digest of the Data it sends.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class Finger {

    private Finger() {
    }

    /** The template that the finger of the holder of this Aadhaar number gives. */
    public static String template(String aadhaar) {
        return digest("finger of " + aadhaar);
    }

    /** Base64 of the SHA-256 digest of the text. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
