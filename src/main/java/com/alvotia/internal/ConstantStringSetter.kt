/*
 * One-argument callback that writes a fixed string into a DeviceInfoBundle's deviceId.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

internal class ConstantStringSetter(
    val value: String
) : Lambda<Unit>(1),
    Lambda1<Any, Unit> {
    override fun invoke(p1: Any) {
        (p1 as DeviceInfoBundle).deviceId = value
    }
}
