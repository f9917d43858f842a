package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk1 : Function0<Any?> {
    override fun invoke() = StringTable.key1.value as String
}
