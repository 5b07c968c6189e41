package com.brilavia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavia.interfaceVo.bankbind.BankBindRequest;
import com.brilavia.interfaceVo.bankbind.BankBindService;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stubserver.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers that drive the payment screens the way a user does. */
public class PayFlow {

    /**
     * Starts a gateway stand-in for each test and points the gateway.url setting at it. A paid one
     * reports every order as paid; only tests make it so.
     */
    public static class Gateway extends ExternalResource {
        private final boolean paid;
        private GatewayServer server;

        public Gateway(boolean paid) {
            this.paid = paid;
        }

        @Override
        protected void before() throws Exception {
            server = !paid ? new GatewayServer() : new GatewayServer() {
                @Override
                protected String payResult(String orderId) {
                    return "1";
                }
            };
            System.setProperty("gateway.url", server.url());
        }

        @Override
        protected void after() {
            server.stop();
            System.clearProperty("gateway.url");
        }

        public String url() {
            return server.url();
        }
    }

    /** Runs the main looper until the activity has started another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
        }
        fail("no screen started from " + activity);
        return null;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the field, then the digit keys of the in-app keypad (their order may be random). */
    public static void type(Activity activity, int fieldId, String digits) {
        activity.findViewById(fieldId).performClick();
        for (char c : digits.toCharArray()) {
            for (int id = 74; id <= 85; id++) {
                View key = activity.findViewById(id);
                if (key instanceof Button && ((Button) key).getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    /** Touches an image key of the keypad (83 hides it, 85 deletes). */
    public static void touch(Activity activity, int keyId) {
        View key = activity.findViewById(keyId);
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Binds a card for the demo's user straight through the SDK's bind service. */
    public static void bindCard(Activity activity, String gatewayUrl, String pan, String phone) {
        FusionField.mUserInfo.setMerchantId("YOUR_MERCHANT_ID");
        FusionField.mUserInfo.setPartnerUserId("7");
        BankBindRequest request = new BankBindRequest();
        CommonUtils.initCommonRequestData(activity, "M006", request);
        request.setPan(pan);
        request.setPhoneNo(phone);
        request.setIsBind(1);
        assertEquals("00", new BankBindService().getResponse(request, gatewayUrl).getResponseCode());
    }
}
