/*
 * Picks the title and subtitle text for exclusion items as UiText resources, choosing alcohol or
 * tobacco wording by product type.
 */
package exclusions.ui

import app.linkify.FormatArg
import app.linkify.UiText
import contentclick.ProductType
import exclusions.R

object ExclusionTitles {
    /**
     * The when has no else branch, so a new ProductType value must get a branch here and in the
     * two title functions below.
     */
    fun notExcludedTitle(displayProductType: ProductType) = when (displayProductType) {
        ProductType.ALCOHOL -> UiText.fromResource(R.string.exclusions_item_title_not_excluded)
        ProductType.TOBACCO -> UiText.fromResource(R.string.exclusion_item_title_tobacco_not_excluded)
    }

    /**
     * The not-excluded subtitle is the same for both product types.
     */
    fun notExcludedSubtitle() = UiText.fromResource(R.string.exclusions_item_title_not_excluded_subtitile)

    fun permanentlyExcludedTitle(displayProductType: ProductType) =
        when (displayProductType) {
            ProductType.ALCOHOL -> UiText.fromResource(R.string.exclusions_item_title_permanently_excluded)
            ProductType.TOBACCO -> UiText.fromResource(R.string.exclusion_item_title_tobacco_permanently_excluded)
        }

    fun temporaryExcludedTitle(displayProductType: ProductType) = when (displayProductType) {
        ProductType.ALCOHOL -> UiText.fromResource(R.string.exclusions_item_title_temporary_excluded)
        ProductType.TOBACCO -> UiText.fromResource(R.string.exclusion_item_title_tobacco_temporary_excluded)
    }

    /**
     * The time arrives already formatted and is passed into the resource as a string format
     * argument.
     */
    fun temporaryExcludedSubtitle(formattedTime: String) =
        UiText.fromResource(R.string.exclusions_item_title_temporary_excluded_subtitle, FormatArg.StringArg(formattedTime))
}
