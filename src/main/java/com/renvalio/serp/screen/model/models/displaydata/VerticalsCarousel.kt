/*
 * Holds the DisplayVertical list for one carousel as a single RestaurantListViewType entry,
 * compared by that list.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.DisplayVertical

@Immutable
internal data class VerticalsCarousel(
    val verticals: List<DisplayVertical>
) : RestaurantListViewType()
