/*
 * Load callback for Home_Activity interstitials. A loaded ad is stored on the activity with an
 * InterstitialDismissCallback that reloads after dismissal, and a failed load clears the stored
 * ad; a failure on the first_a_interstitial unit triggers a retry on first_interstitial.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.Home_Activity;

import ads.AdRequest;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;
import utils.AdConfig;

public class InterstitialLoadListener extends InterstitialLoadCallback {
    /**
     * The unit this listener's request used, compared on failure to decide whether to fall back.
     */
    public final String adUnitId;
    public final Home_Activity activity;

    @Override // interstitial.InterstitialLoadCallback
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Home_Activity home_Activity = this.activity;
        // Clearing first means the activity holds no stale ad while the fallback loads or after
        // both units fail.
        home_Activity.interstitialAd = null;
        // Fall back to the second ad unit when the first one fails
        if (this.adUnitId.matches(AdConfig.getString(home_Activity, "first_a_interstitial"))) {
            Home_Activity home_Activity2 = this.activity;
            String fallbackUnitId = AdConfig.getString(home_Activity2, "first_interstitial");
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            InterstitialLoadListener interstitialLoadListener = new InterstitialLoadListener(home_Activity2, fallbackUnitId);
            InterstitialAd.load(home_Activity2, fallbackUnitId, adRequest, interstitialLoadListener);
        }
    }

    @Override // interstitial.InterstitialLoadCallback
    public void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        this.activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenCallback(new InterstitialDismissCallback(this));
    }

    public InterstitialLoadListener(Home_Activity home_Activity, String str) {
        super();
        this.activity = home_Activity;
        this.adUnitId = str;
    }
}
