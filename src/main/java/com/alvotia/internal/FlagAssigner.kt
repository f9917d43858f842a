/*
 * Writes the captured Boolean, null included, into each received bundle's flag.
 */
package com.alvotia.internal

internal class FlagAssigner(private val value: Boolean?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.flag = value
    }
}
