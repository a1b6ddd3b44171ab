// Stand-in for the ad service's load error (ad services are not rebuilt here).
package ads;

public class LoadAdError extends AdError {
}
