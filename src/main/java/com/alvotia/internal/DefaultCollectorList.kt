package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultCollectorList : Lambda<List<NamedItem>>(0), Function0<List<NamedItem>> {
    public override fun invoke(): List<NamedItem> {
        return listOf(FallbackName.INSTANCE, SecondaryState.INSTANCE, AdapterState.INSTANCE, ReadyState.INSTANCE)
    }
}
