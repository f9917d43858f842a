/*
 * Orders TimedAmount values by timestamp from oldest to newest, with compareValues placing any
 * null timestamp first.
 */
package com.alvotia.internal;

import java.util.Comparator;

public final class TimedAmountComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TimedAmount) a).getTimestamp(), ((TimedAmount) b).getTimestamp());
    }
}
