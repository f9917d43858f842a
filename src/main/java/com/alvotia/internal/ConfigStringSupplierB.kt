package com.alvotia.internal

internal object ConfigStringSupplierB : () -> String {
    override fun invoke(): String = ConfigKeys.secondKey.value as String
}
