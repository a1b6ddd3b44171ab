/*
 * Receives a loaded native ad for LightingActivity, inflates the ad_unified layout as a
 * NativeAdView, has the activity fill it, and places it in nativeAdContainer.
 */
package app.ui.lighting;

import android.view.ViewGroup;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import nativead.NativeAd;

public final class PrimaryNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final LightingActivity activity;

    @Override // nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LightingActivity lightingActivity = this.activity;
        // Inflating with a null parent leaves the view detached; the container's addView below
        // attaches it.
        NativeAdView nativeAdView = (NativeAdView) lightingActivity.getLayoutInflater().inflate(R.layout.ad_unified, (ViewGroup) null);
        lightingActivity.populateNativeAdView(nativeAd, nativeAdView);
        // Clearing first means a later load replaces the previous ad instead of stacking it.
        lightingActivity.nativeAdContainer.removeAllViews();
        lightingActivity.nativeAdContainer.addView(nativeAdView);
    }

    public PrimaryNativeAdListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
