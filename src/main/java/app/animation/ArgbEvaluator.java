/*
 * Blends two colours packed as ARGB Integers for property animators, using the fraction f and
 * returning a new packed Integer; it keeps no per-call state, so the one shared INSTANCE can serve
 * every animation.
 */
package app.animation;

import android.animation.TypeEvaluator;

import app.math.MathUtils;

public class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    // Blends the colour channels in linear space (gamma 2.2) and converts the result back
    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        // Alpha is only scaled to 0..1 and never raised to a power, so it blends directly while
        // the colour channels below go through the exponent 2.2.
        float startAlpha = ((intValue >> 24) & 255) / 255.0f;
        int intValue2 = ((Integer) obj2).intValue();
        float pow = (float) Math.pow(((intValue >> 16) & 255) / 255.0f, 2.2d);
        float pow2 = (float) Math.pow(((intValue >> 8) & 255) / 255.0f, 2.2d);
        float pow3 = (float) Math.pow((intValue & 255) / 255.0f, 2.2d);
        float pow4 = (float) Math.pow(((intValue2 >> 16) & 255) / 255.0f, 2.2d);
        float pow5 = (float) Math.pow(((intValue2 >> 8) & 255) / 255.0f, 2.2d);
        float pow6 = (float) Math.pow((intValue2 & 255) / 255.0f, 2.2d);
        float alpha = MathUtils.interpolate(((intValue2 >> 24) & 255) / 255.0f, startAlpha, f, startAlpha);
        float red = MathUtils.interpolate(pow4, pow, f, pow);
        float green = MathUtils.interpolate(pow5, pow2, f, pow2);
        float blue = MathUtils.interpolate(pow6, pow3, f, pow3);
        // 0.4545... is 1/2.2, which undoes the earlier power; if the blended linear value is 0.5
        // between black and white, it becomes about 0.73, so the channel is 186 rather than 128.
        float redValue = (float) Math.pow(red, 0.45454545454545453d) * 255.0f;
        float greenValue = (float) Math.pow(green, 0.45454545454545453d) * 255.0f;
        float blueValue = (float) Math.pow(blue, 0.45454545454545453d) * 255.0f;
        int round = Math.round(alpha * 255.0f) << 24;
        // Each rounded channel is shifted into its own byte and ORed with the alpha byte, giving
        // the layout AARRGGBB.
        int round2 = Math.round(redValue) << 16 | round | Math.round(greenValue) << 8;
        return Integer.valueOf(Math.round(blueValue) | round2);
    }
}
