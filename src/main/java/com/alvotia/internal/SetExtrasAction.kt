package com.alvotia.internal

// Puts the filtered environment entries on the bundle (EnvironmentCollector).
internal class SetExtrasAction(private val extras: Map<*, *>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.properties = LinkedHashMap(extras)
    }
}
