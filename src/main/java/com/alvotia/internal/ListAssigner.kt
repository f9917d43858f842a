/*
 * Writes the list held since construction into a bundle's items property.
 */
package com.alvotia.internal

internal class ListAssigner(private val items: ArrayList<*>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(subject: DeviceInfoBundle) {
        subject.items = items
    }
}
