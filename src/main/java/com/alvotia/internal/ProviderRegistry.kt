/*
 * Each call returns a new list holding the DeviceInfoProvider, DefaultPriority and MainDispatcher
 * instances in that order.
 */
package com.alvotia.internal

object ProviderRegistry : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        val results = ArrayList<Any?>()
        results.add(DeviceInfoProvider.instance)
        results.add(DefaultPriority.INSTANCE)
        results.add(MainDispatcher.instance)
        return results
    }
}
