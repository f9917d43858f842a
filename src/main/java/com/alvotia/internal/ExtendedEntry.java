package com.alvotia.internal;

public final class ExtendedEntry extends NamedBase2 {
    public static final ExtendedEntry INSTANCE = new ExtendedEntry();

    public ExtendedEntry() {
        super((String) StringTable.extendedEntryName.getValue());
    }
}
