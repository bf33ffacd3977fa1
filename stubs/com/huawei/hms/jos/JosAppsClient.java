// Stand-in for the HMS app services' client (not served here): it logs its initialisation.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("HMS", "JosAppsClient init");
    }
}
