/*
 * Hands each DeviceInfoBundle unchanged to the wrapped delegate and adds no behavior of its own.
 */
package com.alvotia.internal

internal class ConsumerAdapter2(
    private val delegate: (DeviceInfoBundle) -> Unit
) : (DeviceInfoBundle) -> Unit {
    override fun invoke(p1: DeviceInfoBundle) {
        delegate(p1)
    }
}
