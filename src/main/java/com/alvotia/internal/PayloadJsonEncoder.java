package com.alvotia.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonEncoder {

    public static final String KEY_DEVICE_ID = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_TIMESTAMP = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_SOURCE = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_TYPE = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_CODE = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_SESSION = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_LEVEL = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_TAGS = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_COUNT = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(final DeviceInfo info) throws JSONException {
        final JSONObject json = new JSONObject();
        final String deviceId = info.getDeviceId();
        if (deviceId != null) {
            json.put(KEY_DEVICE_ID, deviceId);
        }
        json.put(KEY_TIMESTAMP, info.getPlatform());
        final String model = info.getModel();
        if (model != null) {
            json.put(KEY_SOURCE, model);
        }
        json.put(KEY_TYPE, info.getWidth());
        json.put(KEY_CODE, info.getHeight());
        final Integer dpi = info.getDpi();
        if (dpi != null) {
            json.put(KEY_SESSION, dpi.intValue());
        }
        final Integer batteryLevel = info.getBatteryLevel();
        if (batteryLevel != null) {
            json.put(KEY_LEVEL, batteryLevel.intValue());
        }
        if (info.getSensors() != null) {
            final JSONArray sensors = new JSONArray();
            for (final String sensor : info.getSensors()) {
                sensors.put(sensor);
            }
            json.put(KEY_TAGS, sensors);
        }
        final Integer orientation = info.getOrientation();
        if (orientation != null) {
            json.put(KEY_COUNT, orientation.intValue());
        }
        return json;
    }
}
