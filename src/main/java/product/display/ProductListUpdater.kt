/*
 * Produces exclusion lists for specific display states. Each function takes a fresh default list
 * from createProductDisplayList and overwrites one entry by index with a copy marked selected both
 * locally and by the backend. Because each call builds a new list, results are never shared
 * between callers. In withTimeToEnd and withThirdItemDisabled, the whole list is created disabled.
 */
package product.display

import contentclick.ExclusionState
import contentclick.ProductType
import exclusions.ui.ExclusionTitles

internal object ProductListUpdater {

    /**
     * Selects the not-excluded entry at index 0 with no subtitle. The temporary and permanent
     * entries stay unselected and enabled.
     */
    fun withFirstItemMarked(displayProductType: ProductType): List<ExclusionState> {
        val products = createProductDisplayList(
            displayProductType = displayProductType
        )
        // Index 0 is correct only because the factory always puts NotExcluded first; reordering
        // the factory would break every index used here.
        products[0] = ExclusionState.NotExcluded(
            title = ExclusionTitles.notExcludedTitle(displayProductType),
            subtitle = null,
            isSelected = true,
            isSelectedByBackend = true,
            isEnabled = true
        )
        return products
    }

    /**
     * Same as withFirstItemMarked, except that index 0 also carries the not-excluded subtitle.
     */
    fun withFirstItemHighlighted(displayProductType: ProductType): List<ExclusionState> {
        val products = createProductDisplayList(
            displayProductType = displayProductType
        )
        products[0] = ExclusionState.NotExcluded(
            title = ExclusionTitles.notExcludedTitle(displayProductType),
            subtitle = ExclusionTitles.notExcludedSubtitle(),
            isSelected = true,
            isSelectedByBackend = true,
            isEnabled = true
        )
        return products
    }

    /**
     * Shows a running temporary exclusion. The list is built disabled, and index 1 becomes
     * selected and not expired. Its subtitle is formatted from timeToEndFormatted, and it stays
     * disabled like the other two entries.
     */
    fun withTimeToEnd(
        displayProductType: ProductType,
        timeToEndFormatted: String
    ): List<ExclusionState> {
        val products = createProductDisplayList(
            displayProductType = displayProductType,
            isEnabled = false
        )
        val exclusions = ExclusionTitles
        products[1] = ExclusionState.TemporaryExcluded(
            title = exclusions.temporaryExcludedTitle(displayProductType),
            subtitle = exclusions.temporaryExcludedSubtitle(timeToEndFormatted),
            isSelected = true,
            isSelectedByBackend = true,
            isExpired = false,
            isEnabled = false
        )
        return products
    }

    fun withThirdItemDisabled(displayProductType: ProductType): List<ExclusionState> {
        val products = createProductDisplayList(
            displayProductType = displayProductType,
            isEnabled = false
        )
        // All three entries are disabled; index 2 is additionally selected, as the backend has it.
        products[2] = ExclusionState.PermanentlyExcluded(
            title = ExclusionTitles.permanentlyExcludedTitle(displayProductType),
            isSelected = true,
            isSelectedByBackend = true,
            isEnabled = false
        )
        return products
    }

    /**
     * Unlike withTimeToEnd, the list stays enabled and the temporary entry has no subtitle.
     */
    fun withSecondItemHighlighted(displayProductType: ProductType): List<ExclusionState> {
        val products = createProductDisplayList(
            displayProductType = displayProductType
        )
        // Only this entry is selected and marked expired; the other two keep factory defaults.
        products[1] = ExclusionState.TemporaryExcluded(
            title = ExclusionTitles.temporaryExcludedTitle(displayProductType),
            subtitle = null,
            isSelected = true,
            isSelectedByBackend = true,
            isExpired = true,
            isEnabled = true
        )
        return products
    }
}
