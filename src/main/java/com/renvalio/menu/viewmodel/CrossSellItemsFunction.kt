/*
 * Adapts the view model's cross-sell loading into a plain function over a menu, basket and items
 * triple.
 */
package com.renvalio.menu.viewmodel

import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu

class CrossSellItemsFunction(private val viewModel: MenuViewModel) :
    (Triple<DomainMenu, Basket, DomainItems>) -> Unit {

    override fun invoke(triple: Triple<DomainMenu, Basket, DomainItems>) {
        viewModel.loadCrossSellItems(triple)
    }
}
