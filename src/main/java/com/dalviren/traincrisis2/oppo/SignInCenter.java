/*
 * Process-wide singleton that holds the last signed-in Huawei account. The account starts as null,
 * each update replaces it, and nothing synchronizes access between threads.
 */
package com.dalviren.traincrisis2.oppo;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * 保存当前登录的华为帐号
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();
    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }
}
