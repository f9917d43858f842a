package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultCollectorList : Lambda<List<CollectorD>>(0), Function0<List<CollectorD>> {
    public override fun invoke(): List<CollectorD> {
        return listOf(FallbackName.INSTANCE, SecondaryState.INSTANCE, AdapterState.INSTANCE, ReadyState.INSTANCE)
    }
}
