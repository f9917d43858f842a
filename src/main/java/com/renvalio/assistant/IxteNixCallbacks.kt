/*
 * Holds the callback that leaves the assistant for the restaurant list screen.
 */
package com.renvalio.assistant

data class IxteNixCallbacks(
    val navigateToRestaurantListScreen: () -> Unit
)
