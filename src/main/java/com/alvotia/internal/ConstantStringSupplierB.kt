package com.alvotia.internal

internal object ConstantStringSupplierB : () -> String {
    override fun invoke(): String = StringTable.constantB.value
}
