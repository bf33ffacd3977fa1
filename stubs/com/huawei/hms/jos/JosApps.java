// Stand-in for the HMS app services (not served here; an app store is not rebuilt).
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId account) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
