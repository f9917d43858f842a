package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ConstantsHolder {
    public static final String baseUrlKey = (String) StringTable.baseUrlKey.getValue();
    public static final String apiKeyName = (String) StringTable.apiKeyName.getValue();
    /**
     * Twenty-one keys are resolved once at class load into one mutable list shared by all users.
     * The list keeps their order and any duplicates.
     */
    public static final ArrayList allowedKeys = CollectionsKt.arrayListOf(new String[]{(String) StringTable.allowedKey1.getValue(), (String) StringTable.allowedKey2.getValue(), (String) StringTable.allowedKey3.getValue(), (String) StringTable.allowedKey4.getValue(), (String) StringTable.allowedKey5.getValue(), (String) StringTable.allowedKey6.getValue(), (String) StringTable.allowedKey7.getValue(), (String) StringTable.allowedKey8.getValue(), (String) StringTable.allowedKey9.getValue(), (String) StringTable.allowedKey10.getValue(), (String) StringTable.allowedKey11.getValue(), (String) StringTable.allowedKey12.getValue(), (String) StringTable.allowedKey13.getValue(), (String) StringTable.allowedKey14.getValue(), (String) StringTable.allowedKey15.getValue(), (String) StringTable.allowedKey16.getValue(), (String) StringTable.allowedKey17.getValue(), (String) StringTable.allowedKey18.getValue(), (String) StringTable.allowedKey19.getValue(), (String) StringTable.allowedKey20.getValue(), (String) StringTable.allowedKey21.getValue()});
    public final ConfigHolder2 storage;

    public ConstantsHolder(ConfigHolder2 configHolder2) {
        this.storage = configHolder2;
    }
}
