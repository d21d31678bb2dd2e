/*
 * Computes an HMAC-SHA256 of the user id and password under the token and returns its 32 bytes as
 * 64 lowercase hex characters.
 */
package com.dorrirel.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login password digest: lowercase hex of HmacSHA256 keyed by the login token over
 * openId + password (a null part counts as "").
 */
public class EncryptToHamcUtil {

    public static String genEncryptPwd(String openId, String encryptToken, String password) {
        byte[] key = (encryptToken == null ? "" : encryptToken).getBytes(StandardCharsets.UTF_8);
        // SecretKeySpec rejects an empty key array, so a null or empty token is replaced by a
        // single byte.
        if (key.length == 0)
            key = new byte[]{0};
        String message = (openId == null ? "" : openId) + (password == null ? "" : password);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
