/*
 * Turns a network ProductInfo into a ContentState.Success holding an ordered list of display
 * items: the allergens section first, then additives, then an optional additional-info paragraph.
 * Each section is classified by its isAvailable flag and by whether its items are empty. An
 * available section with items becomes an icon or bulleted list. Every other state becomes a
 * paragraph built from the same display model. The content-report experiment is read after the
 * list is built and returned alongside it.
 */
package productinfo.display

import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import com.renvalio.menu.productinfo.network.model.ProductInfo
import kotlinx.collections.immutable.toImmutableList
import productinfo.ContentState
import productinfo.ProductInfoItem

class DisplayProductInfoMapper(
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
) {

    suspend fun map(productInfo: ProductInfo): ContentState {
        val content = mutableListOf<ProductInfoItem>()
        // The three predicates split every possible state, so each section adds exactly one item
        // and the list always holds two or three entries.
        when {
            hasSecondSectionItems(productInfo) -> content.add(ProductInfoItem.IconList(buildSecondSection(productInfo)))
            isSecondSectionEmpty(productInfo) || isSecondSectionAbsent(productInfo) ->
                content.add(
                    ProductInfoItem.Paragraph(buildSecondSection(productInfo)),
                )
        }
        when {
            hasFirstSectionItems(productInfo) -> content.add(
                ProductInfoItem.BulletedList(
                    buildFirstSection(productInfo),
                ),
            )
            isFirstSectionEmpty(productInfo) || isFirstSectionAbsent(productInfo) ->
                content.add(
                    ProductInfoItem.Paragraph(buildFirstSection(productInfo)),
                )
        }
        // Copied to a local so the null check smart-casts it for the constructor.
        val additionalInfo = productInfo.additionalInfo
        if (additionalInfo != null) {
            content.add(ProductInfoItem.Paragraph(DisplayAdditionalInfo(additionalInfo)))
        }
        val isFeatureEnabled = menuDsaContentReportFeature.isFeatureEnabledSafe()
        return ContentState.Success(content.toImmutableList(), isFeatureEnabled)
    }

    private fun isFirstSectionAbsent(productInfo: ProductInfo) = !productInfo.additives.isAvailable

    private fun isFirstSectionEmpty(productInfo: ProductInfo) = productInfo.additives.isAvailable && productInfo.additives.items.isEmpty()

    private fun hasFirstSectionItems(productInfo: ProductInfo) = productInfo.additives.isAvailable && productInfo.additives.items.isNotEmpty()

    private fun isSecondSectionAbsent(productInfo: ProductInfo) = !productInfo.allergens.isAvailable

    private fun isSecondSectionEmpty(productInfo: ProductInfo) = productInfo.allergens.isAvailable && productInfo.allergens.items.isEmpty()

    private fun hasSecondSectionItems(productInfo: ProductInfo) = productInfo.allergens.isAvailable && productInfo.allergens.items.isNotEmpty()

    /**
     * containsAny is nullable, so null and false both give false, and an unavailable section gives
     * false whatever containsAny holds.
     */
    private fun buildFirstSection(productInfo: ProductInfo) =
        DisplayAdditives(productInfo.additives.isAvailable && productInfo.additives.containsAny == true, productInfo.additives.items.toImmutableList())

    private fun buildSecondSection(productInfo: ProductInfo) =
        DisplayAllergens(productInfo.allergens.isAvailable && productInfo.allergens.containsAny == true, productInfo.allergens.items.toImmutableList())
}
