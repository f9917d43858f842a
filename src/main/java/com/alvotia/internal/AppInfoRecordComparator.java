/*
 * Orders AppInfoRecord objects by their name field through Kotlin's compareValues, which places a
 * null name before any non-null name.
 */
package com.alvotia.internal;

import java.util.Comparator;

public final class AppInfoRecordComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AppInfoRecord)o).name, ((AppInfoRecord)o2).name);
    }
}
