/*
 * Holds paints plus a three-step alpha ramp derived from one base color. applyBaseColor keeps the
 * RGB and sets alpha to 68, 20 and 0 for start, middle and end, but only startPaint receives a
 * color. The static color and stop arrays are shared by every instance.
 */
package edge.gradient;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class EdgeGradientPaints {
    public static final int[] colors3 = new int[3];
    public static final float[] stops3 = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] colors4 = new int[4];
    public static final float[] stops4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    public Paint clearPaint;
    public int endColor;
    public final Paint fillPaint;
    public int midColor;
    public int startColor;
    public final Paint shadowPaint;
    public final Paint startPaint;

    public EdgeGradientPaints() {
        this.clearPaint = new Paint();
        this.startPaint = new Paint();
        // Runs before fillPaint exists, which is fine because applyBaseColor touches only
        // startPaint; with black, startColor becomes 0x44000000.
        this.applyBaseColor(Color.BLACK);
        this.clearPaint.setColor(0);
        Paint basePaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint = basePaint;
        basePaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor gives shadowPaint its own object, starting with fillPaint's
        // dither flag and fill style.
        this.shadowPaint = new Paint(this.fillPaint);
    }

    public void applyBaseColor(int color) {
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.startPaint.setColor(this.startColor);
    }
}
