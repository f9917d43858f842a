package com.alvotia.internal;

public final class StandardEntry extends NamedBase2 {
    public static final StandardEntry INSTANCE = new StandardEntry();

    public StandardEntry() {
        super((String) StringTable.standardEntryName.getValue());
    }
}
