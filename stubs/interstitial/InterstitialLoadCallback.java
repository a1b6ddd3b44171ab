// Stand-in for the ad service's interstitial load callback (ad services are not rebuilt here).
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
