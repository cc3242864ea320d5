/*
 * Drives the shake-to-clean screens under Robolectric by feeding fake accelerometer readings and
 * moving the main looper's clock. setUp registers an accelerometer and a 300 ms shake sound with
 * the shadows, replaces the AudioPlayer singleton and hooks a listener that appends each callback
 * name to heard, which the tests then compare. The tests cover a shake that plays the animation
 * and sound once and leads to the offer dialog, and a subscriber who skips the offer. They also
 * cover the ShakeCleanActivity countdown, which halts while paused and ends in the completion
 * screen, and AudioPlayer's time-limited play with its error path.
 */
package com.zennolix.cd;

import static com.zennolix.cd.Support.dialog;
import static com.zennolix.cd.Support.events;
import static com.zennolix.cd.Support.idleFor;
import static com.zennolix.cd.Support.resourceOf;
import static com.zennolix.cd.Support.startedClass;
import static com.zennolix.cd.Support.YEARLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import app.clean.core.billing.AppInitializer;
import app.clean.ui.PayCloseDialog;
import app.clean.ui.PayDialog;
import app.model.CleanItem;
import app.task.AudioPlayer;

import com.zennolix.cd.activity.CleanCompleteActivity;
import com.zennolix.cd.activity.ShakeActivity;
import com.zennolix.cd.activity.ShakeCleanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

