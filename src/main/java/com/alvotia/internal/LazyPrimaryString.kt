package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object LazyPrimaryString : Function0<String> {
    override fun invoke(): String = StringTable.primaryString.value
}
