/*
 * Sets secondaryLabel to the stored string. When that string is null, any earlier label is
 * overwritten with null.
 */
package com.alvotia.internal

internal class StringValueSetterB(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(target: DeviceInfoBundle) {
        target.secondaryLabel = value
    }
}
