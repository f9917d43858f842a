/*
 * Packs a menu, basket and sync-state triple with a purchasable membership state into one
 * MenuBasketBriroTixInfo.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayBasket
import app.basket.display.DisplayMenu
import app.basket.display.MenuBasketBriroTixInfo
import app.basket.events.SyncState
import freedelivery.membership.MembershipState

internal class BasketUiModelCombiner2  {
    /**
     * The triple maps in order: first to displayMenu, second to displayBasket, third to
     * basketSync.
     */
    suspend operator fun invoke(
        triple: Triple<DisplayMenu, DisplayBasket, SyncState>,
        membershipState: MembershipState.Purchasable,
    ): MenuBasketBriroTixInfo {
        return MenuBasketBriroTixInfo(
            displayMenu = triple.first,
            displayBasket = triple.second,
            basketSync = triple.third,
            briroTixInfo = membershipState
        )
    }
}
