/*
 * Treats a filter selection as a sponsored banner only when it is a SelectedFilter.
 */
package app.placement

fun Filter.FilterSelection.isSponsoredBanner(): Boolean = this is Filter.FilterSelection.SelectedFilter
