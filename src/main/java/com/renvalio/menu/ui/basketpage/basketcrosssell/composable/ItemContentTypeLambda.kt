/*
 * Gives every index the null content type; reading items[index] still throws for an out-of-range
 * index.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import app.domain.DomainCrossSellItem

internal class ItemContentTypeLambda(
    private val items: List<DomainCrossSellItem>
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
