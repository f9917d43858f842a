package com.alvotia.internal

object LazyOutputStringSupplier : () -> String {
    operator override fun invoke() = LazyStrings.output.value
}
