/*
 * Builds each lazy item key from its index and the matching entry in items.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

class LazyItemKeyFunction(
    private val key: ((index: Int, item: Any?) -> Any),
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
