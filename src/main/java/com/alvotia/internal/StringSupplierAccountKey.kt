package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringSupplierAccountKey : Function0<Any?> {
    override fun invoke(): Any? = ConfigKeys.accountKey.value as String
}
