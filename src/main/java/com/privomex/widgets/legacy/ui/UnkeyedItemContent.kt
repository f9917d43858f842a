package com.privomex.widgets.legacy.ui

internal class UnkeyedItemContent<T>(
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still indexes so an out-of-range index throws, like the keyed variant.
        items[index]
        // Every item shares the default (null) content type.
        return null
    }
}
