package com.alvotia.internal

/**
 * Assigns [items] to the [DeviceInfoBundle] it is invoked with.
 */
internal class ItemsAssigner(
    private val items: ArrayList<Any?>,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        (p1 as DeviceInfoBundle).items = items
    }
}
