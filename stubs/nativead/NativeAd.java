// Stand-in for the ad service's native ad (ad services are not rebuilt here): every request gets
// a blank ad.
package nativead;

import android.content.Context;

import ads.AdRequest;

public class NativeAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, OnNativeAdLoadedListener listener) {
        listener.onNativeAdLoaded(new NativeAd());
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
