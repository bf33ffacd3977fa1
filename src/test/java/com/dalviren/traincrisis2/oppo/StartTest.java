/*
 * Checks the activity's start-up and its fixed replies. The engine view must fill the content and
 * receive lifecycle and input events. Other tests cover the config strings, the Unity messages for
 * UI state and button visibility, the exit request, and the methods that always return 1.
 */
package com.dalviren.traincrisis2.oppo;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ActivityCase {
    @Test
    public void startHostsTheEngineFullScreenAndHandsItTheLifecycleAndInput() {
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        // The fullscreen bit must be set; masking the flags with it ignores every other window
        // flag.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        controller.pause();
        assertEquals(1, logged("Unity", "pause"));
        controller.resume();
        // resume is logged twice: once during setup's start-up and once by this resume.
        assertEquals(2, logged("Unity", "resume"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, logged("Unity", "injectEvent KeyEvent"));
        long now = SystemClock.uptimeMillis();
        // A down touch at (1, 1) with no meta state; the engine must receive both the key event
        // and the touch event the activity dispatches.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, logged("Unity", "injectEvent MotionEvent"));
        // Destroying the activity must make the engine quit exactly once.
        controller.pause().stop().destroy();
        assertEquals(1, logged("Unity", "quit"));
    }

    @Test
    public void gameConfigComesFromTheBuildsStrings() {
        // The combined value joins company, game id, channel and version with '|', and operate
        // reads the same as channel here.
        assertEquals("dalviren|traincrisis2|huawei|1.0", activity.GetGameConfigInfo(""));
        assertEquals("dalviren", activity.getGameConfigCompany(""));
        assertEquals("traincrisis2", activity.getGameConfigGameId(""));
        assertEquals("huawei", activity.getGameConfigChannel(""));
        assertEquals("1.0", activity.getGameConfigVersion(""));
        assertEquals("huawei", activity.getGameConfigOperate(""));
    }

    @Test
    public void uiStateTellsUnityOtherPay() {
        call("UIState 1");
        assertEquals(1, logged("Unity", "Android / GetJavaUI / OTHERPAY"));
    }

    @Test
    public void btnVisableHidesTheGiftButton() {
        call("btnVisable");
        assertEquals(1, logged("Unity", "InAppPayments / GetJGButtonVisable / 0"));
    }

    @Test
    public void exitGameAsksTheHandlerToExit() {
        activity.ExitGame("bye");
        // ExitGame only posts message 8 to the handler. Removing that message afterwards leaves
        // nothing of the exit request queued once the test ends.
        assertTrue(activity.handler.hasMessages(8));
        activity.handler.removeMessages(8);
    }

    @Test
    public void fixedAnswersAreOne() {
        assertEquals(1, activity.GetGameCPType(""));
        assertEquals(1, activity.isMusicEnable(""));
        assertEquals(1, activity.GetPhoneSimState(""));
    }
}
