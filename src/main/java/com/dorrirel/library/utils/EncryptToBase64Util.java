/*
 * Encrypts and decrypts bytes with AES-CBC under a key derived from a token string, prefixing each
 * ciphertext with its IV, so decryption needs only the token. encryptData turns text into Base64
 * of the IV plus the ciphertext. decryptMessageData reverses encryptMessageData by taking the
 * first 16 bytes as the IV.
 */
package com.dorrirel.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding keyed by a token: the AES key is the first 16 bytes of SHA-256(token),
 * and a random 16-byte IV is written before the ciphertext.
 */
public class EncryptToBase64Util {

    /** Base64 (no line wraps) of the encrypted UTF-8 text. */
    public static String encryptData(String key, String plain) {
        try {
            byte[] data = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
            // NO_WRAP keeps the result on one line: a 5-byte text gives 16 IV bytes plus 16 cipher
            // bytes, 32 bytes in all, or 44 Base64 characters.
            return Base64.encodeToString(encryptMessageData(data, key), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES/CBC/PKCS5Padding is required on every Java platform, so checked errors here are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptMessageData(byte[] data, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A new IV for each message makes equal texts encrypt to different bytes.
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    public static byte[] decryptMessageData(byte[] data, String key) throws GeneralSecurityException {
        // Input shorter than 16 bytes cannot even hold the IV.
        if (data.length < 16)
            throw new GeneralSecurityException("Data too short");
        // Decrypts from byte 16 onward; a wrong token or altered bytes usually fail the padding
        // check with BadPaddingException.
        return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // A null token is hashed as the empty string.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
