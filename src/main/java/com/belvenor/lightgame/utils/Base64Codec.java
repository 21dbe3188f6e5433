/*
 * Converts bytes to standard Base64 text with '=' padding and back again. Encoding walks full
 * three-byte groups, then pads the one or two bytes left over, adding a space after every 60
 * output characters. Decoding skips characters up to ' ' between groups and reads four characters
 * at a time until the input runs out or a padded group ends it.
 */
package com.belvenor.lightgame.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] buffer_to_encode_in_Base64) {
        int bytes_left_to_encode = buffer_to_encode_in_Base64.length;
        // This sets the starting capacity only; the StringBuffer grows to fit about 4/3 of the
        // input plus the spaces.
        StringBuffer Base64_encode = new StringBuffer((buffer_to_encode_in_Base64.length * 3) / 2);
        int position = 0;
        int i = position;
        int chars_encoded = 0;
        while (i <= bytes_left_to_encode - 3) {
            int num = i + 1;
            int num2 = i + 2;
            // Packs three bytes into 24 bits; & 255 stops sign extension of negative bytes, which
            // would otherwise set high bits and corrupt the first sextet.
            int three_bytes_to_encode = (((buffer_to_encode_in_Base64[i] & 255) << 16) | ((buffer_to_encode_in_Base64[num] & 255) << 8)) | (buffer_to_encode_in_Base64[num2] & 255);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode >> 18) & 63]);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode >> 12) & 63]);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode >> 6) & 63]);
            Base64_encode.append(ALPHABET[three_bytes_to_encode & 63]);
            i += 3;
            int chars_encoded2 = chars_encoded + 1;
            // a space after every 15 encoded groups
            if (chars_encoded >= 14) {
                Base64_encode.append(" ");
                chars_encoded = 0;
            } else {
                chars_encoded = chars_encoded2;
            }
        }
        int position2 = position + bytes_left_to_encode;
        // With two bytes left, 0x4D 0x61 pack to 010011 010110 000100, which gives "TWE" plus one
        // '='.
        if (i == position2 - 2) {
            int i2 = i + 1;
            int three_bytes_to_encode2 = (((buffer_to_encode_in_Base64[i] & 255) << 16) | ((buffer_to_encode_in_Base64[i2] & 255) << 8)) | 0;
            Base64_encode.append(ALPHABET[(three_bytes_to_encode2 >> 18) & 63]);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode2 >> 12) & 63]);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode2 >> 6) & 63]);
            Base64_encode.append("=");
        } else if (i == position2 - 1) {
            // With one byte left, 0x4D gives 010011 010000, which gives "TQ" plus two '='.
            int three_bytes_to_encode3 = ((buffer_to_encode_in_Base64[i] & 255) << 16) | 0 | 0;
            Base64_encode.append(ALPHABET[(three_bytes_to_encode3 >> 18) & 63]);
            Base64_encode.append(ALPHABET[(three_bytes_to_encode3 >> 12) & 63]);
            Base64_encode.append("==");
        }
        return Base64_encode.toString();
    }

    public static byte[] decode(String json) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decodeInto(json, baos);
        } catch (IOException e) {
            // Rethrown as unchecked with no message. Writes to a ByteArrayOutputStream do not
            // throw IOException, so this branch only satisfies the declared signature.
            throw new RuntimeException();
        }
        byte[] decoded = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e2) {
            System.err.println("Error while decoding BASE64: " + e2.toString());
        }
        return decoded;
    }

    private static void decodeInto(String base64, OutputStream baos) throws IOException {
        int length = base64.length();
        int character = 0;
        while (true) {
            // Whitespace is skipped only before a group; a space inside a group of four reaches
            // decodeSextet and throws.
            while (character < length && base64.charAt(character) <= ' ') {
                character++;
            }
            if (character == length) {
                return;
            }
            // If fewer than four characters are left, charAt throws
            // StringIndexOutOfBoundsException here or just below.
            int sixtet = (decodeSextet(base64.charAt(character)) << 18) + (decodeSextet(base64.charAt(character + 1)) << 12);
            int character2 = character + 2;
            int sixtet2 = sixtet + (decodeSextet(base64.charAt(character2)) << 6);
            int character3 = character + 3;
            int sixtet3 = sixtet2 + decodeSextet(base64.charAt(character3));
            baos.write((sixtet3 >> 16) & 255);
            if (base64.charAt(character2) == '=') {
                return;
            }
            baos.write((sixtet3 >> 8) & 255);
            // "TWE=" writes 0x4D and 0x61, then stops at the '=' in the fourth slot; nothing after
            // a padded group is read.
            if (base64.charAt(character3) == '=') {
                return;
            }
            baos.write(sixtet3 & 255);
            character += 4;
        }
    }

    private static int decodeSextet(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        }
        if (ch >= 'a' && ch <= 'z') {
            // For example, 'e' gives 4 + 26 = 30, and digits start at 52.
            return (ch - 'a') + 26;
        }
        if (ch >= '0' && ch <= '9') {
            return ((ch - '0') + 26) + 26;
        }
        if (ch == '+') {
            return 62;
        }
        if (ch == '/') {
            return 63;
        }
        if (ch == '=') {
            // Padding counts as zero so its bits add nothing, and decodeInto stops right after it.
            return 0;
        }
        throw new RuntimeException("unexpected code: " + ch);
    }
}
