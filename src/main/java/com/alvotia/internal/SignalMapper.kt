package com.alvotia.internal

/** Reads a stored state back from the index it was stored under. */
object SignalMapper {
    @JvmStatic
    fun fromValue(value: Int): BaseIndexed? = IndexedDefaultsSupplier().firstOrNull { it.index == value }
}
