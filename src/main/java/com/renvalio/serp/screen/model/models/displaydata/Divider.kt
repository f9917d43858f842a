/*
 * A RestaurantListViewType entry with no data, so one shared instance serves every use.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable

@Immutable
internal data object Divider : RestaurantListViewType()
