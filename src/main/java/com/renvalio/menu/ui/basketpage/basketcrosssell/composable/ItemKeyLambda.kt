/*
 * Resolves a list position to a key by passing the index and its item to the supplied key
 * function.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import app.domain.DomainCrossSellItem

internal class ItemKeyLambda(
    private val key: (Int, DomainCrossSellItem) -> Any,
    private val items: List<DomainCrossSellItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
