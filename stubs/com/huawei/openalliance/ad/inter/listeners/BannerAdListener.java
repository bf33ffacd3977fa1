// Stand-in for a listener of Huawei's ads SDK (not served here).
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdClosed();
}
