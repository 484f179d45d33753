/*
 * Provides an MD5 hex digest of a string's UTF-8 bytes, and a reversible character scramble.
 */
package com.example.administrator.juyizhe.util;

import java.security.MessageDigest;

/**
 * MD5 摘要与密码混淆
 */
public class MD5Utils {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0–255, so a byte of -1 prints as "ff" rather
                // than eight digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A standard Java platform must support UTF-8 and MD5, so this only rethrows checked
            // exceptions unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 可逆混淆：执行一次混淆，再执行一次还原
     */
    public static String secret(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with one fixed character flips the same bits both ways, so running secret twice
            // gives back the input. The output can contain control characters.
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);
    }
}
