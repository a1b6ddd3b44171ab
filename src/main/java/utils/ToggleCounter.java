package utils;

import android.content.Context;

/**
 * The count the screens use to alternate between applying a change at once and applying it behind
 * the progress dialog and an interstitial.
 */
public final class ToggleCounter {
    public static void save(Context context, int count) {
        context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).edit().putInt("toggle_count", count).apply();
    }

    public static int read(Context context) {
        return context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("toggle_count", 0);
    }
}
