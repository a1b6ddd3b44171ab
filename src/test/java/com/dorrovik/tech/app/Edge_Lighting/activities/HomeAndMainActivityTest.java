/*
 * Robolectric tests of the two entry screens and the ad, review, update and permission flows they
 * drive. Home_Activity loads an interstitial, shows it from its button and reloads, falls back
 * once to a second ad unit, and on back either runs the review dialog or finishes. MainActivity
 * opens a screen either at once or after 1500 ms behind the progress dialog and an ad, according
 * to the saved toggle count, and starts the update flow from whatever answer AppUpdateManager was
 * given statically.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;

import com.dorrovik.tech.app.Edge_Lighting.R;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.FullScreenCallback;
import ads.LoadAdError;
import app.ui.lighting.InterstitialLoadListener;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;
import interstitial.InterstitialAd;
import utils.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeAndMainActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One immutable PendingIntent serves as both review confirmation intent and update intent, so
     * tests can check it is passed on by identity.
     */
    private final PendingIntent pi = PendingIntent.getActivity(ctx, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
    private int shown;
    /**
     * Counts how often an interstitial is actually shown.
     */
    private final FullScreenCallback countShows = new FullScreenCallback() {
        @Override
        public void onAdShowed() {
            shown++;
        }
    };

    @After
    public void resetUpdateAnswer() {
        // The next update answer is static, so each test clears it to keep later tests from seeing
        // an update.
        AppUpdateManager.setNextAnswer(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(ShadowActivity a) {
        Intent i = a.getNextStartedActivity();
        // null when nothing was started; each call consumes one started intent.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void launcherLoadsInterstitialAndButtonShowsItThenLoadsNext() {
        // The package's launcher intent resolves to Home_Activity, whose first ad comes from the
        // first_a_interstitial unit.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(Home_Activity.class.getName(), launch.getComponent().getClassName());
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class, launch).setup().get();
        InterstitialAd first = home.interstitialAd;
        assertEquals(ctx.getString(R.string.first_a_interstitial), first.adUnitId);
        // Clicking start shows the ad and loads a fresh InterstitialAd from the same unit.
        home.findViewById(R.id.btn_start).performClick();
        idle();
        assertNotSame(first, home.interstitialAd);
        assertEquals(first.adUnitId, home.interstitialAd.adUnitId);
    }

    @Test
    public void failedLoadFallsBackOnceAndReloadStartsFromFirstUnit() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        String a = AdConfig.getString(home, "first_a_interstitial"), b = AdConfig.getString(home, "first_interstitial");
        // A failed load on unit a replaces the ad with one for unit b; showing it reloads from a
        // again, while a failure on b leaves no ad, so the fallback goes just one step.
        new InterstitialLoadListener(home, a).onAdFailedToLoad(new LoadAdError());
        assertEquals(b, home.interstitialAd.adUnitId);
        home.interstitialAd.show(home);
        assertEquals(a, home.interstitialAd.adUnitId);
        new InterstitialLoadListener(home, b).onAdFailedToLoad(new LoadAdError());
        assertNull(home.interstitialAd);
    }

    @Test
    public void backWithReviewDialogStartsWrapperAndFinishesWhenReceiverReports() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // With review info on hand, back opens the Play Core wrapper activity carrying the
        // confirmation intent, window flags and a result receiver; home stays open until the
        // receiver reports, then finishes.
        home.reviewManager.setAnswer(new ReviewInfo(pi, false));
        home.onBackPressed();
        idle();
        Intent wrapper = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        assertSame(pi, wrapper.getParcelableExtra("confirmation_intent"));
        assertTrue(wrapper.hasExtra("window_flags"));
        assertFalse(home.isFinishing());
        ((ResultReceiver) wrapper.getParcelableExtra("result_receiver")).send(0, null);
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithoutReviewDialogFinishesHome() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // No review answer: back finishes at once and starts nothing.
        home.onBackPressed();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void oddSavedCountOpensRoundViewAtOnceEvenOpensLightingLaterWithAd() {
        // Saved count 1: round corners opens at once. The next click, lighting, shows the progress
        // dialog and only after 1500 ms opens LightingActivity, closes the dialog and shows the ad
        // once. The two clicks raise the count from 1 to 3.
        ctx.getSharedPreferences("EdgeLightingPrefrences", 0).edit().putInt("toggle_count", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_round_corner).performClick();
        idle();
        assertEquals(RoundViewActivity.class.getName(), started(shadowOf(main)));
        main.interstitialAd.setFullScreenCallback(countShows);
        main.findViewById(R.id.btn_edge_lighting).performClick();
        idle();
        assertTrue(main.progressDialog.isShowing());
        assertNull(started(shadowOf(main)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LightingActivity.class.getName(), started(shadowOf(main)));
        assertFalse(main.progressDialog.isShowing());
        assertEquals(1, shown);
        assertEquals(3, ctx.getSharedPreferences("EdgeLightingPrefrences", 0).getInt("toggle_count", 0));
    }

    @Test
    public void evenCountDelaysRoundViewBy1500msThenLightingOpensAtOnce() {
        // No saved count, so 0: round corners waits behind the dialog, with nothing started at
        // 1499 ms and RoundViewActivity at 1500 ms after one ad; the following lighting click then
        // opens at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.interstitialAd.setFullScreenCallback(countShows);
        main.findViewById(R.id.btn_round_corner).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(started(shadowOf(main)));
        assertTrue(main.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(RoundViewActivity.class.getName(), started(shadowOf(main)));
        assertFalse(main.progressDialog.isShowing());
        assertEquals(1, shown);
        main.findViewById(R.id.btn_edge_lighting).performClick();
        idle();
        assertEquals(LightingActivity.class.getName(), started(shadowOf(main)));
    }

    @Test
    public void notificationDialogOkClosesItAndOpensListenerSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fix button opens a dialog; OK closes it and starts the notification listener
        // settings for result with request code 505.
        main.findViewById(R.id.btn_fix_notification).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(d.isShowing());
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, r.intent.getAction());
        assertEquals(505, r.requestCode);
    }

    @Test
    public void notificationDialogIgnoresBackAndCancelOnlyClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_fix_notification).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Back leaves the dialog showing; Cancel closes it and starts nothing.
        d.onBackPressed();
        idle();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void availableUpdateOnCreateStartsUpdateFlow() {
        // An answer with code 2 set before creation makes onCreate start the update flow through
        // the PendingIntent's IntentSender with request code 123.
        AppUpdateManager.setNextAnswer(new AppUpdateInfo(2, pi));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity.IntentSenderRequest r = shadowOf(main).getLastIntentSenderRequest();
        assertEquals(123, r.requestCode);
        assertEquals(pi.getIntentSender(), r.intentSender);
    }

    @Test
    public void resumeStartsUpdateOnlyWhenInProgressAndNoUpdateDoesNothing() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(shadowOf(c.get()).getLastIntentSenderRequest());
        AppUpdateManager.setNextAnswer(new AppUpdateInfo(2, pi));
        // On resume, code 2 starts nothing and code 3 starts the flow; the answer stays set, so a
        // newly created activity starts it too.
        c.pause().resume();
        idle();
        assertNull(shadowOf(c.get()).getLastIntentSenderRequest());
        AppUpdateManager.setNextAnswer(new AppUpdateInfo(3, pi));
        c.pause().resume();
        idle();
        assertEquals(123, shadowOf(c.get()).getLastIntentSenderRequest().requestCode);
        MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
        idle();
        assertEquals(123, shadowOf(created).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void toolbarBackLeavesMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar back button finishes MainActivity.
        main.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
