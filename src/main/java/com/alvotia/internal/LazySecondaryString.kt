package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object LazySecondaryString : Function0<String> {
    override fun invoke(): String = StringTable.secondaryString.value
}
