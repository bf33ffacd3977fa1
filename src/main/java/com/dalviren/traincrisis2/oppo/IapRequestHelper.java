/*
 * Sends an owned-purchases query for one price type to the IAP client, and passes the task's
 * outcome either to the callback's onSuccess or to its onFail.
 */
package com.dalviren.traincrisis2.oppo;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

/**
 * 内购请求
 */
public class IapRequestHelper {
    /**
     * 查询该价格类型下已购买但未消耗的商品
     */
    public static void obtainOwnedPurchases(IapClient mClient, int priceType, final QueryPurchasesCallback callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        mClient.obtainOwnedPurchases(req)
                .addOnSuccessListener(callback::onSuccess)
                .addOnFailureListener(callback::onFail);
    }
}
