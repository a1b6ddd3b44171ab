// Stand-in for the ad service's error type (ad services are not rebuilt here).
package ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
