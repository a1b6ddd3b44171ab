/*
 * Full-screen callback attached to each loaded interstitial. When the ad is dismissed it requests
 * a new one from the first_a_interstitial unit, so Home_Activity gets a fresh ad after every
 * showing; the failed-to-show, impression and showed callbacks do nothing.
 */
package app.ui.lighting;

import com.dorrovik.tech.app.Edge_Lighting.activities.Home_Activity;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenCallback;
import interstitial.InterstitialAd;
import utils.AdConfig;

public class InterstitialDismissCallback extends FullScreenCallback {
    /**
     * The load listener that created this callback; only its activity is used.
     */
    public final InterstitialLoadListener parent;

    @Override // ads.FullScreenCallback
    public void onAdDismissed() {
        Home_Activity home_Activity = this.parent.activity;
        String adUnitId = AdConfig.getString(home_Activity, "first_a_interstitial");
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        // A new listener is built each time so the reload carries the primary unit ID and can fall
        // back if it fails.
        InterstitialLoadListener interstitialLoadListener = new InterstitialLoadListener(home_Activity, adUnitId);
        InterstitialAd.load(home_Activity, adUnitId, adRequest, interstitialLoadListener);
    }

    public InterstitialDismissCallback(InterstitialLoadListener interstitialLoadListener) {
        super();
        this.parent = interstitialLoadListener;
    }

    @Override // ads.FullScreenCallback
    public void onAdFailedToShow(AdError adError) {
    }

    @Override // ads.FullScreenCallback
    public void onAdImpression() {
    }

    @Override // ads.FullScreenCallback
    public void onAdShowed() {
    }
}
