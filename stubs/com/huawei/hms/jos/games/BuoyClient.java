// Stand-in for the HMS game services' float window (buoy) (not served here): it logs what it shows and hides.
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() {
        Log.i("HMS", "showFloatWindow");
    }

    public void hideFloatWindow() {
        Log.i("HMS", "hideFloatWindow");
    }
}
