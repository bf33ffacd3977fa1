// Stand-in for the banner view of Huawei's ads SDK (not served here; an ad service is not rebuilt):
// a loaded banner shows a placeholder naming its ad id and a close button, and reloads every refresh period.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private final Runnable reload = this::loadAd;
    private String adId;
    private BannerSize bannerSize = BannerSize.BANNER;
    private long refreshSeconds;
    private BannerAdListener listener;

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * This builds a local placeholder and calls onAdLoaded before returning, unlike the SDK, which
     * fetches the ad over the network and reports it later.
     */
    public void loadAd() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + adId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        addView(ad, new LayoutParams((int) (bannerSize.getWidth() * density),
                (int) (bannerSize.getHeight() * density), Gravity.CENTER));
        Button close = new Button(getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            removeCallbacks(reload);
            listener.onAdClosed();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        listener.onAdLoaded();
        removeCallbacks(reload);
        if (refreshSeconds > 0) {
            postDelayed(reload, refreshSeconds * 1000);
        }
    }
}
