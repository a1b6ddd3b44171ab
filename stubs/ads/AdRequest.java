// Stand-in for the ad service's request type (ad services are not rebuilt here).
package ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