/** Shake to clean: the shake, its animation and sound, the shake offer and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /** What AudioPlayer told its listener, in order. */
    final List<String> heard = new ArrayList<>();
    /**
     * The host's sensor manager; shake() delivers readings to whatever listeners the activity
     * registered on it.
     */
    SensorManager sensors;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added before any activity is built, so both the activity's lookup of the default
        // accelerometer and the one in shake() find this sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the shake sound lasts 300 ms
        Uri sound = Uri.parse("android.resource://com.zennolix.cd/" + R.raw.shake);
        // Duration 300 ms with no preparation delay; resource 1 in the last test has no such
        // entry, which is what makes its play fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        // Drops the player left by an earlier test so getInstance() builds a fresh one, and heard
        // collects only this test's callbacks.
        AudioPlayer.instance = null;
        AudioPlayer.getInstance().listeners.add(new AudioPlayer.PlayerListener() {
            public void onPlayStart(CleanItem item) {
                heard.add("start");
            }

            public void onPlayFinished(AudioPlayer player, CleanItem item) {
                heard.add("finished");
            }

            public void onPlayError(AudioPlayer player, CleanItem item, int what, int extra) {
                heard.add("error");
            }

            public void onProgress(AudioPlayer player, CleanItem item, long position, long duration, long limit, long played) {
                heard.add("progress");
            }

            public void onPlayStop(CleanItem item) {
                heard.add("stop");
            }
        });
    }

    @After
    public void forgetPurchases() {
        // Empties owned after each test, so the YEARLY entry added by the subscriber test does not
        // turn the other tests into subscriber runs.
        c.a.a.a.c.owned.clear();
    }

    void shake(float x, float y, float z) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Builds one event with the given x, y, z in m/s² and hands it straight to every
        // registered listener, with no looper step needed.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }

    @Test
    public void shakePlaysOnceThenOffersTheShakeCleanAndReArms() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Gravity alone, about 9.8 on z, is no shake: the animation stays still and the player
        // reports nothing.
        shake(0, 0, 9.8f);
        assertFalse(shake.pagView.playing);
        assertTrue(heard.isEmpty());

        // Moved to 0.5 first so the later 0.0 check proves that the shake rewinds the animation to
        // its start.
        shake.pagView.setProgress(0.5);
        shake(15, 0, 9.8f);
        assertTrue(shake.pagView.playing);
        assertEquals(0.0, shake.pagView.progress, 0);
        // A second shake on another axis after the 300 ms sound must not play it again: heard then
        // holds one start, not two.
        idleFor(300);
        shake(0, -15, 9.8f);
        idleFor(100);
        // progress ticks come on the player's own timer, in real time
        heard.removeIf("progress"::equals);
        assertEquals(Arrays.asList("start", "finished", "stop"), heard);

        // This brings the clock to 2000 ms after the first shake (300 + 100 + 1600), when the
        // offer dialog is up.
        idleFor(1600);
        PayDialog pay = dialog(shake, PayDialog.class);
        assertEquals(R.mipmap.ic_shake_badge, resourceOf(pay.badgeView.getDrawable()));
        assertEquals(Arrays.asList("shake_view"), events());
        // Each row holds a shown percentage, then its lowest and highest allowed values,
        // inclusive.
        int[][] ranges = {{pay.memoryPercentOne, 30, 69}, {pay.memoryPercentTwo, 10, 39}, {pay.memoryPercentThree, 5, 24}, {pay.memoryPercentFour, 5, 24}};
        for (int[] range : ranges) {
            assertTrue(range[0] >= range[1] && range[0] <= range[2]);
        }
        // While the offer is open, shakeReady stays false, so further shakes do nothing.
        assertFalse(shake.shakeReady);

        pay.closeView.performClick();
        // Closing takes two steps, the close icon and then the confirm button of the
        // PayCloseDialog it opens; only then is the offer gone and shaking armed again.
        dialog(shake, PayCloseDialog.class).sureView.performClick();
        assertNull(dialog(shake, PayDialog.class));
        assertTrue(shake.shakeReady);
        assertNull(shadowOf(shake).getNextStartedActivity());
    }

    @Test
    public void subscriberShakesStraightIntoTheShakeClean() {
        // Added before AppInitializer.init() so the core it builds sees the subscription when the
        // shake is handled.
        c.a.a.a.c.owned.add(YEARLY);
        AppInitializer.init();
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shake(15, 0, 9.8f);
        // A subscriber gets no offer: within 2000 ms the shake screen starts ShakeCleanActivity
        // and finishes itself.
        idleFor(2000);
        assertNull(dialog(shake, PayDialog.class));
        assertEquals(ShakeCleanActivity.class.getName(), startedClass(shake));
        assertTrue(shake.isFinishing());
    }

    @Test
    public void countdownRunsWhileShownAndEndsInTheShakeComplete() {
        // frames only as the clock moves: the host would otherwise run the endless fan and waves at once
        ShadowChoreographer.setPaused(true);
        ActivityController<ShakeCleanActivity> controller = Robolectric.buildActivity(ShakeCleanActivity.class).setup();
        ShakeCleanActivity clean = controller.get();
        int start = clean.remainingMemory;
        // The countdown starts at a value from 300 to 499 inclusive.
        assertTrue(start >= 300 && start <= 499);
        idleFor(500);
        // 500 ms of clock takes 10 to 14 off, so a fall from 420 lands between 406 and 410, and
        // the text shows the new value.
        assertTrue(start - clean.remainingMemory >= 10 && start - clean.remainingMemory <= 14);
        assertEquals(clean.remainingMemory + "", clean.memoryText.getText().toString());

        controller.pause();
        int paused = clean.remainingMemory;
        // While paused, 5000 ms of clock leave the count where it was; after resume it falls
        // again.
        idleFor(5000);
        assertEquals(paused, clean.remainingMemory);
        controller.resume();
        idleFor(500);
        assertTrue(clean.remainingMemory < paused);

        // Steps until the count drops below 300, then one more step for the background to switch
        // to the blue image.
        while (clean.remainingMemory >= 300) {
            idleFor(500);
        }
        idleFor(500);
        assertEquals(R.mipmap.ic_shake_clean_blue, resourceOf(clean.contentLayout.getBackground()));

        // 30 s is enough to reach 0 from any start, after which the activity finishes and starts
        // exactly one CleanCompleteActivity.
        idleFor(30000);
        assertEquals("0", clean.memoryText.getText().toString());
        assertTrue(clean.isFinishing());
        Intent complete = shadowOf(clean).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertNull(shadowOf(clean).getNextStartedActivity());
        // The completion screen built from the very intent that was sent must show the shake
        // badge.
        CleanCompleteActivity done = Robolectric.buildActivity(CleanCompleteActivity.class, complete).setup().get();
        assertEquals(R.mipmap.clean_shake_badge, resourceOf(done.contentImage.getDrawable()));
    }

    @Test
    public void audioPlayerTimeLimitedPathStopsAtTheLimit() throws InterruptedException {
        CleanItem sound = new CleanItem();
        sound.audioRes = R.raw.shake;
        // play with a 400 ms limit returns true for a source that has media info.
        assertTrue(AudioPlayer.getInstance().play(sound, 400));
        idleFor(10);
        // lastcheck is true while the item plays and false once the limit has stopped it.
        assertTrue(sound.lastcheck);
        // the limit is counted on the player's own timer, in real time
        Thread.sleep(1000);
        idleFor(10);
        assertEquals("start", heard.get(0));
        assertTrue(heard.contains("progress"));
        assertEquals("stop", heard.get(heard.size() - 1));
        assertTrue(heard.contains("finished"));
        assertFalse(sound.lastcheck);
        // playedTime records the 400 ms limit, not the 300 ms length registered for the sound.
        assertEquals(400, AudioPlayer.getInstance().playedTime);

        CleanItem missing = new CleanItem();
        missing.audioRes = 1;
        // Resource 1 has no registered media, so play returns false and the last callback heard is
        // the error.
        assertFalse(AudioPlayer.getInstance().play(missing, -1));
        assertEquals("error", heard.get(heard.size() - 1));
    }
}
