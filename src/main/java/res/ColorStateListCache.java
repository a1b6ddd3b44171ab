/*
 * Static cache of inflated ColorStateList values. It is keyed first by a resources-and-theme pair,
 * then by resource id in a SparseArray. Each entry keeps a copy of the configuration it was made
 * under.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Inflated colour state lists by resources and theme, then by resource id.
 */
public final class ColorStateListCache {
    /**
     * One reusable TypedValue per thread.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final Object lock = new Object();
    /**
     * Weak keys: a pair's entries go once no other reference to its CacheKey remains.
     */
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> cache = new WeakHashMap<>();

    public static final class CacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) obj;
            // The theme is compared with Objects.equals, so two keys with null themes match;
            // resources must not be null.
            return resources.equals(other.resources) && Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys share a bucket.
            return Objects.hash(resources, theme);
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;

        // The configuration is copied, so a later change to the live one does not reach it.
        public CacheEntry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = new Configuration(configuration);
        }
    }
}
