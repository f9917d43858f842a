package com.alvotia.internal

import kotlin.jvm.internal.Lambda

internal class FlagSetter2(private val flag: Boolean) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        (p1 as DeviceInfoBundle).flag = flag
        return Unit
    }
}
