package com.alvotia.internal

/**
 * Sets the bundle's routeTag to the string given at construction, overwriting any earlier value.
 */
internal class RouteTagAssigner(private val `value`: String) : Function1<DeviceInfoBundle, Unit> {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.routeTag = `value`
    }
}
