// Stand-in for the ad service's error type (ad services are not rebuilt here).
package ads;

public class AdError {
}
