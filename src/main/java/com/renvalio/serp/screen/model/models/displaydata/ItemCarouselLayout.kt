/*
 * Wraps one DisplayItemLevelCarouselData as a RestaurantListViewType entry that equals another
 * only when their data are equal.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.DisplayItemLevelCarouselData

@Immutable
internal data class ItemCarouselLayout(val data: DisplayItemLevelCarouselData) : RestaurantListViewType()
