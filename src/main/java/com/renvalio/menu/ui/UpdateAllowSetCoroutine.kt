package com.renvalio.menu.ui

// Loads the allowed set for grid restaurants and forwards each resulting event to the view model.
class UpdateAllowSetCoroutine(private val fragment: MenuCategoryFragment) {

    /**
     * Suspends, so it needs a coroutine. Reading fragment resources throws if the fragment is
     * detached.
     */
    suspend operator fun invoke() = fragment.updateAllowSetForGridRestaurants
        .loadAllowedGridRestaurants(fragment.resources) {
            fragment.menuCategoryViewModel.dispatchUiEvent(it)
        }
}
