// Stand-in for the app store's update check (not served here; an app store is not rebuilt).
// The store has no newer version unless a test's own call sets newerVersion.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static ApkUpgradeInfo newerVersion;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent().putExtra("status", newerVersion == null ? 3 : 7);
        if (newerVersion != null) {
            intent.putExtra("updatesdk_update_info", newerVersion);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context).setTitle("Update")
                .setMessage("Version " + info.getVersion() + " is available.")
                .setPositiveButton("Update", null).setCancelable(!forceUpdate).show();
    }
}
