/*
 * Checks, through the command path, how the activity shows, keeps and removes ads in the content
 * view. It covers the native interstitial, the banner that reloads itself, and the HttpUtils
 * switches that silence both.
 */
package com.dalviren.traincrisis2.oppo;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalviren.traincrisis2.huawei.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends ActivityCase {
    /**
     * Ads go into the container added last to android.R.id.content; index 0 holds the engine view,
     * as StartTest checks.
     */
    private ViewGroup lastContainer() {
        return (ViewGroup) content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void interstitialShowsTheBigImageAdUntilItWasOpened() {
        call("showAD 1");
        ViewGroup ad = (ViewGroup) lastContainer().getChildAt(0);
        assertEquals("Ad YOUR_NATIVE_AD_ID", ((TextView) ad.getChildAt(0)).getText().toString());
        // A pause and resume must not remove an interstitial that hasn't been clicked; after the
        // click, the next resume empties its container.
        controller.pause().resume();
        assertEquals(1, lastContainer().getChildCount());
        ad.performClick();
        controller.pause().resume();
        assertEquals(0, lastContainer().getChildCount());
        // After more banner calls and showAllAD, the content still holds only the engine view and
        // one ad container, so these calls reuse that container.
        call("showBannerAD 3");
        call("showAllAD");
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void bannerLoadsRefreshesAndCloses() {
        call("showBannerAD 2");
        ViewGroup banner = lastContainer().findViewById(R.id.banner_view);
        assertEquals("Ad YOUR_BANNER_AD_ID", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(1, logged("opposdk", "获取广告成功"));
        // Moving the clock ahead 60 seconds must cause exactly one banner reload, so the success
        // log line now appears twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, logged("opposdk", "获取广告成功"));
        call("closeBanner");
        assertEquals(0, lastContainer().getChildCount());
        call("showBannerAD 2");
        ((ViewGroup) lastContainer().findViewById(R.id.banner_view)).getChildAt(1).performClick();
        assertEquals(0, lastContainer().getChildCount());
    }

    @Test
    public void switchesTurnAdsOff() {
        // With isAdd off, showAllAD adds nothing beyond the engine view; with isAdState off as
        // well, none of the ad commands adds a container.
        HttpUtils.isAdd = false;
        call("showAllAD");
        assertEquals(1, content().getChildCount());
        HttpUtils.isAdState = false;
        for (String line : new String[]{"showAD 1", "showBannerAD 2", "showBannerAD 3", "closeBanner"}) {
            call(line);
        }
        assertEquals(1, content().getChildCount());
    }
}
