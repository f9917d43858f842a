/*
 * Two composables call PlaceholderList with identical arguments, where every flag is false except
 * showShimmer, so both request the same placeholder state.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable

@Composable
fun placeholderList() {
  PlaceholderList(shouldLoad = false, failedToLoad = false, noRestaurantsFound = false, showShimmer = true)
}

@Composable
fun placeholderListPreview() {
  PlaceholderList(shouldLoad = false, failedToLoad = false, noRestaurantsFound = false, showShimmer = true)
}
