/*
 * Listens to accelerometer events and treats a reading above 14 on any one axis as a shake. When
 * the shake screen is ready, it blocks further shakes, restarts the animation from the beginning
 * and plays the shake sound once.
 */
package app.task;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zennolix.cd.activity.ShakeActivity;

public class ShakeDetector implements SensorEventListener {

    /**
     * Only obtained in the constructor; this class does not register itself with it.
     */
    public SensorManager sensorManager = null;
    /**
     * Null until set; with no listener, readings over the threshold are only logged.
     */
    public ShakeListener shakeListener = null;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 检测晃动
            if((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14)) {
                // Logs each reading over the threshold, including readings ignored because shaking
                // is not ready.
                System.out.println("sensor value ==  " + values[0] + " " + values[1] + " " + values[2]);

                ShakeListener listener = shakeListener;
                if (listener != null) {
                    // The listener must be a ShakeActivity.ShakeHandler, whose activity holds the
                    // ready flag, the animation view and the sound config.
                    ShakeActivity.ShakeHandler handler = (ShakeActivity.ShakeHandler) listener;
                    ShakeActivity activity = handler.activity;
                    if (activity.shakeReady) {
                        // Disabled before the animation and sound start, so further readings from
                        // the same shake are ignored until shakeReady is set again.
                        ShakeActivity.setShakeReady(activity, false);
                        ShakeActivity.getPagView(handler.activity).setProgress(0.0);
                        ShakeActivity.getPagView(handler.activity).play();
                        // -1 sets no loop limit, so the sound plays once.
                        AudioPlayer.getInstance().play(handler.activity.shakeConfig, -1L);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
    }
}
