/*
 * Base class for the Robolectric tests. Each test gets a freshly set-up activity. Afterwards the
 * static switches and the static SDK fields are put back, so one case can't leak into the next.
 * Tests send commands through Start.call, drain the main looper, look into the content view and
 * count matching log lines.
 */
package com.dalviren.traincrisis2.oppo;

import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the activity as the start does, and sends the scripts' calls through the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityCase {
    ActivityController<UnityPlayerNativeActivity> controller;
    UnityPlayerNativeActivity activity;
    ShadowActivity shadow;

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @After
    public void resetStandIns() {
        // Static values stay alive across tests in the same process, so these lines restore the
        // values the fields start with.
        HttpUtils.isLogin = false;
        HttpUtils.isPingBi = false;
        HttpUtils.isAdState = true;
        HttpUtils.isAdd = true;
        IapClient.OWNED.clear();
        AppUpdateClient.newerVersion = null;
    }

    void call(String line) {
        Start.call(activity, line);
    }

    /**
     * Runs every task waiting on the paused main looper, including callbacks posted by the
     * activity.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Counts the log entries under tag whose message contains text anywhere, not only at the
     * start.
     */
    long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }
}
