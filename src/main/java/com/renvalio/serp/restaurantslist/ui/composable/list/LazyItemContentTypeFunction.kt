package com.renvalio.serp.restaurantslist.ui.composable.list

class LazyItemContentTypeFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is given.
        items[index]
        // Returning null for every index gives all items the same content type.
        return null
    }
}
