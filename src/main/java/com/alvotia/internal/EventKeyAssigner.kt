package com.alvotia.internal

/**
 * Sets the bundle's eventKey to the string given at construction, overwriting any earlier value.
 */
internal class EventKeyAssigner(private val `value`: String) : Function1<DeviceInfoBundle, Unit> {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.eventKey = `value`
    }
}
