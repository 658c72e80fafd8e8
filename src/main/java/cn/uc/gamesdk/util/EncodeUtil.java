/*
 * Base64 with NO_WRAP in both directions, so encoded text has no line breaks and fits inside a
 * JSON string.
 */
package cn.uc.gamesdk.util;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class EncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
