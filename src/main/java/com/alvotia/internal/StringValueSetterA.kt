/*
 * Sets primaryLabel on each DeviceInfoBundle to the non-null string given at construction.
 */
package com.alvotia.internal

internal class StringValueSetterA(private val value: String) : (DeviceInfoBundle) -> Unit {
    override fun invoke(target: DeviceInfoBundle) {
        target.primaryLabel = value
    }
}
