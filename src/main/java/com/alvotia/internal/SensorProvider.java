package com.alvotia.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public final class SensorProvider {

    public final SensorManager sensorManager;
    public final SensorInfoCollector converter;

    public SensorProvider(final Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.converter = new SensorInfoCollector();
    }

    public final ArrayList<String> getSensors() {
        try {
            final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            return converter.collectSensors(sensors);
        }
        catch (final Throwable e) {
            return null;
        }
    }
}
