/*
 * Checks the launcher path: SplashActivity, started with an optional link as its intent data,
 * stores the link's ~channel value under "adChannel" in the default shared preferences. After 2000
 * ms of looper time it starts the home screen and then the guide, and finishes. launch() builds
 * the launcher intent and runs the activity through setup, adChannel() reads the stored value
 * back, and each test moves the main looper by hand to let the posted work run.
 */
package com.zennolix.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zennolix.cd.activity.GuidePageActivity;
import com.zennolix.cd.activity.MainActivity;
import com.zennolix.cd.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens the splash, which saves the link's channel and opens home and guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static SplashActivity launch(String link) {
        // A launcher intent, with the link set as its data only when one is given.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static String adChannel() {
        // Null when nothing was written; Robolectric gives each test fresh preferences, so no
        // earlier test can leave a value here.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("adChannel", null);
    }

    @Test
    public void launcherSavesChannelThenOpensHomeAndGuide() {
        SplashActivity splash = launch("https://cd.app.link/offer?~channel=facebook&~feature=ad");
        // idle() runs what is already due without moving the clock: the channel is saved from
        // ~channel=facebook, but nothing is opened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("facebook", adChannel());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // At 2000 ms the splash opens both screens and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // the most recent first: the guide over the home screen
        assertEquals(GuidePageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linkWithoutChannelWritesNothing() {
        // A link without ~channel, and no link at all, both leave the key unwritten.
        launch("https://cd.app.link/offer?~feature=ad");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adChannel());
        launch(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adChannel());
    }
}
