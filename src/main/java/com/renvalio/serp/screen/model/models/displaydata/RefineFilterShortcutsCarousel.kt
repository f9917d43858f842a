/*
 * Holds a list of ShortcutBase filter and sort shortcuts as one RestaurantListViewType entry,
 * compared by that list.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.ShortcutBase

@Immutable
internal data class RefineFilterShortcutsCarousel(
    val filterAndSortShortcuts: List<ShortcutBase>,
) : RestaurantListViewType()
