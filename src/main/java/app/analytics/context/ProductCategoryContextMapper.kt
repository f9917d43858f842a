/*
 * Copies the category id, name, level and the any-item-offers flag one to one into the 1.0.4
 * product category context. Nothing is defaulted or rounded.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextProductCategoryV1_0_4
import app.context.ProductCategoryContextData
import contexts.ProductCategoryContext
import app.analytics.product.ReleaseV104

class ProductCategoryContextMapper {
    fun buildProductCategoryContext(
            version: ReleaseV104,
            data: ProductCategoryContextData,
    ): ProductCategoryContext = when (version) {
        // The itemLevelOfferActive field receives hasAnyItemOffers. The when has a single branch,
        // so a new release needs its own branch before this compiles.
        ReleaseV104.VERSION_1_0_4 ->
            ProductCategoryContext(
                value = ContextProductCategoryV1_0_4(
                        id = data.categoryId,
                        name = data.categoryName,
                        level = data.level,
                        itemLevelOfferActive = data.hasAnyItemOffers)
            )
    }
}
