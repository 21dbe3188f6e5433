/*
 * Computes MD5 digests and renders them as uppercase hex strings; for null or empty byte input
 * each step returns null instead of throwing.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5String(String value) {
        // Encodes with the platform default charset; an empty string yields null because digest
        // skips empty arrays.
        return md5Hex(value.getBytes());
    }

    public static String md5Hex(byte[] bs) {
        return toHex(md5(bs));
    }

    public static byte[] md5(byte[] value) {
        return digest(value, "MD5");
    }

    public static byte[] digest(byte[] value, String alg) {
        byte[] b = null;
        // Null or empty input, or an unknown algorithm name, leaves b null.
        if (value != null && value.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(alg);
                digest.update(value);
                b = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static String toHex(final byte[] b) {
        if (b == null) {
            return null;
        }
        final int size = b.length;
        if (size <= 0) {
            return null;
        }
        // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
        final char[] cs = new char[size << 1];
        for (int i = 0, j = 0; i < size; i++) {
            // The byte is sign-extended to int, so the mask after the shift keeps just the high
            // nibble: for -1 (0xFF) the shift gives 0x0FFFFFFF, and & 0xf gives 15, which is 'F'.
            cs[j++] = HEX_CHARS[b[i] >>> 4 & 0xf];
            cs[j++] = HEX_CHARS[b[i] & 0xf];
        }
        return new String(cs);
    }

    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};
}
