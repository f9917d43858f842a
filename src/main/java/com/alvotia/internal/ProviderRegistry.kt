package com.alvotia.internal

object ProviderRegistry : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        val results = ArrayList<Any?>()
        results.add(DeviceInfoProvider.instance)
        results.add(LabelProvider.instance)
        results.add(MainDispatcher.instance)
        return results
    }
}
