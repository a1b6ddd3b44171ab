/*
 * Resolves a ColorStateList for a resource id in up to three steps. It first checks a shared cache
 * keyed by Resources and Theme, then inflates the resource XML with the theme, and finally falls
 * back to the framework. Cache reads and inserts happen under ColorStateListCache.lock, but
 * inflation runs outside it, so two threads can inflate the same id at once. Results from the
 * framework fallback are not cached. loadDrawable simply delegates to AppCompatDrawableManager.
 */
package compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ColorStateListInflaterCompat;

import content.ThemeColorResolver;
import res.ColorStateListCache;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourceCompat {

    public static ColorStateList loadColorStateList(Context context, int resId) {
        Object resolverLock = ThemeColorResolver.lock;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ThreadLocal<TypedValue> typedValues = ColorStateListCache.typedValueCache;
        ColorStateListCache.CacheKey key = new ColorStateListCache.CacheKey(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        Object lock = ColorStateListCache.lock;
        synchronized (lock) {
            SparseArray<ColorStateListCache.CacheEntry> entries = ColorStateListCache.cache.get(key);
            if (entries != null && entries.size() > 0) {
                ColorStateListCache.CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // A cached entry is valid only for the configuration it was inflated under;
                    // after a change such as rotation or a night-mode switch it is evicted here,
                    // leaving result null so it is rebuilt below.
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        result = entry.value;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        if (result == null) {
            ThreadLocal<TypedValue> holder = ColorStateListCache.typedValueCache;
            // One TypedValue is kept per thread and reused across calls; passing true to getValue
            // follows resource references to the final value.
            TypedValue value = holder.get();
            if (value == null) {
                value = new TypedValue();
                holder.set(value);
            }
            resources.getValue(resId, value, true);
            int type = value.type;
            // plain color values (types 28..31) are left to the framework
            if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                // Anything that is not a plain color, such as a selector file, is parsed as XML; a
                // parse failure is only logged, leaving inflated null so the framework path below
                // is used.
                XmlResourceParser parser = resources.getXml(resId);
                try {
                    inflated = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (inflated != null) {
                synchronized (ColorStateListCache.lock) {
                    WeakHashMap<ColorStateListCache.CacheKey, SparseArray<ColorStateListCache.CacheEntry>> cache = ColorStateListCache.cache;
                    SparseArray<ColorStateListCache.CacheEntry> entries = cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(key, entries);
                    }
                    // SparseArray.append is fastest when keys arrive in increasing order but
                    // accepts any order; the entry stores the configuration current at insertion,
                    // which the check above later compares against.
                    entries.append(resId, new ColorStateListCache.CacheEntry(inflated, key.resources.getConfiguration()));
                    result = inflated;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                result = resources.getColorStateList(resId, theme);
            } else {
                result = resources.getColorStateList(resId);
            }
        }

        return result;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
