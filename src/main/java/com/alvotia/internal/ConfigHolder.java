/*
 * Holds a ConfigHolder2 reference plus two class-level constants resolved from StringTable when
 * the class loads: a single key and a set of four keys.
 */
package com.alvotia.internal;

import java.util.Set;

public final class ConfigHolder {
    public static final String CONSTANT_A = (String) StringTable.CONSTANT_A_KEY.getValue();

    /**
     * setOf keeps the four keys in order, and equal values collapse into one entry.
     */
    public static final Set CONSTANT_SET = kotlin.collections.SetsKt.setOf(new String[]{(String) StringTable.SET_KEY_A.getValue(),
            (String) StringTable.SET_KEY_B.getValue(), (String) StringTable.SET_KEY_C.getValue(), (String) StringTable.SET_KEY_D.getValue()});
    public final ConfigHolder2 sourceHolder;

    public ConfigHolder(ConfigHolder2 sourceHolder) {
        this.sourceHolder = sourceHolder;
    }
}
