package com.alvotia.internal

object LazyStringSupplierOctonary : () -> String {
    operator override fun invoke() = LazyStrings.octonary.value
}
