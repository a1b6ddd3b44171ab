/*
 * Shares ready-made interpolator instances for animations and offers two float helpers: one blends
 * two values by a fraction, the other first turns an input's position inside a range into that
 * fraction.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import app.math.MathUtils;

public class AnimUtils {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Passes f2, f, f3 and then f again, in that order, to MathUtils.interpolate and returns its
     * result unchanged.
     */
    public static float lerp(float f, float f2, float f3) {
        return MathUtils.interpolate(f2, f, f3, f);
    }

    /**
     * Inputs below f3 return f and inputs above f4 return f2, which clamps the result to the
     * endpoints; otherwise, f5=150 in the range 100..200 becomes the fraction 0.5 for lerp.
     */
    public static float lerpInRange(float f, float f2, float f3, float f4, float f5) {
        if (f5 < f3) {
            return f;
        }
        return f5 > f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
    }
}
