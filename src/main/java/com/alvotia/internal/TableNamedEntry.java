package com.alvotia.internal;

public final class TableNamedEntry extends NamedBase2 {
    public static final TableNamedEntry INSTANCE = new TableNamedEntry();

    public TableNamedEntry() {
        super((String) StringTable.tableEntryName.getValue());
    }
}
