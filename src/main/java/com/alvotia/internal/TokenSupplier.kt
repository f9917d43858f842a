package com.alvotia.internal

object TokenSupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = StringTable.tokenLazy.value
}
