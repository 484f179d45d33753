/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding. The key is the first
 * 16 bytes of the SHA-256 of the seed's UTF-8 bytes. encrypt outputs a fresh random 16-byte IV
 * followed by the ciphertext, all Base64-encoded without line breaks. decrypt expects exactly that
 * layout and the same seed.
 */
package com.example.administrator.juyizhe.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥由种子生成
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] iv = new byte[16];
        // A new IV on every call makes equal plaintexts encrypt to different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
        // Output layout is IV then ciphertext. For example, a 5-byte text pads to 16 bytes, which
        // gives 32 bytes in all, or 44 Base64 characters.
        byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(data, 0, 16));
        // Input shorter than 16 bytes makes the IV spec throw. A wrong seed or altered data
        // normally fails the padding check with an exception.
        return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
    }

    private static SecretKeySpec key(String seed) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
        // Cutting the digest to 16 bytes selects AES-128.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
