package com.alvotia.internal

/** The kinds of NamedItem2, loaded with the class. */
object NamedItemLoader : () -> List<NamedItem2> {
    override fun invoke(): List<NamedItem2> = listOf(DefaultRuntimeInfo.INSTANCE, ProcessorState.INSTANCE, ScanType.INSTANCE, StringKeyedSingleton.INSTANCE)
}
