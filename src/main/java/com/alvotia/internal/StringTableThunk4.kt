package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk4 : Function0<Any?> {
    override fun invoke() = StringTable.key4.value as String
}
