package com.alvotia.internal;

public abstract class LocationValidator {

    public static final boolean isValidLocation(final LocationSnapshot location, final RequestConfig requestConfig) {
        return -90.0 <= location.getLatitude()
                && location.getLatitude() <= 90.0
                && -180.0 <= location.getLongitude()
                && location.getLongitude() <= 180.0
                && (Boolean) requestConfig.store.invoke(location)
                && (Boolean) requestConfig.key.invoke(location)
                && (Boolean) requestConfig.callback.invoke(location);
    }
}
