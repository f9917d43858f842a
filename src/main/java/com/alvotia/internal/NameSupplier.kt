package com.alvotia.internal

object NameSupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = StringTable.nameLazy.value
}
