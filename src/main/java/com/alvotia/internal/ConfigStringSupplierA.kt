package com.alvotia.internal

internal object ConfigStringSupplierA : () -> String {
    override fun invoke(): String = ConfigKeys.firstKey.value as String
}
