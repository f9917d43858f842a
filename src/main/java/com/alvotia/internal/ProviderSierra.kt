/*
 * Returns the nullable string in ConfigKeys.sierraConfigValue, read again on each call.
 */
package com.alvotia.internal

internal object ProviderSierra : () -> String? {

    override fun invoke() = ConfigKeys.sierraConfigValue.value
}
