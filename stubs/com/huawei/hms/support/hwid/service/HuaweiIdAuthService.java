// Stand-in for the HMS SDK's sign-in service (not served here; a sign-in service is not rebuilt).
// The stand-in device has one Huawei account signed in; the sign-in screen answers with it.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

import org.json.JSONException;

public class HuaweiIdAuthService {
    public static final AuthHuaweiId DEVICE_ACCOUNT = new AuthHuaweiId("device-player", "Player");

    public Task<AuthHuaweiId> silentSignIn() {
        return Task.of(DEVICE_ACCOUNT);
    }

    public Intent getSignInIntent() {
        try {
            return new Intent("com.huawei.hms.hwid.SIGN_IN")
                    .putExtra("HUAWEIID_SIGNIN_RESULT", HuaweiIdAuthResult.toJson(0, DEVICE_ACCOUNT));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
