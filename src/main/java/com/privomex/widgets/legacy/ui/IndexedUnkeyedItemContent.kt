package com.privomex.widgets.legacy.ui

internal class IndexedUnkeyedItemContent(
    private val items: List<ChipItem<*>>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still indexes so an out-of-range index throws, like the keyed variant.
        items[index]
        // Every item shares the default (null) content type.
        return null
    }
}
