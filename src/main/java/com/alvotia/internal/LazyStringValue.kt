package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

    object LazyStringValue : Lambda<String>(0), Function0<String> {
        override fun invoke(): String = StringTable.valueText.value
    }
