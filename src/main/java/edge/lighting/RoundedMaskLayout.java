/*
 * A frame layout that draws its children, then covers everything outside a rounded rectangle with
 * a solid mask color. Each draw builds the mask in a new full-size bitmap: it fills the bitmap
 * with maskColor, then clears a rounded rect whose radius is cornerRadius times 6, leaving only
 * the corners colored. The bitmap is composited through an alpha layer set by opacity. The setters
 * only store values without invalidating, so changes appear on the next draw.
 */
package edge.lighting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorrovik.tech.app.Edge_Lighting.R;

public class RoundedMaskLayout extends FrameLayout {
    public float cornerRadius;
    public int maskColor;
    public Paint bitmapPaint;
    public int opacity;

    @SuppressLint({"ResourceType"})
    public RoundedMaskLayout(Context context, float radius, int maskColor, int opacity) {
        super(context, null, 0, R.style.OverlayDialog);
        this.cornerRadius = radius;
        this.maskColor = maskColor;
        this.opacity = opacity;
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A ViewGroup marked will-not-draw and without a background skips draw(); clearing the
        // flag ensures the mask override runs.
        setWillNotDraw(false);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void draw(Canvas canvas) {
        Log.i("draw", "draw: ");
        float width = (float) getWidth();
        float height = (float) getHeight();
        // Children are drawn first, so the mask lands on top of them.
        super.draw(canvas);

        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(this.maskColor);
        maskCanvas.drawRect(0.0f, 0.0f, width, height, maskPaint);
        // CLEAR sets covered pixels to fully transparent, so the rounded rect punches a hole in
        // the fill; for example, a radius of 10 leaves 60 px corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskCanvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), this.cornerRadius * 6.0f, this.cornerRadius * 6.0f, maskPaint);
        // opacity, 0 to 255, fades the mask as the layer is composited.
        canvas.saveLayerAlpha(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.opacity, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mask, 0.0f, 0.0f, this.bitmapPaint);
        canvas.restore();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setColor(int color) {
        this.maskColor = color;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
