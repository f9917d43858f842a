package com.alvotia.internal;

import java.util.Comparator;

public final class TimedAmountComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ad1.a_2.e(((TimedAmount) a).first, ((TimedAmount) b).first);
    }
}
