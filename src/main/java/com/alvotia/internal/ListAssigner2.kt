/*
 * Assigns the captured list to the list field of each received bundle.
 */
package com.alvotia.internal

internal class ListAssigner2(private val list: ArrayList<String>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.list = list
    }
}
