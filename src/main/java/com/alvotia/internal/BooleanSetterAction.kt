/*
 * Action that writes its stored Boolean, null included, into a bundle's flag.
 */
package com.alvotia.internal

internal class BooleanSetterAction(private val value: Boolean?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(p1: DeviceInfoBundle) {
        p1.flag = value
    }
}
