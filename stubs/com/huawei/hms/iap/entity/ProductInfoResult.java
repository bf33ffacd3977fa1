// Stand-in for an answer of Huawei's in-app purchases (not served here); the activity reads nothing of it.
package com.huawei.hms.iap.entity;

public class ProductInfoResult {
}
