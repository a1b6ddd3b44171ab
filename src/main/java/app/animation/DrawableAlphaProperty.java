/*
 * Offers an Integer alpha property for Drawables that works on both sides of API 19: from API 19
 * it reads the alpha back from the Drawable, and below that it answers from a cache that its own
 * set calls fill.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property {
    public static final Property<Drawable, Integer> DRAWABLE_ALPHA_COMPAT = new DrawableAlphaProperty();
    /**
     * Weak keys let cached Drawables be collected; the map is only written below API 19.
     */
    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    @Override
    public Object get(Object obj) {
        int alpha;
        Drawable drawable = (Drawable) obj;
        if (Build.VERSION.SDK_INT >= 19) {
            alpha = drawable.getAlpha();
        } else {
            if (!this.alphaCache.containsKey(drawable)) {
                // A Drawable never set through this property reads as 255, fully opaque.
                return 255;
            }
            return this.alphaCache.get(drawable);
        }
        return Integer.valueOf(alpha);
    }

    @Override
    public void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        Integer integer = (Integer) obj2;
        if (Build.VERSION.SDK_INT < 19) {
            this.alphaCache.put(drawable, integer);
        }
        drawable.setAlpha(integer);
    }

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }
}
