/*
 * A public RestaurantListViewType entry that pairs an id with HTML content held as a string.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable

@Immutable
data class WebViewComponent(
    val id: String,
    val processedHtmlContent: String
) : RestaurantListViewType()
