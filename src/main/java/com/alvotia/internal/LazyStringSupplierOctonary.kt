package com.alvotia.internal

object LazyStringSupplierOctonary : () -> String {
    operator override fun invoke() = StringTable.octonary.value
}
