package com.renvalio.serp.restaurantslist.ui.composable.list

// ------------------------------------------------------------
// Supporting Classes
// ------------------------------------------------------------

/**
 * Wraps a suspending action used by the restaurant list so that it can be run
 * from a coroutine.
 */
internal class RestaurantListSuspendAction(
    private val action: suspend () -> Unit,
) {
    /**
     * Invokes this suspend action
     *
     */
    suspend fun invokeSuspend() = action()
}
