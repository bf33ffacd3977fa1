// Stand-in for Huawei's in-app purchases client (not served here; billing is not rebuilt). It answers unpaid:
// its payment screen answers that the player cancelled (60000), and the store owns no purchase unless a
// test's own call puts one in OWNED. Consuming removes the purchase from the owned ones.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IapClient {
    /** Owned, unconsumed purchases: purchase token to {purchase data, signature}. */
    public static final Map<String, String[]> OWNED = new LinkedHashMap<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.of(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.of(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent paymentScreen = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId()).putExtra("returnCode", 60000);
        return Task.of(new PurchaseIntentResult(new Status(0, paymentScreen)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        OWNED.remove(req.getPurchaseToken());
        return Task.of(new ConsumeOwnedPurchaseResult());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] purchase : OWNED.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        return Task.of(new OwnedPurchasesResult(data, signatures));
    }
}
