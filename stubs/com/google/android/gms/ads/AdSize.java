package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for a banner's size, in dp. A smart banner is as wide as the screen, and 32, 50 or 90
 * dp high as the screen is up to 400, up to 720 or over 720 dp high. An anchored adaptive banner
 * keeps the 320x50 ratio of the given width, between 50 and 90 dp high.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);
    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 50f / 320))));
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return mWidth == FULL_WIDTH ? metrics.widthPixels : Math.round(mWidth * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = mHeight;
        if (height == AUTO_HEIGHT) {
            float screenHeight = metrics.heightPixels / metrics.density;
            height = screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
        }
        return Math.round(height * metrics.density);
    }
}
