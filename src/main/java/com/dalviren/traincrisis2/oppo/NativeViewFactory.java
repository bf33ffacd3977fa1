/*
 * Builds a native ad view in code, with no layout file: a dark, translucent vertical box that
 * shows the ad's title above its first image. The whole box is clickable.
 */
package com.dalviren.traincrisis2.oppo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;

/**
 * 原生广告视图
 */
public class NativeViewFactory {
    /**
     * 大图广告：标题和图片，点击打开广告
     */
    public static LinearLayout createBigImgAdView(final INativeAd nativeAd, ViewGroup parent) {
        LinearLayout adView = new LinearLayout(parent.getContext());
        adView.setOrientation(LinearLayout.VERTICAL);
        adView.setGravity(Gravity.CENTER);
        // ARGB black with alpha 0xCC (204 of 255), so the box is about 80% opaque.
        adView.setBackgroundColor(0xCC000000);
        TextView title = new TextView(parent.getContext());
        title.setText(nativeAd.getTitle());
        title.setTextColor(Color.WHITE);
        adView.addView(title);
        ImageView image = new ImageView(parent.getContext());
        // Only the first image of the ad is shown.
        image.setImageDrawable(nativeAd.getImageInfos().get(0));
        // A height of 0 with weight 1 makes the image fill all the vertical space left below the
        // title.
        adView.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A tap anywhere in the box, not only on the image, triggers the ad's click with the
        // tapped view's context.
        adView.setOnClickListener(v -> nativeAd.triggerClick(v.getContext()));
        return adView;
    }
}
