package com.alvotia.internal

internal object ConstantStringSupplierA : () -> String {
    override fun invoke(): String = StringTable.constantA.value
}
