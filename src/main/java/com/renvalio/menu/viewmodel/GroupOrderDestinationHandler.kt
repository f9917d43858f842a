/*
 * Passes a restaurant-menu state's basket error to the view model's basket error handler and
 * ignores every other menu state.
 */
package com.renvalio.menu.viewmodel

import app.domain.MenuState

class GroupOrderDestinationHandler(private val viewModel: MenuViewModel) : suspend (MenuState) -> Unit {

    override suspend operator fun invoke(groupOrderState: MenuState) {
        if (groupOrderState is MenuState.RestaurantMenu) {
            viewModel.basketErrorHandler(groupOrderState.basketError)
        }
    }
}
