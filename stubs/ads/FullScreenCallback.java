// Stand-in for the ad service's full-screen ad callback (ad services are not rebuilt here).
package ads;

public abstract class FullScreenCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowed() {
    }
}
