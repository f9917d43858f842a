package com.alvotia.internal

internal object DefaultCollectorList2 : () -> Any? {
    override fun invoke(): Any = listOf(ProcessorState.instance, StringKeyedSingleton.instance, DefaultRuntimeInfo.instance, ScanType.instance)
}
