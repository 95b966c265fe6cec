package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the view that shows a native ad: setting the ad puts its headline in the headline
 * view.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class NativeAdView extends FrameLayout {
    private View mHeadlineView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View headlineView) {
        mHeadlineView = headlineView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (mHeadlineView instanceof TextView) {
            ((TextView) mHeadlineView).setText(nativeAd.getHeadline());
        }
    }
}
