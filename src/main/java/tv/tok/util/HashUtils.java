/*
 * Hashes text to a hex string; any checked failure from the digest or encoding comes back as an
 * IllegalStateException.
 */
package tv.tok.util;

import java.security.MessageDigest;

/**
 * Hashing helpers.
 */
public class HashUtils {
    /** SHA-256 of the UTF-8 text, as 64 lowercase hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the signed byte 0..255, so -1 prints as "ff" rather than
                // "ffffffff"; 32 bytes give 64 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
