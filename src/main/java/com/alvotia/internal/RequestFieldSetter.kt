package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

class RequestFieldSetter(
    private val value: String,
) : Lambda<Unit>(1), Lambda1<MutableRecord, Unit> {
    override fun invoke(builder: MutableRecord) {
        builder.value = value
    }
}
