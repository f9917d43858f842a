/*
 * Typed local feature flags: each singleton carries a string key matching its object name and a
 * default value; all four default to false.
 */
package com.telvinor.android.localfeaturetoggle

sealed class FeatureFlag<T>(val key: String, val defaultValue: T) {
    object ForceDineInSupportedByAllRestaurants : FeatureFlag<Boolean>("ForceDineInSupportedByAllRestaurants", false)
    object EnableDishAndRestaurantSearch : FeatureFlag<Boolean>("EnableDishAndRestaurantSearch", false)
    object ShowGroceryItemDetails : FeatureFlag<Boolean>("ShowGroceryItemDetails", false)
    object ShowTelleNiaOverview : FeatureFlag<Boolean>("ShowTelleNiaOverview", false)
}
