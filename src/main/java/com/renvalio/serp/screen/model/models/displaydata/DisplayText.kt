/*
 * Wraps a single string as one RestaurantListViewType entry, compared by its text.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable

@Immutable
internal data class DisplayText(val text: String) : RestaurantListViewType()
