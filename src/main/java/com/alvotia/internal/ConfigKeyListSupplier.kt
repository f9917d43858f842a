/*
 * Supplies the twenty-one configuration keys from StringTable in a fixed order, configKey1 through
 * configKey21.
 */
package com.alvotia.internal

internal object ConfigKeyListSupplier : Function0<List<String>> {
    /**
     * Each call builds a new read-only list, so no instance is shared between callers.
     */
    override fun invoke(): List<String> = listOf(
        StringTable.configKey1,
        StringTable.configKey2,
        StringTable.configKey3,
        StringTable.configKey4,
        StringTable.configKey5,
        StringTable.configKey6,
        StringTable.configKey7,
        StringTable.configKey8,
        StringTable.configKey9,
        StringTable.configKey10,
        StringTable.configKey11,
        StringTable.configKey12,
        StringTable.configKey13,
        StringTable.configKey14,
        StringTable.configKey15,
        StringTable.configKey16,
        StringTable.configKey17,
        StringTable.configKey18,
        StringTable.configKey19,
        StringTable.configKey20,
        StringTable.configKey21
    )
}
