package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk5 : Function0<Any?> {
    override fun invoke() = StringTable.key5.value as String
}
