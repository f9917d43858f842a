package com.alvotia.internal

import kotlin.jvm.internal.Lambda

object InstanceHolder : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val returnValue = SharedPrefsReader.fromReader((p1 as CounterSnapshot))
        return returnValue
    }
}
