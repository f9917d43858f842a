/*
 * Action that writes its stored String, null included, into a bundle's text.
 */
package com.alvotia.internal

internal class StringSetterAction(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(p1: DeviceInfoBundle) {
        p1.text = value
    }
}
