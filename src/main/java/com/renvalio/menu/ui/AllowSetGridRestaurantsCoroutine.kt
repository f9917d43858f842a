/*
 * Loads the allowed grid restaurants through updateAllowSetForGridRestaurants, giving it the
 * fragment's resources and a collector for the resulting events.
 */
package com.renvalio.menu.ui

import app.basket.events.UpdateAllowedGridRestaurantsEvent

private suspend fun MenuLandingPageFragment.allowSetGridRestaurants() {
    // The bound reference forwards each collected event to viewModel.dispatchUiEvent.
    val collector: (UpdateAllowedGridRestaurantsEvent) -> Unit = ::dispatchUiEvent
    updateAllowSetForGridRestaurants.loadAllowedGridRestaurants(resources, collector)
}

private fun MenuLandingPageFragment.dispatchUiEvent(event: UpdateAllowedGridRestaurantsEvent) {
    viewModel.dispatchUiEvent(event)
}
