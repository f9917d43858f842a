package com.alvotia.internal

object LazyStringSupplierSeptenary : () -> String {
    operator override fun invoke() = StringTable.septenary.value
}
