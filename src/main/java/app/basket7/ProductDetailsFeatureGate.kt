/*
 * Product details in the item selector are enabled only for grocery storefronts whose feature flag
 * is on. The grocery check runs first.
 */
package app.basket7

import app.features.ProductDetailsInItemSelectorFeature
import businesstype.BusinessType
import businesstype.isGrocery

class ProductDetailsFeatureGate(
    private val productDetailsInItemSelectorFeature: ProductDetailsInItemSelectorFeature
) {
    suspend fun isProductDetailsEnabled(storeFrontType: BusinessType): Boolean =
        storeFrontType.isGrocery() && productDetailsInItemSelectorFeature.isFeatureEnabledSafe()
}
