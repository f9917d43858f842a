/*
 * Builds the three exclusion options for a product type, always in the order not excluded,
 * temporary, permanent. Titles come from ExclusionTitles for that type. No entry is selected and
 * subtitles are null, and all three entries share one isEnabled flag. The list is mutable so that
 * ProductListUpdater can overwrite a single entry by its index.
 */
package product.display

import contentclick.ExclusionState
import contentclick.ProductType
import exclusions.ui.ExclusionTitles

/**
 * isEnabled defaults to true; passing false disables every row at once, not just one of them.
 */
internal fun createProductDisplayList(
    displayProductType: ProductType,
    isEnabled: Boolean = true
): MutableList<ExclusionState> {
    val exclusions = ExclusionTitles
    return mutableListOf(
        ExclusionState.NotExcluded(
            isSelected = false,
            isSelectedByBackend = false,
            title = exclusions.notExcludedTitle(displayProductType),
            subtitle = null,
            isEnabled = isEnabled
        ),
        ExclusionState.TemporaryExcluded(
            isSelected = false,
            isSelectedByBackend = false,
            title = exclusions.temporaryExcludedTitle(displayProductType),
            subtitle = null,
            isEnabled = isEnabled
        ),
        ExclusionState.PermanentlyExcluded(
            isSelected = false,
            isSelectedByBackend = false,
            title = exclusions.permanentlyExcludedTitle(displayProductType),
            isEnabled = isEnabled
        )
    )
}
