/*
 * Robolectric tests of the lighting pipeline: a notification listener and a phone-state receiver
 * decide from stored switches and the package_list table whether to start GalaxyLightingService,
 * and the service adds, refreshes or removes an EdgeLightingView window and keeps or ends its
 * foreground state. Helpers fake each entry point: post delivers a notification, call a phone
 * state, pkg a package broadcast, and start runs the service with an intent. Settings go into the
 * same EdgeLightingPrefrences file the app reads and rows straight into the app's database. Time
 * moves only through idle, so 100 ms delays and the closing fade can be checked to the
 * millisecond.
 */
package com.dorrovik.tech.app.Edge_Lighting.Services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.animation.Animation;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.activities.LockScreenActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import database.DatabaseHelper;
import edge.lighting.EdgeLightingView;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightingServiceTest {
    /**
     * Action that makes the service reread settings and then show, refresh or remove the overlay
     * and stay or stop, depending on the switches.
     */
    private static final String TOOLS = "ACTION_CHANGE_EDGE_TOOLS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("EdgeLightingPrefrences", 0);
    /**
     * A writable handle on the app's own database, so rows inserted here are what the listener
     * reads and what package broadcasts change.
     */
    private final SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();

    // Frames then come only as the clock moves on, so animations do not finish inside startCommand.
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private void idle(long ms) {
        // Advances the main looper clock by ms, running posted work and the frames that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<View> views() {
        // Every window added through the window manager; the lighting overlay is one such view, so
        // the size counts overlays on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService("window"))).getViews();
    }

    private Intent post(String pkg) {
        // A freshly created listener takes one notification from pkg; the result is the service
        // intent it started, or null when the notification was filtered out.
        Robolectric.buildService(GalaxyNotificationService.class).create().get().onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, new Notification(), Process.myUserHandle(), null, 0));
        return shadowOf(app).getNextStartedService();
    }

    private Intent call(String state) {
        // Builds a PHONE_STATE broadcast carrying only the state extra and hands it straight to
        // the receiver, without any registration.
        new GalaxyNotificationReceiver().onReceive(app, new Intent("android.intent.action.PHONE_STATE").putExtra("state", state));
        return shadowOf(app).getNextStartedService();
    }

    private void pkg(String action, String p) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + p)));
        // Unlike call, this goes through sendBroadcast, so only receivers registered at that
        // moment see it; idling runs them before the table is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent action(String a) {
        return new Intent(app, GalaxyLightingService.class).setAction(a);
    }

    private ServiceController<GalaxyLightingService> start(Intent i) {
        // create then onStartCommand with flags 0 and start id 1; later commands on the same
        // controller pass higher ids.
        return Robolectric.buildService(GalaxyLightingService.class, i).create().startCommand(0, 1);
    }

    private void row(String pkg, int status) {
        ContentValues v = new ContentValues();
        v.put("PACKAGE", pkg);
        v.put("STATUS", status);
        // STATUS 0 marks an app whose notifications light the edge; rows made by package
        // broadcasts start at 1.
        db.insert("package_list", null, v);
    }

    @Test
    public void notificationFromEnabledAppShowsLightingWithStoredSettings() {
        prefs.edit().putBoolean("edge_switch_enableNotification", true).putInt("key_current_edge_color", 0xFF00FF00)
                .putInt("key_current_edge_lighting_type", 2).putInt("key_edge_radius_round", 5).commit();
        row("com.a", 0);
        // With the notification switch on and a STATUS 0 row, the listener starts the service with
        // the notification action, and running that intent adds one overlay carrying the stored
        // colour and type.
        Intent i = post("com.a");
        assertEquals("ACTION_IN_COMING_NOTIFICATION", i.getAction());
        start(i);
        assertEquals(1, views().size());
        EdgeLightingView v = (EdgeLightingView) views().get(0);
        assertEquals(0xFF00FF00, v.lightingColor);
        assertEquals(2, v.lightingType);
        // The stored radius 5 comes out as a border radius of 30, six times the setting.
        assertEquals(30f, v.borderRadius, 0f);
    }

    @Test
    public void notificationLightsOnlyStatusZeroAppsWithSwitchesOn() {
        // Each post trips one gate: switch off, STATUS 1, no row at all, and screen off without
        // the screen switch; none starts the service, and the last takes no wake lock either.
        row("com.a", 0);
        row("com.b", 1);
        assertNull(post("com.a"));
        prefs.edit().putBoolean("edge_switch_enableNotification", true).commit();
        assertNull(post("com.b"));
        assertNull(post("com.c"));
        shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
        assertNull(post("com.a"));
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void notificationWithScreenOffWakesAndOpensLockScreen() {
        // With the screen switch on, a screen-off notification holds a wake lock and marks the
        // intent so the service opens LockScreenActivity as well as the overlay.
        prefs.edit().putBoolean("edge_switch_enableNotification", true).putBoolean("edge_switch_enableScreen", true).commit();
        row("com.a", 0);
        shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
        Intent i = post("com.a");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(i.getBooleanExtra("LOCK_SCREEN_OPEN", false));
        start(i);
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, views().size());
    }

    @Test
    public void ringingCallShowsLightingAndIdleRemovesIt() {
        prefs.edit().putBoolean("edge_switch_enable", true).putBoolean("edge_switch_enableCall", true).commit();
        // RINGING with both switches on yields an intent whose call extra is true and shows the
        // overlay; IDLE yields the same extra false, and delivering it to the running service
        // removes the overlay.
        Intent ring = call("RINGING");
        assertTrue(ring.getBooleanExtra("ACTION_IN_COMING_CALL", false));
        ServiceController<GalaxyLightingService> c = start(ring);
        assertEquals(1, views().size());
        Intent end = call("IDLE");
        assertFalse(end.getBooleanExtra("ACTION_IN_COMING_CALL", true));
        c.withIntent(end).startCommand(0, 2);
        assertTrue(views().isEmpty());
    }

    @Test
    public void ringingNeedsEdgeAndCallSwitches() {
        prefs.edit().putBoolean("edge_switch_enableCall", true).commit();
        // Either switch alone is not enough; the extra is read with a default of true, so only an
        // explicit false passes.
        assertFalse(call("RINGING").getBooleanExtra("ACTION_IN_COMING_CALL", true));
        prefs.edit().putBoolean("edge_switch_enable", true).putBoolean("edge_switch_enableCall", false).commit();
        assertFalse(call("RINGING").getBooleanExtra("ACTION_IN_COMING_CALL", true));
    }

    @Test
    public void packageAddedAndRemovedKeepTheListInStep() {
        Robolectric.buildService(GalaxyNotificationService.class).create();
        ComponentName main = new ComponentName("com.x", "com.x.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, f);
        pm.addActivityIfNotPresent(new ComponentName("com.y", "com.y.A"));
        // com.x has a launcher entry and com.y only a plain activity; of four additions, including
        // a duplicate and the app itself, exactly one row results: com.x with STATUS 1.
        for (String p : new String[] {"com.x", "com.x", app.getPackageName(), "com.y"}) pkg(Intent.ACTION_PACKAGE_ADDED, p);
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM package_list WHERE PACKAGE='com.x' AND STATUS=1", null));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "package_list"));
        ContentValues on = new ContentValues();
        on.put("STATUS", 0);
        db.update("package_list", on, null, null);
        // An update is a removal marked as replacing, then an addition: the user's choice stays.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.x")).putExtra(Intent.EXTRA_REPLACING, true));
        pkg(Intent.ACTION_PACKAGE_ADDED, "com.x");
        // After the replacing removal and the new addition, one STATUS 0 row is left; a plain
        // removal then empties the table.
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM package_list WHERE STATUS=0", null));
        pkg(Intent.ACTION_PACKAGE_REMOVED, "com.x");
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "package_list"));
    }

    @Test
    public void changeEdgeToolsShowsReloadsThenRemovesAndStops() {
        prefs.edit().putBoolean("edge_switch_enable", true).commit();
        // The first TOOLS with edge on adds the overlay; v is kept to show the next TOOLS
        // refreshes that same view's colour rather than adding a second window.
        ServiceController<GalaxyLightingService> c = start(action(TOOLS));
        EdgeLightingView v = (EdgeLightingView) views().get(0);
        prefs.edit().putInt("key_current_edge_color", 0xFFFF0000).commit();
        c.withIntent(action(TOOLS)).startCommand(0, 2);
        assertEquals(1, views().size());
        assertEquals(0xFFFF0000, v.lightingColor);
        // Edge off with rounded corners on removes the overlay but keeps the service running with
        // its one notification; only with both off does the service stop itself and the
        // notification go away.
        prefs.edit().putBoolean("edge_switch_enable", false).putBoolean("round_corner_switch_enable", true).commit();
        c.withIntent(action(TOOLS)).startCommand(0, 3);
        assertTrue(views().isEmpty());
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).size());
        prefs.edit().putBoolean("round_corner_switch_enable", false).commit();
        c.withIntent(action(TOOLS)).startCommand(0, 4);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void changeEdgeTypeRemovesNowAndAgainAfter100ms() {
        prefs.edit().putBoolean("edge_switch_enable", true).commit();
        ServiceController<GalaxyLightingService> c = start(action(TOOLS));
        // CHANGE_EDGE_TYPE removes the overlay at once and once more 100 ms later: an overlay
        // shown at 50 ms is still there at 99 ms and gone at 100 ms.
        c.withIntent(action("ACTION_CHANGE_EDGE_TYPE")).startCommand(0, 2);
        assertTrue(views().isEmpty());
        idle(50);
        c.withIntent(action(TOOLS)).startCommand(0, 3);
        idle(49);
        assertEquals(1, views().size());
        idle(1);
        assertTrue(views().isEmpty());
    }

    @Test
    public void lightingShownRightAfterARemovalStaysOn() {
        // The removed view's window is torn down on a later frame; that must not end the new view.
        ServiceController<GalaxyLightingService> c = start(action("ACTION_IN_COMING_CALL").putExtra("ACTION_IN_COMING_CALL", true));
        // The first intent carries true and shows the overlay; the second has no extra, which
        // counts as the call ending and removes it; the notification then shows a new overlay that
        // must outlast 100 ms of frames.
        c.withIntent(action("ACTION_IN_COMING_CALL")).startCommand(0, 2);
        c.withIntent(action("ACTION_IN_COMING_NOTIFICATION")).startCommand(0, 3);
        idle(100);
        assertEquals(1, views().size());
    }

    @Test
    public void changeEdgeTypeWithEdgeOffKeepsLighting() {
        // With the edge switch left off, the type change leaves a notification overlay alone, even
        // 200 ms later, past the 100 ms repeat removal seen when the switch is on.
        ServiceController<GalaxyLightingService> c = start(action("ACTION_IN_COMING_NOTIFICATION"));
        c.withIntent(action("ACTION_CHANGE_EDGE_TYPE")).startCommand(0, 2);
        idle(200);
        assertEquals(1, views().size());
    }

    @Test
    public void animationEndFadesAndRemovesView() {
        GalaxyLightingService s = start(action("ACTION_IN_COMING_NOTIFICATION")).get();
        EdgeLightingView v = s.edgeLightingView;
        Animation[] fade = new Animation[1];
        // Runs when fadeAnimator ends and records the animation set on the view at that moment.
        s.fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                fade[0] = v.getAnimation();
            }
        });
        // After 16 ms and then 4400 ms more, 4416 ms in all, the overlay is still attached; 200 ms
        // later fadeAnimator has ended with fadeOutAnimation on the view, the window is gone and
        // isViewAttached is false.
        idle(16);
        idle(4400);
        assertEquals(1, views().size());
        idle(200);
        assertSame(s.fadeOutAnimation, fade[0]);
        assertTrue(views().isEmpty());
        assertFalse(s.isViewAttached);
    }

    @Test
    public void foregroundNotificationReadsEdgeLightingOn() {
        // Creating the service alone posts its foreground notification, titled Edge Lighting ON
        // with the app icon.
        GalaxyLightingService s = Robolectric.buildService(GalaxyLightingService.class).create().get();
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals("Edge Lighting ON", shadowOf(n).getContentTitle().toString());
        assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
    }

    @Test
    public void viewDrawsGalaxyAndFlashingFromSettings() {
        prefs.edit().putInt("key_current_edge_thick", 12).putInt("key_current_edge_color", 0xFFC80000).commit();
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so setCurrentFraction maps straight to
        // the value the view draws from.
        a.setInterpolator(null);
        // With no type stored the view draws the galaxy style: stroke width from the thickness
        // setting, a gradient and no background.
        EdgeLightingView galaxy = new EdgeLightingView(app, new AnimatorListenerAdapter() {}, a, false);
        a.setCurrentFraction(0.5f);
        assertEquals(12f, galaxy.strokeWidth, 0f);
        assertNotNull(galaxy.gradient);
        assertNull(galaxy.getBackground());
        prefs.edit().putInt("key_current_edge_lighting_type", 2).commit();
        // The animator is cancelled before the second view reuses it.
        a.cancel();
        EdgeLightingView flashing = new EdgeLightingView(app, new AnimatorListenerAdapter() {}, a, false);
        a.setCurrentFraction(0.25f);
        assertSame(flashing.borderDrawable, flashing.getBackground());
        ShadowGradientDrawable border = shadowOf((GradientDrawable) flashing.getBackground());
        assertEquals(12, border.getStrokeWidth());
        // Type 2 draws through borderDrawable as background: stroke 12 and, at fraction 0.25,
        // colour 0xC8960000, where red 0xC8 has dropped to 0x96, three quarters of it, and alpha
        // is 0xC8.
        assertEquals(0xC8960000, border.getStrokeColor());
        prefs.edit().putBoolean("key_edge_mix_color", true).commit();
        // With mix colours on, loadSettings rereads the settings and the next frame strokes the
        // hue-75 colour at full saturation and value, alpha still 0xC8.
        flashing.loadSettings(false);
        a.setCurrentFraction(0.25f);
        assertEquals((Color.HSVToColor(new float[] {75f, 1f, 1f}) & 0xFFFFFF) | 0xC8000000, border.getStrokeColor());
    }
}
