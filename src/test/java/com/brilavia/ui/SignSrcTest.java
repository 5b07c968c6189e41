package com.brilavia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilavia.third.OrderInfo;
import com.brilavia.tools.orgss.PCIKeyTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignSrcTest {

    private static final String KEY = "keys/PrivateKey_jckf.pem";

    @Test
    public void signedSourceStringsVerifyWithTheMerchantKey() throws Exception {
        OrderInfo order = new OrderInfo("Shop", "Phone", "1", "2", "100", "20240105093000", "A1", "", "", "");
        String orderSrc = PayService.generateOrderSignSrc(order);
        assertEquals("orderId=A1&amt=100&merchantName=Shop&productName=Phone&unitPrice=1&total=2"
                + "&merchantOrderTime=20240105093000", orderSrc);
        String querySrc = PayService.generateCardQuerySignSrc("T1", "M1", "u1");
        assertEquals("mebCode=T1&merchantId=M1&partnerUserId=u1", querySrc);

        PCIKeyTool.init(RuntimeEnvironment.getApplication().getAssets().open(KEY));
        assertTrue(verifies(orderSrc, PCIKeyTool.sign(orderSrc)));
        assertTrue(verifies(querySrc, PCIKeyTool.sign(querySrc)));
    }

    private static boolean verifies(String src, String sign) throws Exception {
        String pem;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(KEY)) {
            pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(der));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verifier.update(src.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.getDecoder().decode(sign));
    }
}
