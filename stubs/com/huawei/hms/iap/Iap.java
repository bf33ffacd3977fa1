// Stand-in for Huawei's in-app purchases of the HMS SDK (not served here; billing is not rebuilt).
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
