// Stand-in for the HMS SDK's sign-in screen answer (not served here): status code and account, as JSON.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public static String toJson(int statusCode, AuthHuaweiId id) throws JSONException {
        return new JSONObject().put("statusCode", statusCode)
                .put("openId", id.getOpenId()).put("displayName", id.getDisplayName()).toString();
    }

    /**
     * Reads only the flat statusCode, openId and displayName keys toJson writes; a missing key
     * throws JSONException.
     */
    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getInt("statusCode"), null);
        huaweiId = new AuthHuaweiId(object.getString("openId"), object.getString("displayName"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
