package com.alvotia.internal

internal object DefaultCollectorList2 : () -> Any? {
    override fun invoke(): Any = listOf(ProcessorState.INSTANCE, StringKeyedSingleton.INSTANCE, DefaultRuntimeInfo.INSTANCE, ScanType.INSTANCE)
}
