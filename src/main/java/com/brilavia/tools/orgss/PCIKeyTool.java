package com.brilavia.tools.orgss;

import android.util.Base64;

import com.brilavia.tools.FusionField;
import com.brilavia.tools.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signatures of the SDK: the merchant's key (a PKCS#8 PEM file, loaded by init) signs the
 * order and the card query; the user's key that M056 hands out signs each message's msgContent.
 * Signatures are SHA256withRSA in Base64.
 */
public class PCIKeyTool {

    private static final String TAG = ">>>>>PCIKeyTool<<<<<";
    private static final String ALGORITHM = "SHA256withRSA";

    private static PrivateKey sMerchantKey;

    public static void init(InputStream pem) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(pem, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-----")) {
                    body.append(line.trim());
                }
            }
        } finally {
            reader.close();
        }
        try {
            sMerchantKey = toPrivateKey(body.toString());
        } catch (Exception e) {
            throw new IOException("not a PKCS#8 RSA private key", e);
        }
    }

    /** 商户私钥签名；未加载私钥或签名失败时返回 null */
    public static String sign(String src) {
        return sign(sMerchantKey, src);
    }

    /** 用户私钥（M056 下发，Base64 的 PKCS#8）签名；没有用户私钥时返回 null */
    public static String signWithUserPrivateKey(String src) {
        String userKey = FusionField.mUserInfo.getUserPrivateKeyPrivateKey();
        if (userKey == null || userKey.length() == 0) {
            return null;
        }
        try {
            return sign(toPrivateKey(userKey), src);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad user key", e);
            return null;
        }
    }

    private static String sign(PrivateKey key, String src) {
        if (key == null || src == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            signature.update(src.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "sign failed", e);
            return null;
        }
    }

    private static PrivateKey toPrivateKey(String base64) throws Exception {
        byte[] der = Base64.decode(base64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }
}
