package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk3 : Function0<Any?> {
    override fun invoke() = StringTable.key3.value as String
}
