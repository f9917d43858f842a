package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk2 : Function0<Any?> {
    override fun invoke() = StringTable.key2.value as String
}
