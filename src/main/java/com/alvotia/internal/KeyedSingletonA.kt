package com.alvotia.internal

/** The event name the SDK's error reports carry (hidden). */
internal class KeyedSingletonA private constructor(@JvmField val value: String) {
    companion object {
        @JvmField
        val INSTANCE = KeyedSingletonA(StringTable.errorEventName.value)
    }
}
