/*
 * Loads extra product information for display, but only when the more-info feature flag is on and
 * the item is a product-details item. When both hold, it fetches the product from the repository
 * on the default dispatcher and maps a successful result through the display mapper. A failed
 * fetch or either condition being false yields null, so callers should treat null as nothing to
 * show.
 */
package com.renvalio.menu.domain

import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import app.coroutine.DispatcherSet
import app.flags.FeatureFlag
import kotlinx.coroutines.withContext
import app.productinfo2.ProductInfoRepository
import productinfo.display.DisplayProductInfoMapper
import productinfo.ContentState
import result.Result as Result2

class GetDisplayProductInfo(
    private val productInfoRepository: ProductInfoRepository,
    private val displayProductInfoMapper: DisplayProductInfoMapper,
    private val dispatchers: DispatcherSet,
    private val featureFlagManager: FeatureFlagResolver
) {

    suspend operator fun invoke(
        productId: String,
        variationId: String,
        isProductDetailsItem: Boolean
    ): ContentState? {
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && isProductDetailsItem) {
            return withContext(dispatchers.defaultDispatcher) {
                // The variation id is passed to the repository as the menu id. An error result is
                // swallowed here instead of being propagated.
                when (
                    val productInfo = productInfoRepository.getProductInfo(
                        productId = productId,
                        menuId = variationId
                    )
                ) {
                    is Result2.Success -> return@withContext displayProductInfoMapper.map(productInfo.value)
                    is Result2.Error -> return@withContext null // Failing silently
                }
            }
        } else {
            return null
        }
    }
}
