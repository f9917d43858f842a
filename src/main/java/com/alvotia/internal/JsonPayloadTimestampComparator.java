package com.alvotia.internal;

import java.util.Comparator;

/** Orders payloads from the newest timestamp to the oldest. */
public final class JsonPayloadTimestampComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((JsonPayload) o2).getTimestamp(), ((JsonPayload) o1).getTimestamp());
    }
}
