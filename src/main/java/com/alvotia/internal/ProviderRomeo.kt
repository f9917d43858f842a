package com.alvotia.internal

/**
 * A provider class (object) responsible for supplying a String value, specifically the value of `ConfigKeys.romeoConfigValue`.
 */
internal object ProviderRomeo : () -> String? {

    override fun invoke() = ConfigKeys.romeoConfigValue.value
}
