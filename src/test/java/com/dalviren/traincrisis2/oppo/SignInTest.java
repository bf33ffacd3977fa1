/*
 * Checks the sign-in and game-session commands. It covers Login's path to Unity and the purchase
 * restore, the HttpUtils switches that skip or force the account sign-in, how the sign-in screen's
 * answers are handled, the calls that need a player, and the float window and update dialog.
 */
package com.dalviren.traincrisis2.oppo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ActivityCase {
    /**
     * The message Unity receives once sign-in succeeds; the tests count it to see whether the game
     * was told.
     */
    private static final String SIGNED_IN = "Main Camera / LoginGameForJava / login....";

    @Test
    public void loginSignsInReadsThePlayerBeginsTheGameAndRestoresPurchases() {
        call("Login");
        assertEquals(1, logged("Unity", SIGNED_IN));
        // The account kept in SignInCenter must be the very object that HuaweiIdAuthService's
        // DEVICE_ACCOUNT field holds.
        assertSame(HuaweiIdAuthService.DEVICE_ACCOUNT, SignInCenter.get().getAuthHuaweiId());
        assertEquals(1, logged("opposdk", "playerId:device-player"));
        assertEquals(1, logged("opposdk", "submitPlayerEvent traceId: {\"transactionId\""));
        assertEquals(1, logged("opposdk", "obtainOwnedPurchases, success"));
    }

    @Test
    public void loginWithChannelSignInGoesStraightToUnity() {
        // isLogin alone sends Login straight to Unity with no account sign-in; turning isPingBi on
        // as well makes the same call sign in.
        HttpUtils.isLogin = true;
        call("Login");
        assertEquals(1, logged("Unity", SIGNED_IN));
        assertEquals(0, logged("opposdk", "signIn success"));
        HttpUtils.isPingBi = true;
        call("Login");
        assertEquals(1, logged("opposdk", "signIn success"));
    }

    @Test
    public void signInScreensAnswerReachesTheGame() {
        call("signInNewWay");
        assertEquals(1, logged("opposdk", "Sign in success."));
        assertEquals(1, logged("Unity", SIGNED_IN));
        assertEquals(1, logged("opposdk", "submitPlayerEvent traceId"));
    }

    @Test
    public void signInAnswersThatAreMissingEmptyOrFailedStopThere() {
        // Three bad answers are tried: no intent, an intent without the result extra, and a result
        // with status 2001. Each is logged once, and none of them reaches Unity.
        for (Intent answer : new Intent[]{null, new Intent(), new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"statusCode\":2001,\"openId\":\"x\",\"displayName\":\"x\"}")}) {
            // Called directly rather than through call, because Start.call would answer the screen
            // with its own intent; here the test supplies each answer.
            activity.signInNewWay();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
            idle();
        }
        assertEquals(1, logged("opposdk", "signIn inetnt is null"));
        assertEquals(1, logged("opposdk", "SignIn result is empty"));
        assertEquals(1, logged("opposdk", "Sign in failed: 2001"));
        assertEquals(0, logged("Unity", SIGNED_IN));
    }

    @Test
    public void gamePlayExtraNeedsThePlayer() {
        // Before Login there is no player, so the call only logs that the current player must be
        // fetched first.
        call("gamePlayExtra");
        assertEquals(1, logged("opposdk", "GetCurrentPlayer first."));
        call("Login");
        call("gamePlayExtra");
        assertEquals(1, logged("opposdk", "IsRealName: true, IsAdult: true, PlayerId: device-player, PlayerDuration: 0"));
    }

    @Test
    public void gameEndEndsTheSessionThatLoginBegan() {
        call("gameEnd");
        assertEquals(1, logged("opposdk", "GetCurrentPlayer first."));
        call("Login");
        // The first gameEnd after Login submits a second player event, Login's being the first; a
        // further gameEnd gets rtnCode 7006.
        call("gameEnd");
        assertEquals(2, logged("opposdk", "submitPlayerEvent traceId"));
        call("gameEnd");
        assertEquals(1, logged("opposdk", "rtnCode:7006"));
    }

    @Test
    public void floatWindowFollowsResumeAndUpdatesAreChecked() {
        // Start-up shows the float window once; pause then hides it and resume shows it again,
        // which gives one hide and two shows in total.
        controller.pause().resume();
        assertEquals(1, logged("HMS", "hideFloatWindow"));
        assertEquals(2, logged("HMS", "showFloatWindow"));
        assertEquals(1, logged("HMS", "JosAppsClient init"));
        // With newerVersion unset, nothing so far has shown a dialog; once it is set, checkUpdate
        // must show an alert naming the version.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        AppUpdateClient.newerVersion = new ApkUpgradeInfo("2.0");
        call("checkUpdate");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
    }
}
