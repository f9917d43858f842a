package com.alvotia.internal

/**
 * Assigns the captured list to the bundle's items field by reference, so later changes to the list
 * are visible through the bundle.
 */
class ListFieldSetter(private val items: ArrayList<Any?>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(o: DeviceInfoBundle) {
        o.items = items
    }
}
