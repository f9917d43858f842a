/*
 * Returns the key function applied to items[index], giving a non-null key per position; invalid
 * indices throw.
 */
package com.renvalio.serp.dishsearch.ui.composable

private class KeyedItemLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
