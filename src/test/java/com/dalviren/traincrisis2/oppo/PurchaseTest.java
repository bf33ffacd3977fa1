/*
 * Sends purchases through OrderPrice against the IAP client's in-memory OWNED map. Each test
 * answers the payment screen, then checks three things: the delivery record, which owned purchases
 * remain, and the result message sent to Unity. A product counts as delivered when its token is a
 * key in the "delivery" preferences.
 */
package com.dalviren.traincrisis2.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends ActivityCase {
    /**
     * Purchase JSON with the three fields InAppPurchaseData reads: product sty1, token t1 and
     * purchaseState 0.
     */
    private static final String DATA = "{\"productId\":\"sty1\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";

    /**
     * Starts order number num, drains the looper so the payment screen is started, answers that
     * screen with RESULT_OK and the given intent, then drains again so the result handler runs.
     */
    private void pay(int num, Intent answer) {
        activity.OrderPrice(num);
        idle();
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(screen.intent, Activity.RESULT_OK, answer);
        idle();
    }

    /**
     * Builds the three extras that parsePurchaseResultInfoFromIntent reads; a null data argument
     * leaves the purchase-data extra null.
     */
    private Intent answer(int returnCode, String data) {
        return new Intent().putExtra("returnCode", returnCode)
                .putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", "sig");
    }

    private String delivered(String token) {
        return activity.getSharedPreferences("delivery", Context.MODE_PRIVATE).getString(token, null);
    }

    @Test
    public void eachProductReachesItsPaymentScreenAndTheCancelReachesUnity() {
        // Order numbers map to product ids by index, for example 2 to sty9 and 4 to sty10.
        // Start.call answers each screen with the screen's own intent, whose returnCode is 60000,
        // and the activity reports that as a cancel, so the cancel count grows by one with each
        // order.
        String[] products = {"sty1", "sty2", "sty9", "sty3", "sty10", "sty5", "sty6", "sty7", "sty8"};
        for (int num = 0; num < products.length; num++) {
            call("OrderPrice " + num);
            assertEquals(products[num], shadow.getNextStartedActivity().getStringExtra("productId"));
            assertEquals(num + 1, logged("Unity", "InAppPayments / GetPayResult / STATE_COMPLETE_CANCEL|001|1"));
        }
    }

    @Test
    public void paidProductIsDeliveredOnceAndConsumed() {
        // The purchase is both owned and just paid: delivery must record sty1 for t1, and
        // consuming it must empty OWNED.
        IapClient.OWNED.put("t1", new String[]{DATA, "sig"});
        pay(0, answer(0, DATA));
        assertEquals("sty1", delivered("t1"));
        assertTrue(IapClient.OWNED.isEmpty());
        assertEquals(1, logged("Unity", "STATE_COMPLETE_OK|001|1"));
    }

    @Test
    public void tokenDeliveredBeforeIsOnlyConsumed() {
        // A token that is already recorded is not granted again: its stored product stays sty2
        // instead of being overwritten with sty1, yet Unity still receives OK.
        DeliveryUtils.deliverProduct(activity, "sty2", "t1");
        pay(0, answer(0, DATA));
        assertEquals("sty2", delivered("t1"));
        assertEquals(1, logged("Unity", "STATE_COMPLETE_OK|001|1"));
    }

    @Test
    public void paidAnswerWithoutPurchaseDataIsCancelled() {
        // Return code 0 with empty purchase data is reported as a cancel and records nothing.
        pay(0, answer(0, ""));
        assertEquals(null, delivered("t1"));
        assertEquals(1, logged("Unity", "STATE_COMPLETE_CANCEL|001|1"));
    }

    @Test
    public void alreadyOwnedRestoresOwnedPurchases() {
        IapClient.OWNED.put("t1", new String[]{DATA, "sig"});
        // On 60051 the activity queries the owned purchases, delivers and consumes them, and
        // reports PAY instead of OK.
        pay(3, answer(60051, null));
        assertEquals("sty1", delivered("t1"));
        assertTrue(IapClient.OWNED.isEmpty());
        assertEquals(1, logged("Unity", "STATE_COMPLETE_PAY|001|1"));
    }

    @Test
    public void loginRestoresOwnedPurchases() {
        IapClient.OWNED.put("t1", new String[]{DATA, "sig"});
        // Login also restores owned purchases and sends the same PAY message.
        call("Login");
        assertEquals("sty1", delivered("t1"));
        assertEquals(1, logged("Unity", "STATE_COMPLETE_PAY|001|1"));
    }

    @Test
    public void doCheckVerifiesTheSignature() throws Exception {
        // Signs DATA with a freshly generated RSA key. doCheck must accept that pair, and must
        // reject altered data, a null signature and a null key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(keys.getPrivate());
        signer.update(DATA.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(activity.doCheck(DATA, sign, key));
        assertFalse(activity.doCheck(DATA.replace("sty1", "sty2"), sign, key));
        assertFalse(activity.doCheck(DATA, null, key));
        assertFalse(activity.doCheck(DATA, sign, null));
    }
}
