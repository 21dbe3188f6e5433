/*
 * Encodes bytes as standard Base64 with = padding. Three bytes at a time are packed into a 24-bit
 * value, which is emitted as four 6-bit ALPHABET characters, and a space is inserted into the
 * output at regular intervals.
 */
package app.util;

public class Base64Encoder {
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


    public static String encode(byte[] data) {
        int length = data.length;
        StringBuffer stringBuffer = new StringBuffer((data.length * 3) / 2);
        int groups = 0;
        int lastFullStart = length - 3;
        int pos = 0;
        while (pos <= lastFullStart) {
            int triple = ((data[pos] & 255) << 16) | ((data[pos + 1] & 255) << 8) | (data[pos + 2] & 255);
            stringBuffer.append(ALPHABET[(triple >> 18) & 63]);
            stringBuffer.append(ALPHABET[(triple >> 12) & 63]);
            stringBuffer.append(ALPHABET[(triple >> 6) & 63]);
            stringBuffer.append(ALPHABET[triple & 63]);
            pos += 3;
            int nextGroups = groups + 1;
            // 每输出 15 组字符后插入一个空格
            if (groups < 14) {
                groups = nextGroups;
            } else {
                stringBuffer.append(" ");
                groups = 0;
            }
        }
        int end = length - 0;
        // Leftover bytes are zero-filled on the right. Two bytes give three characters plus =, and
        // one byte gives two characters plus ==, so 4 input bytes encode to 8 characters.
        if (pos == end - 2) {
            int pair = ((data[pos] & 255) << 16) | ((data[pos + 1] & 255) << 8);
            stringBuffer.append(ALPHABET[(pair >> 18) & 63]);
            stringBuffer.append(ALPHABET[(pair >> 12) & 63]);
            stringBuffer.append(ALPHABET[(pair >> 6) & 63]);
            stringBuffer.append("=");
        } else if (pos == end - 1) {
            int single = (data[pos] & 255) << 16;
            stringBuffer.append(ALPHABET[(single >> 18) & 63]);
            stringBuffer.append(ALPHABET[(single >> 12) & 63]);
            stringBuffer.append("==");
        }
        return stringBuffer.toString();
    }
}
