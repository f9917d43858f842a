package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object LazyStringSupplierB4 : Function0<String> {
    override fun invoke(): String = StringTable.stringForSupplierB4.value
}
