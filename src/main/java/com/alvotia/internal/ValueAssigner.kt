/*
 * Sets the captured string as the value of every DeviceInfoBundle passed in.
 */
package com.alvotia.internal

internal class ValueAssigner(private val value: String) : Function1<DeviceInfoBundle, Unit> {
    override operator fun invoke(request: DeviceInfoBundle) {
        request.value = value
    }
}
