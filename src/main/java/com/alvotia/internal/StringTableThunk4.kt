package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk4 : Function0<Any?> {
    override fun invoke() = key4.value as String
}
