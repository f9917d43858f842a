/*
 * Signals that the device has no geocoder, passing a fixed message to the SDK base exception.
 */
package com.alvotia.internal;

public final class GeocoderUnavailableException extends SdkBaseException {
    public GeocoderUnavailableException() {
        super("Geocode Exception: Geocoder is not available on the device");
    }
}
