package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for a banner view: once its request is filled it is a solid block of its ad size.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class AdView extends FrameLayout {
    private static final int FILLED_COLOUR = Color.rgb(46, 125, 50);
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mIsDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * This stub ignores the request, and a filled banner is only a solid colour, whereas the SDK's
     * AdView sends the request and shows the served ad.
     */
    public void loadAd(AdRequest adRequest) {
        StandInAdServer.request(mAdUnitId, () -> {
            if (!mIsDestroyed) {
                setBackgroundColor(FILLED_COLOUR);
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        }, error -> {
            if (!mIsDestroyed && mAdListener != null) {
                mAdListener.onAdFailedToLoad(error);
            }
        });
    }

    public void pause() {
        Log.i("Ads", "Banner " + mAdUnitId + " paused");
    }

    public void resume() {
        Log.i("Ads", "Banner " + mAdUnitId + " resumed");
    }

    public void destroy() {
        mIsDestroyed = true;
        Log.i("Ads", "Banner " + mAdUnitId + " destroyed");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(mAdSize.getWidthInPixels(getContext()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mAdSize.getHeightInPixels(getContext()), MeasureSpec.EXACTLY));
    }
}
