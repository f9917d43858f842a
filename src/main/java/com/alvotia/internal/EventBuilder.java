/*
 * Turns optional event fields into an HttpRequestConfig. It converts the property values to
 * strings and returns null only when all five inputs are null.
 */
package com.alvotia.internal;

import com.alvotia.EventProperties;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class EventBuilder {

    public final HttpRequestConfig buildEvent(String str, String str2, EventProperties properties, String str4, String str5) {
        LinkedHashMap stringMap;
        if (properties != null) {
            Map<String, Object> propertyMap = properties.toMap();
            // A LinkedHashMap keeps the property order. Each value is converted with toString, so
            // a null value throws NullPointerException.
            LinkedHashMap<String, String> linkedMap = new LinkedHashMap<>(MapsKt.mapCapacity(propertyMap.size()));
            for (Map.Entry<String, Object> entry : propertyMap.entrySet()) {
                linkedMap.put(entry.getKey(), entry.getValue().toString());
            }
            stringMap = linkedMap;
        } else {
            stringMap = null;
        }
        HttpRequestConfig genericRequest = new HttpRequestConfig(str, str2, stringMap, str4, str5);
        // For example, all five inputs null gives null, while only str5 set still returns the
        // request.
        if (str == null && str2 == null && stringMap == null && str4 == null) {
            return str5 != null ? genericRequest : null;
        }
        return genericRequest;
    }
}
