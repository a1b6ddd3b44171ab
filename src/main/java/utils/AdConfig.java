package utils;

import android.content.Context;

/**
 * Ad unit ids, kept as string resources named by their key.
 */
public final class AdConfig {
    public static String getString(Context context, String key) {
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
