/*
 * Applies a user's pick in one product section as a single choice. Every section with the chosen
 * product type has its items re-marked, and all other sections are copied over unchanged.
 */
package exclusions.ui

import contentclick.ExclusionState
import contentclick.ProductType
import contentclick.ElroRoContent
import contentclick.ElroRoSection
import contentclick.exclusionTypeIndex

internal class SectionSelectionUpdater {

    private fun markSelectedItem(
        selectedItem: ExclusionState,
        allItems: List<ExclusionState>
    ): List<ExclusionState> {
        // Matching is by exclusionTypeIndex, not identity: items with indexes 0, 1, 2 and a pick
        // with index 1 give selected false, true, false.
        return allItems.map { item ->
            if (item.exclusionTypeIndex() != selectedItem.exclusionTypeIndex()) {
                item.withSelected(false)
            } else {
                item.withSelected(true)
            }
        }
    }

    private fun updateSectionSelection(
        selectedProductType: ProductType,
        selectedItem: ExclusionState,
        sections: List<ElroRoSection>
    ): List<ElroRoSection> {
        // If no section has the product type, the sections come back unchanged.
        return sections.map { section ->
            if (section.productType == selectedProductType) {
                section.copy(items = markSelectedItem(selectedItem, section.items))
            } else {
                section
            }
        }
    }

    fun selectItem(
        productType: ProductType,
        item: ExclusionState,
        state: ElroRoContent.SuccessContent
    ): ElroRoContent.SuccessContent {
        return state.copy(
            sections = updateSectionSelection(
                selectedProductType = productType,
                selectedItem = item,
                sections = state.sections
            )
        )
    }
}
