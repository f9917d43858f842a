package com.alvotia.internal;

public final class ScanType extends NamedItem2 {

    public static final ScanType INSTANCE = new ScanType();

    public ScanType() {
        super((String) StringTable.SCAN_TYPE_NAME.getValue());
    }
}
