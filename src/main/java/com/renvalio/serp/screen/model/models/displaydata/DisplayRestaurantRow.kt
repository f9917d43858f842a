package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display2.DisplayRestaurant2

/**
 * One restaurant of the list (a list section's restaurant), drawn as a list card.
 */
@Immutable
internal data class DisplayRestaurantRow(val restaurant: DisplayRestaurant2) : RestaurantListViewType()
