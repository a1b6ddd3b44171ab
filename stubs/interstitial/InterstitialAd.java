// Stand-in for the ad service's interstitial (ad services are not rebuilt here): every request
// gets a blank ad, and a shown ad reports that it showed, then that it was dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import ads.FullScreenCallback;

public class InterstitialAd {
    public final String adUnitId;
    public FullScreenCallback fullScreenCallback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.fullScreenCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdShowed();
            fullScreenCallback.onAdDismissed();
        }
    }
}
