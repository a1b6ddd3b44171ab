/*
 * Tests for the edge-lighting settings screen, run under Robolectric, follow each setting from the
 * activity into the shared preferences and then into the services that read them. A test changes
 * the screen through its switches, buttons and dialogs. It then takes the next service intent that
 * was recorded and delivers it by hand to a freshly built lighting or notification service, which
 * shows what the user would see. The main looper is idled, or advanced 1500 ms, before a started
 * service is read, because some work is only posted. The toggle_count preference decides whether
 * an action runs at once or waits behind a progress dialog and an interstitial.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.Services.*;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaredrummler.android.colorpicker.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import ads.FullScreenCallback;
import database.DatabaseHelper;
import edge.lighting.EdgeLightingView;

@RunWith(RobolectricTestRunner.class)
public class LightingActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("EdgeLightingPrefrences", 0);
    /**
     * A one-element array, so that the anonymous callback in open() can record that the
     * interstitial was shown.
     */
    boolean[] adShown = {false};
    /**
     * TOOLS is the service action for a changed lighting setting. E is the main switch key, and
     * the sub-switch keys are E plus "Call", "Screen" or "Notification".
     */
    static final String TOOLS = "ACTION_CHANGE_EDGE_TOOLS", E = "edge_switch_enable";

    /**
     * Replaces the interstitial's callback with one that sets adShown. InterstitialAd.show calls
     * onAdShowed on whatever callback is set, so adShown[0] reports whether the activity showed
     * the ad.
     */
    LightingActivity open() {
        LightingActivity a = Robolectric.buildActivity(LightingActivity.class).setup().get();
        a.interstitialAd.setFullScreenCallback(new FullScreenCallback() {
            @Override public void onAdShowed() { adShown[0] = true; }
        });
        return a;
    }

    boolean on(String key) { return prefs.getBoolean(key, false); }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void wait1500() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); }

    /**
     * Idles first so that posted work runs, then pops the next recorded startService intent, or
     * null if none was started.
     */
    Intent service() { idle(); return shadowOf(app).getNextStartedService(); }

    /**
     * Robolectric only records startService, so the recorded intent is fed to a new
     * GalaxyLightingService by hand to see its effect.
     */
    GalaxyLightingService light(Intent i) {
        GalaxyLightingService s = Robolectric.buildService(GalaxyLightingService.class).create().get();
        s.onStartCommand(i, 0, 1);
        return s;
    }

    /**
     * Posts a notification from pkg through GalaxyNotificationService and returns the service
     * intent it started, or null if that app is not meant to light.
     */
    Intent post(String pkg) {
        Robolectric.buildService(GalaxyNotificationService.class).create().get().onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, new Notification(), android.os.Process.myUserHandle(), null, 0));
        return service();
    }

    /**
     * A stored row with STATUS 0 shows as checked in the app list, and notifications from that
     * package light.
     */
    void addApp(String pkg) {
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO package_list (PACKAGE, STATUS) VALUES (?, 0)", new Object[]{pkg});
    }

    // set explicitly: NotificationManagerCompat keeps its last list while the setting is unset
    void access(String v) {
        // An empty value means no listener has access; a value naming this app's package grants
        // it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", v);
    }

    /**
     * Idles after the click so the button handler's posted work has run before the next assertion.
     */
    void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void enableOnAtOnceLightsThenOffBehindDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        // An odd toggle_count (1) makes turning the switch on act at once; the call sub-switch
        // starts on so the test can check that turning off clears it.
        prefs.edit().putInt("toggle_count", 1).putBoolean(E + "Call", true).apply();
        LightingActivity a = open();
        a.enableSwitch.performClick();
        assertTrue(on(E));
        Intent i = service();
        assertEquals(TOOLS, i.getAction());
        assertTrue(light(i).isViewAttached);
        idle(); // the lighting runs its course

        // toggle_count is now 2, which is even, so turning off waits behind the progress dialog
        // and starts nothing yet.
        a.enableSwitch.performClick();
        assertTrue(a.progressDialog.isShowing());
        assertNull(service());
        wait1500();
        assertEquals(TOOLS, service().getAction());
        assertFalse(a.callSwitch.isChecked() || on(E + "Call"));
        assertTrue(adShown[0]);
        // Each toggle adds one: 1 becomes 2, then 3.
        assertEquals(3, prefs.getInt("toggle_count", 0));
    }

    @Test
    public void restoredOddCountOffAtOnceEvenOnDelayed() {
        ShadowSettings.setCanDrawOverlays(true);
        // With E stored true the switch opens checked, so the first click turns it off, at once
        // because 3 is odd.
        prefs.edit().putInt("toggle_count", 3).putBoolean(E, true)
                .putBoolean(E + "Screen", true).putBoolean(E + "Notification", true).apply();
        LightingActivity a = open();
        a.enableSwitch.performClick();
        assertEquals(TOOLS, service().getAction());
        assertFalse(on(E + "Screen") || on(E + "Notification") || a.progressDialog.isShowing() || adShown[0]);

        // The count is now 4, which is even, so this click turns the switch on after the delay and
        // the ad.
        a.enableSwitch.performClick();
        assertTrue(a.progressDialog.isShowing());
        assertNull(service());
        wait1500();
        assertEquals(TOOLS, service().getAction());
        assertTrue(adShown[0]);
        assertEquals(5, prefs.getInt("toggle_count", 0));
    }

    @Test
    public void noOverlayOkOpensSettingsResultRechecks() {
        LightingActivity a = open();
        a.enableSwitch.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
        assertEquals(a.overlayPermissionRequestCode, r.requestCode);
        // While the overlay settings screen is open, the switch stays on and is saved, but no
        // service is started.
        assertTrue(a.enableSwitch.isChecked() && on(E));
        assertNull(service());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED (0), yet lighting starts: the activity checks the
        // overlay permission again instead of reading the code.
        shadowOf(a).receiveResult(r.intent, 0, null);
        assertEquals(TOOLS, service().getAction());
    }

    @Test
    public void overlayRefusedOrCancelledSwitchesOff() {
        LightingActivity a = open();
        a.enableSwitch.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The permission is still missing when the result arrives, so the switch goes back off.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
        assertFalse(a.enableSwitch.isChecked());
        a.enableSwitch.performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.enableSwitch.isChecked() || on(E));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void subSwitchesSaveAndServicesReadThem() {
        // Without listener access, turning on the notification sub-switch shows a hint dialog
        // whose OK opens the listener settings.
        access("");
        prefs.edit().putBoolean(E, true).apply();
        LightingActivity a = open();
        a.callSwitch.performClick();
        a.colorSwitch.performClick();
        a.screenSwitch.performClick();
        a.mixSwitch.performClick();
        idle();
        // The call sub-switch asks for READ_PHONE_STATE when that permission has not been granted.
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(a.colorTwoLayout.isShown());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        // A RINGING phone-state broadcast reaches the lighting service as an incoming-call intent
        // only because the call sub-switch was saved on.
        new GalaxyNotificationReceiver().onReceive(app, new Intent("android.intent.action.PHONE_STATE").putExtra("state", "RINGING"));
        assertTrue(service().getBooleanExtra("ACTION_IN_COMING_CALL", false));
        addApp("com.chat");
        // A non-interactive screen makes the notification path mark its intent LOCK_SCREEN_OPEN.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        assertTrue(post("com.chat").getBooleanExtra("LOCK_SCREEN_OPEN", false));
        assertTrue(light(new Intent(TOOLS)).edgeLightingView.mixedColor);
    }

    @Test
    public void subSwitchBranches() {
        access(app.getPackageName() + "/.S");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Type 2 is the flashing type. With it, turning on mixed colours still leaves the second
        // colour button hidden.
        prefs.edit().putInt("key_current_edge_lighting_type", 2).apply();
        LightingActivity a = open();
        a.callSwitch.performClick();
        assertNull(shadowOf(a).getLastRequestedPermission());
        a.mixSwitch.performClick();
        assertFalse(a.colorTwoLayout.isShown());
        a.colorSwitch.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Turns the notification sub-switch off, then on again after access is revoked, so that
        // this time the hint dialog appears.
        a.colorSwitch.performClick();
        access("");
        a.colorSwitch.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Cancel only closes the hint; the sub-switch stays on and saved.
        assertTrue(a.colorSwitch.isChecked() && on(E + "Notification"));
    }

    @Test
    public void typeGroupSavesTypeAndTellsService() {
        prefs.edit().putBoolean("key_edge_mix_color", true).apply();
        LightingActivity a = open();
        assertTrue(a.colorTwoLayout.isShown());
        // Flashing stores type 2 and galaxy stores type 1; only galaxy shows the second colour,
        // and each choice sends ACTION_CHANGE_EDGE_TYPE.
        a.findViewById(R.id.rb_flashing).performClick();
        assertEquals(2, prefs.getInt("key_current_edge_lighting_type", 0));
        assertFalse(a.colorTwoLayout.isShown());
        assertEquals("ACTION_CHANGE_EDGE_TYPE", service().getAction());
        a.findViewById(R.id.rb_galaxy).performClick();
        assertEquals(1, prefs.getInt("key_current_edge_lighting_type", 0));
        assertTrue(a.colorTwoLayout.isShown());
        assertEquals("ACTION_CHANGE_EDGE_TYPE", service().getAction());
    }

    @Test
    public void pickedColoursAreSavedAndLight() {
        prefs.edit().putBoolean(E, true).putBoolean("key_edge_mix_color", true)
                .putInt("key_current_edge_color", 0xFF112233).putInt("key_current_edge_color_2", 0xFF445566).apply();
        LightingActivity a = open();
        // Index 0 is the main colour and index 1 the second colour; each picker opens on the
        // stored value, passed as arguments "id" and "color".
        int[] buttons = {R.id.btn_color_one, R.id.btn_color_two}, stored = {0xFF112233, 0xFF445566}, picked = new int[2];
        for (int id = 0; id < 2; id++) {
            a.findViewById(buttons[id]).performClick();
            idle();
            ColorPickerDialog d = (ColorPickerDialog) a.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
            assertEquals(id, d.getArguments().getInt("id"));
            assertEquals(stored[id], d.getArguments().getInt("color"));
            ViewGroup grid = d.getDialog().findViewById(R.id.gridView);
            // The preset panel at grid position 3 + id is clicked; the test checks that its colour
            // differs from the stored one, so the save is visible.
            ColorPanelView panel = grid.getChildAt(3 + id).findViewById(R.id.cpv_color_panel_view);
            panel.performClick();
            ((AlertDialog) d.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            picked[id] = panel.getColor();
            assertNotEquals(stored[id], picked[id]);
        }
        // The picked colours reach the lighting view, the first as lightingColor and the second as
        // bg_clr.
        EdgeLightingView v = light(new Intent(TOOLS)).edgeLightingView;
        assertEquals(picked[0], v.lightingColor);
        assertEquals(picked[1], v.bg_clr);
    }

    @Test
    public void appListTapLightsThatApp() {
        // toggle_count 1 is odd, so the app list opens at once with request code 563 and no ad.
        prefs.edit().putInt("toggle_count", 1).putBoolean(E + "Notification", true).apply();
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = "Chat";
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.chat";
        // Registers one launcher app labelled "Chat"; with no stored row it shows unchecked, and
        // checking it lets its notifications light.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        LightingActivity a = open();
        a.findViewById(R.id.btn_app_list).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(563, r.requestCode);
        assertEquals(ApplistActivity.class.getName(), r.intent.getComponent().getClassName());
        ApplistActivity list = Robolectric.buildActivity(ApplistActivity.class, r.intent).setup().get();
        idle();
        SwitchCompat row = (SwitchCompat) ((RecyclerView) list.findViewById(R.id.app_list)).getChildAt(0);
        assertEquals("Chat", row.getText().toString());
        assertFalse(row.isChecked());
        row.performClick();
        assertEquals("ACTION_IN_COMING_NOTIFICATION", post("com.chat").getAction());
    }

    @Test
    public void appListDelayedKeepsStoredRows() {
        // toggle_count defaults to 0, which is even, so opening the list waits 1500 ms and shows
        // the ad, and the count becomes 1.
        prefs.edit().putBoolean(E + "Notification", true).apply();
        addApp("com.mail");
        LightingActivity a = open();
        a.findViewById(R.id.btn_app_list).performClick();
        assertTrue(a.progressDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        wait1500();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(563, r.requestCode);
        assertTrue(adShown[0]);
        assertFalse(a.progressDialog.isShowing());
        assertEquals(1, prefs.getInt("toggle_count", 0));
        RecyclerView rv = Robolectric.buildActivity(ApplistActivity.class, r.intent).setup().get().findViewById(R.id.app_list);
        idle();
        // com.mail has no launcher entry, yet its stored row is listed and checked; unchecking it
        // stops its notifications from lighting.
        assertEquals(1, rv.getChildCount());
        SwitchCompat row = (SwitchCompat) rv.getChildAt(0);
        assertTrue(row.isChecked());
        row.performClick();
        assertNull(post("com.mail"));
    }

    @Test
    public void bothNativeAdsShown() {
        LightingActivity a = open();
        // Each of the two native ad containers holds exactly one ad view with an ad set.
        for (ViewGroup c : new ViewGroup[]{a.nativeAdContainer, a.nativeAdContainerTwo}) {
            assertEquals(1, c.getChildCount());
            assertNotNull(((NativeAdView) c.getChildAt(0)).nativeAd);
        }
    }
}
