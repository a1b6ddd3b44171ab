/*
 * Tests for the rounded-corner screen and the rounded mask that GalaxyLightingService lays over
 * the display, run under Robolectric. The activity saves corner settings to shared preferences and
 * sends ACTION_SET_ROUNDED_* intents. The tests take those intents from the recorded services and
 * replay them into a ServiceController, whose startCommand runs the service's handling against a
 * real window manager shadow. The toggle_count parity rule, the overlay-permission flow and the
 * fate of the mask are checked. Further checks cover a window manager that refuses the view and,
 * in native graphics mode, the pixels the mask draws.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.dorrovik.tech.app.Edge_Lighting.R;
import com.dorrovik.tech.app.Edge_Lighting.Services.GalaxyLightingService;
import java.lang.reflect.Proxy;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import ads.FullScreenCallback;
import edge.lighting.RoundedMaskLayout;

@RunWith(RobolectricTestRunner.class)
public class RoundViewActivityTest {
    /**
     * Saved state of the rounded-corner switch; the service attaches the mask only while it is
     * true.
     */
    private static final String ON = "round_corner_switch_enable";
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("EdgeLightingPrefrences", 0);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RoundViewActivity open() {
        return Robolectric.buildActivity(RoundViewActivity.class).setup().get();
    }

    /**
     * Pops the next recorded service intent and asserts its action; it fails with an NPE if
     * nothing was started.
     */
    private static Intent sent(String action) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, i.getAction());
        return i;
    }

    /**
     * Builds the service and delivers ACTION_SET_ROUNDED_VIEW with start id 1, which attaches the
     * mask when ON is stored true.
     */
    private static ServiceController<GalaxyLightingService> maskService() {
        return Robolectric.buildService(GalaxyLightingService.class, new Intent("ACTION_SET_ROUNDED_VIEW")).create().startCommand(0, 1);
    }

    @Test
    public void switchOnWithOddCountAddsStoredMaskAtOnceAndCountIsRestored() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putInt("toggle_count", 1).putFloat("key_round_corner_radius", 20f)
                .putInt("key_round_corner_color", Color.RED).putInt("key_round_corner_opacity", 90).commit();
        open().enableSwitch.performClick();
        idle();
        RoundedMaskLayout m = Robolectric.buildService(GalaxyLightingService.class, sent("ACTION_SET_ROUNDED_VIEW"))
                .create().startCommand(0, 1).get().roundedView;
        assertTrue(m.isAttachedToWindow());
        assertEquals(20f, m.cornerRadius, 0);
        assertEquals(Color.RED, m.maskColor);
        assertEquals(90, m.opacity);
        // A new activity reads the saved switch and shows adType 2, which follows from the count
        // having moved from 1 to 2.
        RoundViewActivity again = open();
        assertEquals(2, again.adType);
        assertTrue(again.enableSwitch.isChecked());
    }

    @Test
    public void switchOnWithEvenCountAppliesAfterProgressDialogWithInterstitial() {
        ShadowSettings.setCanDrawOverlays(true);
        RoundViewActivity a = open();
        boolean[] shown = {false};
        a.interstitialAd.setFullScreenCallback(new FullScreenCallback() {
            @Override
            public void onAdShowed() {
                shown[0] = true;
            }
        });
        a.enableSwitch.performClick();
        idle();
        assertTrue(a.progressDialog.isShowing());
        assertNull(shadowOf(a.getApplication()).getNextStartedService());
        // The count is already 1 while the dialog shows, so it is raised before the 1500 ms delay,
        // not after.
        assertEquals(1, prefs.getInt("toggle_count", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        sent("ACTION_SET_ROUNDED_VIEW");
        assertTrue(shown[0]);
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void withoutPermissionHintCancelTurnsOffAndOkOpensSettingsWhoseResultChecksAgain() {
        ShadowSettings.setCanDrawOverlays(false);
        RoundViewActivity a = open();
        a.enableSwitch.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The hint cannot be dismissed by back or an outside tap; only its buttons close it.
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.enableSwitch.isChecked());
        assertFalse(prefs.getBoolean(ON, true));
        // Runs the settings round trip twice: first with the permission still refused, then with
        // it granted.
        for (boolean granted : new boolean[] {false, true}) {
            a.enableSwitch.performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
            assertEquals("package:" + a.getPackageName(), r.intent.getDataString());
            assertEquals(a.overlayRequestCode, r.requestCode);
            ShadowSettings.setCanDrawOverlays(granted);
            // Clears recorded services so that only the granted pass leaves the intent checked
            // after the loop.
            shadowOf(a.getApplication()).clearStartedServices();
            // RESULT_CANCELED is sent both times; the outcome follows the real permission, not the
            // result code.
            shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
            idle();
            assertEquals(granted, a.enableSwitch.isChecked());
            // The default is the opposite of the expected value, so the assertion passes only if
            // the activity wrote the key.
            assertEquals(granted, prefs.getBoolean(ON, !granted));
        }
        sent("ACTION_SET_ROUNDED_VIEW");
    }

    @Test
    public void switchOffRemovesMaskAndStopsServiceOnlyWhenEdgeLightingIsOff() {
        prefs.edit().putBoolean(ON, true).putBoolean("edge_switch_enable", true)
                .putInt("toggle_count", 1).commit();
        ServiceController<GalaxyLightingService> c = maskService();
        RoundedMaskLayout m = c.get().roundedView;
        open().enableSwitch.performClick();
        idle();
        c.withIntent(sent("ACTION_SET_ROUNDED_VIEW")).startCommand(0, 2);
        assertNull(c.get().roundedView);
        assertFalse(m.isAttachedToWindow());
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        prefs.edit().putBoolean("edge_switch_enable", false).commit();
        // Reuses the last intent with start id 3; with edge lighting now off, the service stops
        // itself.
        c.startCommand(0, 3);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void colourButtonsOpenPickerOnStoredColoursAndPickedColoursReachTheMask() {
        prefs.edit().putBoolean(ON, true).putInt("key_round_corner_color", Color.BLUE)
                .putInt("key_round_corner_background_color", Color.GREEN).putInt("key_round_corner_background_alpha", 200).commit();
        ServiceController<GalaxyLightingService> c = maskService();
        RoundedMaskLayout m = c.get().roundedView;
        RoundViewActivity a = open();
        for (int[] e : new int[][] {{R.id.btn_color_one, 0, Color.BLUE}, {R.id.btn_color_two, 1, Color.GREEN}}) {
            a.findViewById(e[0]).performClick();
            idle();
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
            assertEquals(e[1], f.requireArguments().getInt("id"));
            assertEquals(e[2], f.requireArguments().getInt("color"));
            // Removes the picker so that findFragmentByTag finds the one opened by the next
            // button.
            a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        a.onColorSelected(0, Color.RED);
        c.withIntent(sent("ACTION_SET_ROUNDED_COLOR1")).startCommand(0, 2);
        assertEquals(Color.RED, m.maskColor);
        a.onColorSelected(1, Color.YELLOW);
        c.withIntent(sent("ACTION_SET_ROUNDED_COLOR2")).startCommand(0, 3);
        // A second colour alone leaves the background unset; it appears only once the colour
        // opacity action has run.
        assertNull(m.getBackground());
        c.withIntent(new Intent("ACTION_SET_ROUNDED_COLOR_OPECITY")).startCommand(0, 4);
        a.onColorSelected(1, Color.CYAN);
        c.withIntent(sent("ACTION_SET_ROUNDED_COLOR2")).startCommand(0, 5);
        // Cyan (0, 255, 255) with the stored background alpha 200.
        assertEquals(Color.argb(200, 0, 255, 255), ((ColorDrawable) m.getBackground()).getColor());
    }

    @Test
    public void propertyActionsUpdateAttachedMaskAndLayItOutAgain() {
        prefs.edit().putBoolean(ON, true).commit();
        ServiceController<GalaxyLightingService> c = maskService();
        RoundedMaskLayout m = c.get().roundedView;
        prefs.edit().putFloat("key_round_corner_radius", 30f).putInt("key_round_corner_opacity", 70)
                .putInt("key_round_corner_background_alpha", 128).commit();
        // A real display width of 400 lets the test see that changing the radius lays the mask out
        // again at the display width.
        shadowOf(c.get().windowManager.getDefaultDisplay()).setRealWidth(400);
        c.withIntent(new Intent("ACTION_SET_ROUNDED_RADIOUS")).startCommand(0, 2);
        assertEquals(30f, m.cornerRadius, 0);
        assertEquals(400, m.getWidth());
        c.withIntent(new Intent("ACTION_SET_ROUNDED_OPECITY")).startCommand(0, 3);
        assertEquals(70, m.opacity);
        c.withIntent(new Intent("ACTION_SET_ROUNDED_COLOR_OPECITY")).startCommand(0, 4);
        // With no background colour stored, the test expects black (0, 0, 0) under the stored
        // alpha 128.
        assertEquals(Color.argb(128, 0, 0, 0), ((ColorDrawable) m.getBackground()).getColor());
    }

    @Test
    public void roundedViewAgainKeepsTheOneMask() {
        prefs.edit().putBoolean(ON, true).commit();
        ServiceController<GalaxyLightingService> c = maskService();
        RoundedMaskLayout m = c.get().roundedView;
        c.withIntent(new Intent("ACTION_SET_ROUNDED_VIEW")).startCommand(0, 2);
        assertSame(m, c.get().roundedView);
        // A second ACTION_SET_ROUNDED_VIEW keeps the same mask object, and the window manager
        // holds a single view.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(c.get().windowManager)).getViews().size());
    }

    /** A service whose window manager refuses overlays, as when the overlay permission is revoked. */
    public static class DeniedOverlayService extends GalaxyLightingService {
        /**
         * Wraps the "window" service in a proxy whose addView throws BadTokenException; every
         * other call is forwarded to the real window manager.
         */
        @Override
        public Object getSystemService(String name) {
            Object s = super.getSystemService(name);
            return !"window".equals(name) ? s : Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[] {WindowManager.class}, (p, m, a) -> {
                if (m.getName().equals("addView")) throw new WindowManager.BadTokenException("permission denied for window type 2038");
                return m.invoke(s, a);
            });
        }
    }

    @Test
    public void maskRefusedByTheWindowManagerLeavesNoMaskAndServiceRuns() {
        prefs.edit().putBoolean(ON, true).commit();
        ServiceController<DeniedOverlayService> c = Robolectric.buildService(DeniedOverlayService.class, new Intent("ACTION_SET_ROUNDED_VIEW")).create().startCommand(0, 1);
        // The refused addView leaves roundedView null, and the next radius command runs without
        // throwing.
        assertNull(c.get().roundedView);
        c.withIntent(new Intent("ACTION_SET_ROUNDED_RADIOUS")).startCommand(0, 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void maskDrawsColourOutsideRoundedRectAndLeavesInsideClear() {
        // Radius 10, red, full opacity, laid out as a 200 by 200 square.
        RoundedMaskLayout m = new RoundedMaskLayout(RuntimeEnvironment.getApplication(), 10f, Color.RED, 255);
        m.layout(0, 0, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.save();
        m.draw(canvas); // inside a save, as its parent draws it
        canvas.restoreToCount(1);
        // The corner pixel (2, 2) lies outside the rounded rect and is painted, while the centre
        // and the middle of the top edge at (100, 1) stay clear.
        assertEquals(Color.RED, b.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, b.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, b.getPixel(100, 1));
    }

    @Test
    public void toolbarBackButtonLeavesScreen() {
        RoundViewActivity a = open();
        a.findViewById(R.id.btn_back).performClick();
        // The toolbar back button finishes the activity.
        assertTrue(a.isFinishing());
    }
}
