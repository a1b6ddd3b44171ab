/*
 * Robolectric checks on small shared helpers: interpolation, colour blending, alpha properties for
 * views and drawables, parcel round trips, registrar factories, cached colour-state-list loading
 * and gradient paint setup. Each test builds its own inputs from the application context and
 * asserts exact values, so the expected constants are worked examples of each helper's arithmetic.
 * The colour-state-list tests look into the static cache that ResourceCompat fills, using key() to
 * rebuild the lookup key from the same resources and theme.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Property;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.animation.*;
import app.parcel.*;
import app.registry.HeartbeatRegistrar;
import app.ui.lighting.ProgressHandlerProvider;
import com.dorrovik.tech.app.Edge_Lighting.R;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import components.ComponentRuntime;
import compat.resources.ResourceCompat;
import edge.gradient.EdgeGradientPaints;
import heartbeat.*;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import res.ColorStateListCache;

@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
    /**
     * The Robolectric application, used both to build views and as the resources and theme source
     * for the cache key.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void lerpAndLerpInRangeInsideAndBothSides() {
        // 0.25 of the way from 10 to 70 is 10 + 0.25 × 60 = 25.
        assertEquals(25f, AnimUtils.lerp(10f, 70f, 0.25f), 1e-4f);
        // 25 in the range 0..100 is fraction 0.25, giving the same 25; inputs outside the range
        // clamp to the ends, so -5 yields exactly 10 and 120 exactly 70, hence the zero tolerance.
        assertEquals(25f, AnimUtils.lerpInRange(10f, 70f, 0f, 100f, 25f), 1e-4f);
        assertEquals(10f, AnimUtils.lerpInRange(10f, 70f, 0f, 100f, -5f), 0f);
        assertEquals(70f, AnimUtils.lerpInRange(10f, 70f, 0f, 100f, 120f), 0f);
    }

    @Test
    public void argbBlendsColoursInLinearSpaceAndAlphaDirectly() {
        // Alpha moves straight, 0.25 of 255 rounding to 0x40, while red and green land at 0xE0 and
        // 0x88, well above the 0xBF and 0x40 a plain mix of the stored values would give, which is
        // what mixing in linear light produces.
        assertEquals(0x40E08800, ArgbEvaluator.INSTANCE.evaluate(0.25f, 0x00FF0000, 0xFF00FF00));
    }

    @Test
    public void childrenAlphaSetReachesPresentChildrenAndIsReadBack() {
        // The property reads 1 on a group never set, and setting it reaches only children present
        // at the time: a view added afterwards keeps alpha 1. The set value is also left in the
        // group's tag under mtrl_internal_children_alpha_tag.
        Property<ViewGroup, Float> p = ChildrenAlphaProperty.CHILDREN_ALPHA_PROPERTY;
        FrameLayout group = new FrameLayout(ctx);
        assertEquals(1f, p.get(group), 0f);
        View a = new View(ctx), b = new View(ctx), later = new View(ctx);
        group.addView(a);
        group.addView(b);
        p.set(group, 0.3f);
        group.addView(later);
        assertEquals(0.3f, a.getAlpha(), 0f);
        assertEquals(0.3f, b.getAlpha(), 0f);
        assertEquals(1f, later.getAlpha(), 0f);
        assertEquals(0.3f, p.get(group), 0f);
        assertEquals(0.3f, group.getTag(R.id.mtrl_internal_children_alpha_tag));
    }

    @Test
    public void drawableAlphaSetAndGet() {
        GradientDrawable d = new GradientDrawable();
        DrawableAlphaProperty.DRAWABLE_ALPHA_COMPAT.set(d, 77);
        assertEquals(77, d.getAlpha());
        assertEquals(77, (int) DrawableAlphaProperty.DRAWABLE_ALPHA_COMPAT.get(d));
    }

    @Test
    public void parcelablesReadBackThroughCreator() {
        Parcel parcel = Parcel.obtain();
        // Both objects are written into one parcel back to back; after rewinding to position 0
        // they are read in the same order, each CREATOR consuming just its own fields.
        new NamedIntParcelable("name", 7).writeToParcel(parcel, 0);
        new StringPairParcelable("k", "v").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NamedIntParcelable n = NamedIntParcelable.CREATOR.createFromParcel(parcel);
        StringPairParcelable s = StringPairParcelable.CREATOR.createFromParcel(parcel);
        assertEquals("name", n.name);
        assertEquals(7, n.count);
        assertEquals("k", s.key);
        assertEquals("v", s.value);
        parcel.recycle();
    }

    @Test
    public void heartbeatCreateTakesInfosAndSharesOneSingleton() {
        // The shared singleton is static, so it is cleared first to make the first create build
        // it; the second create, given a runtime with no infos, still gets that same instance.
        HeartbeatSingleton.instance = null;
        HeartbeatInfo info = new HeartbeatInfo() {};
        HeartbeatInfoProvider a = (HeartbeatInfoProvider) HeartbeatRegistrar.INSTANCE.create(new ComponentRuntime(info, "x"));
        HeartbeatInfoProvider b = (HeartbeatInfoProvider) HeartbeatRegistrar.INSTANCE.create(new ComponentRuntime());
        assertEquals(Set.of(info), a.infos);
        assertNotNull(a.singleton);
        assertSame(a.singleton, b.singleton);
    }

    @Test
    public void appendExceptionLabelKeepsBuilderText() {
        RecyclerView rv = new RecyclerView(ctx);
        LinearLayoutManager lm = new LinearLayoutManager(ctx);
        rv.setLayoutManager(lm);
        // Expected text: the builder's own content, a space, then the view, the adapter, the
        // layout manager and the context; no adapter is set, so that part prints null.
        assertEquals("x " + rv + ", adapter:null, layout:" + lm + ", context:" + ctx,
                HeartbeatRegistrar.appendExceptionLabel(rv, new StringBuilder("x")));
    }

    @Test
    public void responseCodeNames() {
        assertEquals("OK", HeartbeatRegistrar.responseCodeName(1));
        assertEquals("BAD_CONFIG", HeartbeatRegistrar.responseCodeName(2));
        assertEquals("AUTH_ERROR", HeartbeatRegistrar.responseCodeName(3));
        // Codes 1 to 3 have names; 0 comes back as the text null.
        assertEquals("null", HeartbeatRegistrar.responseCodeName(0));
    }

    @Test
    public void progressProviderCreateAndShowAndCreateHandler() {
        ComponentRuntime c = new ComponentRuntime();
        // create hands back a registrar holding the very runtime it was given;
        // showAndCreateHandler shows the dialog and returns a handler on the calling thread's
        // looper.
        assertSame(c, ((RemoteConfigRegistrar) ProgressHandlerProvider.instance.create(c)).container);
        android.app.ProgressDialog d = new android.app.ProgressDialog(ctx);
        Handler h = ProgressHandlerProvider.showAndCreateHandler(d);
        assertTrue(d.isShowing());
        assertSame(Looper.myLooper(), h.getLooper());
    }

    @Test
    public void colorStateListInflatedCachedAndReloadedAfterConfigChange() {
        int id = android.R.color.primary_text_light;
        // The first load stores the list in the SparseArray for this resources and theme under its
        // resource id, and a second load returns that stored object. After the configuration
        // changes to landscape the next load returns a new list, which replaces the value in the
        // same SparseArray.
        ColorStateList first = ResourceCompat.loadColorStateList(ctx, id);
        SparseArray<ColorStateListCache.CacheEntry> entries = ColorStateListCache.cache.get(key());
        assertSame(first, entries.get(id).value);
        assertSame(first, ResourceCompat.loadColorStateList(ctx, id));
        RuntimeEnvironment.setQualifiers("+land");
        ColorStateList again = ResourceCompat.loadColorStateList(ctx, id);
        assertNotSame(first, again);
        assertSame(again, entries.get(id).value);
    }

    @Test
    public void plainColourGoesToFrameworkUncached() {
        // A plain colour resource still yields a list with opaque black as default, but leaves no
        // cache map at all for this resources and theme.
        assertEquals(0xFF000000, ResourceCompat.loadColorStateList(ctx, R.color.black).getDefaultColor());
        assertNull(ColorStateListCache.cache.get(key()));
    }

    @Test
    public void loadDrawableReturnsTheDrawable() {
        assertTrue(ResourceCompat.loadDrawable(ctx, R.drawable.background_border) instanceof GradientDrawable);
    }

    private ColorStateListCache.CacheKey key() {
        // A freshly built key finds the stored map, so keys compare by their resources and theme,
        // not by identity.
        return new ColorStateListCache.CacheKey(ctx.getResources(), ctx.getTheme());
    }

    @Test
    public void applyBaseColorSetsAlphaVariantsAndStartPaint() {
        EdgeGradientPaints p = new EdgeGradientPaints();
        // Base 0xFF123456 keeps its RGB 0x123456 in all three colours while the alpha becomes
        // 0x44, 0x14 and 0x00 from start to end; the start paint takes the start colour.
        p.applyBaseColor(0xFF123456);
        assertEquals(0x44123456, p.startColor);
        assertEquals(0x14123456, p.midColor);
        assertEquals(0x00123456, p.endColor);
        assertEquals(0x44123456, p.startPaint.getColor());
    }
}
