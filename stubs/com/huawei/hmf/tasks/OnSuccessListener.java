// Stand-in for Huawei's task listener of the HMS SDK (not served here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
