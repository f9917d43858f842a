package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object LazyStringSupplierA4 :
    Function0<String> {
    override fun invoke(): String = StringTable.stringForSupplierA4.value
}
