package com.alvotia.internal

internal object EmptyIntegerListSupplier : () -> List<Int> {
    override fun invoke(): List<Int> = emptyList()
}
