/*
 * Smoke test of the launch path: Home_Activity is set up, its start button clicked, and the
 * activity it starts must be MainActivity, which is then set up from that very intent to show it
 * opens without throwing.
 */
package com.dorrovik.tech.app.Edge_Lighting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrovik.tech.app.Edge_Lighting.activities.Home_Activity;
import com.dorrovik.tech.app.Edge_Lighting.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void homeStartsAndItsButtonOpensMainActivity() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // The click's work may be posted to the main looper, so it is drained before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
