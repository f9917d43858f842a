package com.alvotia.internal

internal object Entry92Supplier : () -> String {
    override fun invoke(): String = S.entry92.value
}
