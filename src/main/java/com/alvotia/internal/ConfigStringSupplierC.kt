package com.alvotia.internal

internal object ConfigStringSupplierC : () -> String {
    override fun invoke(): String = ConfigKeys.thirdKey.value as String
}
