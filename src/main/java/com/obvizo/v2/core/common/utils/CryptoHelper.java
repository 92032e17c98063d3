package com.obvizo.v2.core.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes used as cache keys (image files, html image ids).
 */
public class CryptoHelper {

    private static final String TAG = CryptoHelper.class.getSimpleName();

    /**
     * @return the MD5 of the text as lower-case hex, or "" when the text is null
     */
    public static String toMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            GBLog.e(TAG, "MD5 not available", e);
            return String.valueOf(text.hashCode());
        }
    }
}
