/*
 * Checks what starting the app does. The manifest's launch intent names SplashActivity. About
 * three seconds of looper time later, it starts AcceptActivity, or MainActivity once acceptance is
 * in stored preferences. On creation it also pushes one openScreen event to the TagManager data
 * layer. launch keeps the controller so tearDown can destroy it.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.prefs.AppPreferences;
import com.google.android.gms.tagmanager.TagManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() {
        AppReset.reset();
    }

    @After
    public void tearDown() {
        if (splash != null) {
            splash.pause().stop().destroy();
        }
    }

    private SplashActivity launch() {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return splash.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstStartShowsTermsAfterThreeSeconds() {
        SplashActivity activity = launch();
        // 2.9 s then 0.2 s more brackets the start: nothing at 2.9 s, the terms screen by 3.1 s.
        idle(2900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcceptActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedTermsLeadToMainMenu() {
        // Saved to storage before launch, so the splash finds the acceptance when it loads
        // preferences.
        AppPreferences stored = new AppPreferences();
        stored.setAccepted(true);
        stored.save(ctx);
        SplashActivity activity = launch();
        idle(3100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstScreenLoadsContainerThenTracksIt() {
        // Only the event added after this count is checked, so events already in the data layer do
        // not matter.
        int before = TagManager.getInstance(ctx).getDataLayer().getEvents().size();
        launch();
        List<Map<String, Object>> events = TagManager.getInstance(ctx).getDataLayer().getEvents();
        // reset switched tracking off, so this shows that the launch turned it on.
        assertTrue(AnalyticsTracker.isEnabled());
        assertEquals(before + 1, events.size());
        Map<String, Object> event = events.get(before);
        assertEquals("openScreen", event.get("event"));
        assertEquals(ctx.getString(R.string.gtm_screen_splash), event.get("screenName"));
    }
}
