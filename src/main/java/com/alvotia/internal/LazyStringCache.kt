package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object LazyStringCache: Lambda<String>(0),
    Function0<String> {
    override fun invoke(): String = StringTable.cacheText.value
}
