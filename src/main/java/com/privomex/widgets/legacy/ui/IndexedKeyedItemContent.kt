/*
 * Turns an (index, chip) key function into an index-only lookup over the chip list.
 */
package com.privomex.widgets.legacy.ui

internal class IndexedKeyedItemContent(
    private val key: (Int, ChipItem<*>) -> Any,
    private val items: List<ChipItem<*>>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
