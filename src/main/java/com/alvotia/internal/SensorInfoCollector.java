package com.alvotia.internal;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SensorInfoCollector {
    public static ArrayList collectSensors(List<Sensor> sensors) {
        ArrayList unprocessed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sensors, 10));

        for (Sensor sensor : sensors) {
            unprocessed.add(new StringPair3(sensor.getName(), sensor.getVendor()));
        }

        ArrayList processedSensors = new ArrayList();
        for (Object o : unprocessed) {
            StringPair3 sensor = (StringPair3) o;
            // we only want sensors that have at least one non-null attribute
            if (sensor.getFirst() != null || sensor.getSecond() != null) {
                processedSensors.add(o);
            }
        }

        return processedSensors.isEmpty() ? null : processedSensors;
    }
}
