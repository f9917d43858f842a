package com.alvotia.internal;

public final class CollectorC extends Initializer {

    public static final CollectorC INSTANCE = new CollectorC();

    public CollectorC() {
        super();
        String key = (String) StringTable.collectorKey.getValue();
    }
}
