package com.alvotia.internal

internal object Entry87Supplier : () -> String {
    override fun invoke(): String = S.entry87.value
}
