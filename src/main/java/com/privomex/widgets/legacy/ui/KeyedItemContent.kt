/*
 * Maps an index to key(index, items[index]); an index outside the list throws before key runs.
 */
package com.privomex.widgets.legacy.ui

internal class KeyedItemContent<T>(
    private val key: (Int, T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
