/*
 * Writes the boolean given at construction into the flag of every DeviceInfoBundle passed in,
 * replacing any earlier value.
 */
package com.alvotia.internal

internal class BooleanValueSetter(private val value: Boolean) : (DeviceInfoBundle) -> Unit {
    override fun invoke(target: DeviceInfoBundle) {
        target.flag = value
    }
}
