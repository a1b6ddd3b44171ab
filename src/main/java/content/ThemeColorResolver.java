package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThemeColorResolver {
    public static final Object lock = new Object();

    // A colour resource resolved against the context's theme.
    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
