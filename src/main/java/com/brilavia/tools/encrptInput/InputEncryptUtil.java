package com.brilavia.tools.encrptInput;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps what the user types (card number, CVV2, phone) encrypted while a screen holds it:
 * AES with a key made from the password, the result in Base64.
 */
public class InputEncryptUtil {

    public static String encrypt(String content, String password) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text was not encrypted with this password. */
    public static String decrypt(String content, String password) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
