/*
 * Builds a mutable map holding one entry, with both its key and its value read from ConfigKeys
 * when the object is constructed.
 */
package com.alvotia.internal;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class HeaderMap {
    public final Map values;

    public HeaderMap() {
        values = MapsKt.mutableMapOf(
                TuplesKt.to((String) ConfigKeys.ApiKeyId.getValue(),
                        (String) ConfigKeys.ApiKeyValue.getValue()));
    }
}
