/*
 * Wraps a DeviceInfoBundle action and forwards each invoke call to it.
 */
package com.alvotia.internal

internal class ActionWrapper(private val action: (DeviceInfoBundle) -> Unit) : (DeviceInfoBundle) -> Unit {
    override fun invoke(p1: DeviceInfoBundle) {
        action.invoke(p1)
    }
}
