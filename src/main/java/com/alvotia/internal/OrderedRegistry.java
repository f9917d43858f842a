package com.alvotia.internal;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps insertion order, so iteration follows the order in which entries were added.
 */
public final class OrderedRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();
}
