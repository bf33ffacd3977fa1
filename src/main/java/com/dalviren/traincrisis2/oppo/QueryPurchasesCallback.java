/*
 * IapRequestHelper calls onSuccess with the owned purchases, or onFail with the exception from the
 * query's task.
 */
package com.dalviren.traincrisis2.oppo;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

/**
 * 查询已购买商品的回调
 */
public interface QueryPurchasesCallback {
    void onSuccess(OwnedPurchasesResult result);

    void onFail(Exception e);
}
