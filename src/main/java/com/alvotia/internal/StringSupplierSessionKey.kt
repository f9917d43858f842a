package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object StringSupplierSessionKey : Function0<Any?> {
    override fun invoke(): Any? = ConfigKeys.sessionKey.value as String
}
