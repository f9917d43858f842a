package app.selection

import contentclick.ElroRoContent.SectionedContent
import contentclick.ElroRoSection
import contentclick.ExclusionState
import contentclick.ProductType

/**
 * The item the user picked in this section that the backend does not hold yet (an expired
 * temporary exclusion counts as not held, as the save confirmation counts it), or null when the
 * section is unchanged.
 */
fun ElroRoSection.locallySelectedItem(): ExclusionState? = items.firstOrNull { item ->
    item.isSelected &&
        (!item.isSelectedByBackend || (item is ExclusionState.TemporaryExcluded && item.isExpired))
}

/**
 * Each section's selected item, keyed by the section's product type, in section order. Sections
 * with no selected item are left out.
 */
fun SectionedContent.selectedItemsByKey(): List<Pair<ProductType, ExclusionState>> =
    sections.mapNotNull { section -> section.items.firstOrNull { it.isSelected }?.let { section.productType to it } }

/**
 * True while some product is not excluded by the backend, so there is still something to exclude.
 */
val SectionedContent.hasAnyNotExcludedItems: Boolean
    get() = sections.any { section ->
        section.items.any { it is ExclusionState.NotExcluded && it.isSelectedByBackend }
    }
