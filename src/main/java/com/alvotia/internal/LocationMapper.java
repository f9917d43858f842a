package com.alvotia.internal;

import com.alvotia.EventLocation;

public final class LocationMapper implements Transformer {
    @Override
    public final Object transform(Object input) {
        EventLocation location = (EventLocation) input;
        if (location == null) {
            return null;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        long timestamp = location.getTimestamp();

        return new CoordinateRecord(latitude, longitude, timestamp);
    }
}
