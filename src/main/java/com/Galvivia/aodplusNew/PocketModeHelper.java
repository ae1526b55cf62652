package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Pocket mode of the AOD: while started, it watches the proximity sensor and sends
 * "pocket_mode_screen_on_off" with "pocket_mode_intent" true when something is near (the screen
 * then holds its proximity wake lock, which turns the display off) and false when it is far again.
 */
public class PocketModeHelper implements SensorEventListener {
    private final Context context;
    private final SensorManager sensorManager;

    public PocketModeHelper(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        send(false);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        send(event.values[0] < event.sensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void send(boolean near) {
        context.sendBroadcast(new Intent("pocket_mode_screen_on_off").putExtra("pocket_mode_intent", near));
    }
}
