package com.alvotia.internal;

import java.util.Comparator;

public final class EntryDataComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ServiceConfig) obj).getPackageName(), ((ServiceConfig) obj2).getPackageName());
    }

}
