package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object StringConfigSupplier : Lambda<String>(0), Function0<String> {
    public override fun invoke(): String {
        return StringTable.configValue.value
    }
}
