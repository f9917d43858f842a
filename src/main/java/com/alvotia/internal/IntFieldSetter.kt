/*
 * Writes the captured Int into a DeviceInfoBundle's intValue, and any other argument type throws
 * ClassCastException.
 */
package com.alvotia.internal

internal class IntFieldSetter(
    private val value: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        p as DeviceInfoBundle
        p.intValue = value
    }
}
