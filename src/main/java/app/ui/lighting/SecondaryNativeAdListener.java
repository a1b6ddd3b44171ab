/*
 * Handles a native ad the same way as PrimaryNativeAdListener, but puts the filled ad view into
 * nativeAdContainerTwo, so each of LightingActivity's two ad slots has its own listener.
 */
package app.ui.lighting;

import android.view.ViewGroup;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LightingActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import nativead.NativeAd;

public final class SecondaryNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final LightingActivity activity;

    @Override // nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LightingActivity lightingActivity = this.activity;
        // The ad_unified layout is inflated fresh for each load, so the two slots never share a
        // view.
        NativeAdView nativeAdView = (NativeAdView) lightingActivity.getLayoutInflater().inflate(R.layout.ad_unified, (ViewGroup) null);
        lightingActivity.populateNativeAdView(nativeAd, nativeAdView);
        // Existing views are cleared first so a new ad replaces the old one.
        lightingActivity.nativeAdContainerTwo.removeAllViews();
        lightingActivity.nativeAdContainerTwo.addView(nativeAdView);
    }

    public SecondaryNativeAdListener(LightingActivity lightingActivity) {
        this.activity = lightingActivity;
    }
}
