package com.brilavia.tools.encrptInput;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps what the user types (card number, CVV2, phone) encrypted while a screen holds it:
 * AES-GCM with a key made from the password and a random salt by PBKDF2, a random IV each time,
 * the result (salt, IV, cipher text) in Base64.
 */
public class InputEncryptUtil {

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;

    public static String encrypt(String content, String password) {
        try {
            byte[] head = new byte[SALT_LENGTH + IV_LENGTH];
            new SecureRandom().nextBytes(head);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, password, head).doFinal(content.getBytes("UTF-8"));
            byte[] out = Arrays.copyOf(head, head.length + body.length);
            System.arraycopy(body, 0, out, head.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text was not encrypted with this password. */
    public static String decrypt(String content, String password) {
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            byte[] out = cipher(Cipher.DECRYPT_MODE, password, in)
                    .doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** head starts with the salt and then the IV. */
    private static Cipher cipher(int mode, String password, byte[] head) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(head, SALT_LENGTH), 10000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, head, SALT_LENGTH, IV_LENGTH));
        return cipher;
    }
}
