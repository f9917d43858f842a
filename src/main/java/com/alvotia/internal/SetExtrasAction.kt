package com.alvotia.internal

// Written from its caller (EnvironmentCollector): puts the filtered environment entries on the bundle.
internal class SetExtrasAction(private val extras: Map<*, *>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.properties = LinkedHashMap(extras)
    }
}
