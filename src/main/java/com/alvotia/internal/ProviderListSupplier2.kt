package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object ProviderListSupplier2 : Function0<List<PriorityHolder>> {
    override fun invoke(): List<PriorityHolder> = mutableListOf(DefaultLogger.instance, ProbeRunner.INSTANCE, IdleState.INSTANCE)
}
