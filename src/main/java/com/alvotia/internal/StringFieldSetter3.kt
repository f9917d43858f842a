/*
 * Writes the captured string into a bundle's reboundDescription field when invoked.
 */
package com.alvotia.internal

class StringFieldSetter3(private val value: String) : (DeviceInfoBundle) -> Unit {
    override fun invoke(o: DeviceInfoBundle) {
        o.reboundDescription = value
    }

}
