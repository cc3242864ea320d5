/*
 * Plays a shake animation and listens to the accelerometer through a ShakeDetector whose listener
 * is a ShakeHandler bound to this activity. The sensor listener is registered in onResume and
 * removed in onPause, so shakes are only picked up while the screen is in front. Static helpers
 * give outside listeners the animation view, the shakeReady flag and the switch to
 * ShakeCleanActivity, which replaces this screen.
 */
package com.zennolix.cd.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.ui.listener.ShakeAnimationListener;
import app.task.ShakeDetector;
import app.model.CleanItem;

import com.zennolix.cd.R;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class ShakeActivity extends BaseActivity {

    public PAGView pagView;
    /**
     * Starts true and is changed only through setShakeReady; nothing in this file reads it.
     */
    public boolean shakeReady = true;
    public ShakeDetector shakeDetector;
    public CleanItem shakeConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_shake);
        pagView = (PAGView) findViewById(R.id.pagView);

        shakeDetector = new ShakeDetector(this);
        shakeConfig = new CleanItem();
        // Holds the shake sound as a raw resource id.
        shakeConfig.audioRes = R.raw.shake;
        shakeDetector.shakeListener = new ShakeHandler(this);

        // The animation gets one repeat and is loaded from the "shake.pag" asset;
        // ShakeAnimationListener receives this activity so it can react to playback.
        pagView.setRepeatCount(1);
        pagView.setFile(PAGFile.Load(getAssets(), "shake.pag"));
        pagView.addListener(new ShakeAnimationListener(ShakeActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        shakeDetector.sensorManager.unregisterListener(shakeDetector);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensorManager = shakeDetector.sensorManager;
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static PAGView getPagView(ShakeActivity activity) {
        return activity.pagView;
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setShakeReady(ShakeActivity activity, boolean shakeReady) {
        activity.shakeReady = shakeReady;
        return shakeReady;
    }

    public static void startShakeClean(ShakeActivity activity) {
        activity.openShakeClean();
    }

    /**
     * Opens ShakeCleanActivity and finishes this one, so going back from there skips the shake
     * screen.
     */
    public final void openShakeClean() {
        Intent intent = new Intent(this, ShakeCleanActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Hands ShakeDetector's shakes to this activity.
     */
    public static class ShakeHandler implements ShakeDetector.ShakeListener {
        public final ShakeActivity activity;

        public ShakeHandler(ShakeActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this getPagView returns null, so callers must not use it once the activity is
        // destroyed.
        if (pagView != null) {
            pagView.stop();
            pagView = null;
        }
    }
}
