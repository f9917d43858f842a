package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringTableThunk6 : Function0<Any?> {
    override fun invoke() = StringTable.key6.value as String
}
