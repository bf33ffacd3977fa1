/*
 * Stores each granted purchase in the private "delivery" preferences file, with the token as key
 * and the product id as value, so the record survives restarts. isDelivered only checks that the
 * key is present.
 */
package com.dalviren.traincrisis2.oppo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录已发放的订单（purchaseToken -> productId），重启后仍保留
 */
public class DeliveryUtils {
    private static SharedPreferences deliveries(Context context) {
        return context.getSharedPreferences("delivery", Context.MODE_PRIVATE);
    }

    public static boolean isDelivered(Context context, String purchaseToken) {
        return deliveries(context).contains(purchaseToken);
    }

    public static boolean deliverProduct(Context context, String productId, String purchaseToken) {
        // commit writes synchronously and reports whether the write succeeded; reusing a token
        // overwrites its stored product id.
        return deliveries(context).edit().putString(purchaseToken, productId).commit();
    }
}
