package com.alvotia.internal;

/**
 * Shared ready-state marker whose name is read from StringTable at initialization.
 */
public final class ReadyState extends NamedItem
{
    public static final ReadyState INSTANCE = new ReadyState();

    public ReadyState() {
        super((String)StringTable.readyStateName.getValue());
    }
}
