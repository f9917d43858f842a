/*
 * Writes its fixed string, which may be null, into a DeviceInfoBundle's text whenever it is
 * invoked.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function1

internal class StringFieldAssigner(val value: String?) :
    Function1<DeviceInfoBundle, Unit> {
    override fun invoke(deviceInfo: DeviceInfoBundle) {
        deviceInfo.text = value
    }
}
