package com.alvotia.internal;

public final class CeSettings extends NamedBase2 {
    public static final CeSettings INSTANCE = new CeSettings();

    public CeSettings() {
        super((String) StringTable.ceSettingsName.getValue());
    }
}
