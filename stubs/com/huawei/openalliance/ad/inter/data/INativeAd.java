// Stand-in for a native ad of Huawei's ads SDK (not served here): a placeholder big-image ad
// (creative type 3) whose one image is a solid colour. Opening it marks it clicked.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class INativeAd {
    private final String adId;
    private boolean clicked;

    public INativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public int getCreativeType() {
        return 3;
    }

    public List<Drawable> getImageInfos() {
        return Collections.singletonList(new ColorDrawable(0xFF3F51B5));
    }

    public boolean isClicked() {
        return clicked;
    }

    public void triggerClick(Context context) {
        clicked = true;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ads.invalid/" + adId)));
    }
}
