// Stand-in for the maker's server (which can't be had): the server side of the token ciphers.
// Own implementation of the wire form (see Backend): AES/CBC/PKCS5Padding keyed by the first
// 16 bytes of SHA-256(token), a random 16-byte IV before the ciphertext, Base64 text; the
// password digest is the lowercase hex of HmacSHA256(token, openId + password).
package stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Ciphers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Ciphers() {
    }

    public static byte[] encryptMessageData(byte[] data, String key) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] body = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public static byte[] decryptMessageData(byte[] data, String key) throws Exception {
        return aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
    }

    public static String encryptData(String key, String plain) throws Exception {
        return Base64.getEncoder().encodeToString(encryptMessageData(utf8(plain), key));
    }

    public static String decryptData(String key, String base64) throws Exception {
        return new String(decryptMessageData(Base64.getDecoder().decode(base64), key), StandardCharsets.UTF_8);
    }

    public static String genEncryptPwd(String openId, String encryptToken, String password) throws Exception {
        byte[] key = utf8(encryptToken);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(utf8(nz(openId) + nz(password)))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static Cipher aes(int mode, String key, byte[] iv) throws Exception {
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(utf8(key)), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }

    private static byte[] utf8(String s) {
        return nz(s).getBytes(StandardCharsets.UTF_8);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
