// Stand-in for Huawei's native ad loader (not served here; an ad service is not rebuilt):
// it serves one placeholder big-image ad for each requested ad id.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean useCache) {
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            ads.put(adId, Collections.singletonList(new INativeAd(adId)));
        }
        listener.onAdsLoaded(ads);
    }
}
