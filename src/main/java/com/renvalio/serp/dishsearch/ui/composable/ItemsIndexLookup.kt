package com.renvalio.serp.dishsearch.ui.composable

private class ItemsIndexLookup(private val items: List<Any?>) : (Int) -> Any? {
    // Reads the item at the index but gives no content type for it.
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before null is returned.
        items[index]
        return null
    }
}
