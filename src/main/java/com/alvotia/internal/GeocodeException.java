/*
 * SdkBaseException whose message is prefixed with "Geocode Exception: "; a null message makes
 * concat throw NullPointerException.
 */
package com.alvotia.internal;

public final class GeocodeException extends SdkBaseException {
    public GeocodeException(String message) {
        super("Geocode Exception: ".concat(message));
    }
}
