package com.garsatia.core.location;

import kotlin.coroutines.Continuation;

/**
 * Source of the device location.
 */
public interface LocationProvider {

    /**
     * Suspending location lookup; the result is delivered through {@code c}.
     */
    Object fetchLocation(Continuation c);
}
