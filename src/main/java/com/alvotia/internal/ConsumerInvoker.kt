/*
 * Passes each DeviceInfoBundle it receives, unchanged, to the wrapped SetExtrasAction handler.
 */
package com.alvotia.internal

internal class ConsumerInvoker(private val handler: SetExtrasAction) : Function1<DeviceInfoBundle, Unit> {
    override operator fun invoke(request: DeviceInfoBundle) {
        handler(request)
    }
}
