package app.math;

public final class MathUtils {
    // c + t * (a - b): with b == c it moves from c towards a by the fraction t.
    public static float interpolate(float a, float b, float t, float c) {
        return c + t * (a - b);
    }
}
