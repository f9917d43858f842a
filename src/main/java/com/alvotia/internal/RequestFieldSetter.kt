/*
 * Copies a captured, possibly null string into the value field of each DeviceInfoBundle it is
 * given.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

class RequestFieldSetter(
    private val value: String?,
) : Lambda<Unit>(1), Lambda1<DeviceInfoBundle, Unit> {
    override fun invoke(builder: DeviceInfoBundle) {
        builder.value = value
    }
}
