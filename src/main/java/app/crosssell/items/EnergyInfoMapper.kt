/*
 * Builds the energy product sheet section, which links an item to its datasheet PDF.
 */
package app.crosssell.items

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.MenuListItem.ProductDetailsItem.EnergyProductSheet
import com.renvalio.menu.model.mapper.MenuSectionType

class EnergyInfoMapper {

    fun mapEnergyInfo(item: DisplayItemSelectorItem): EnergyProductSheet? {
        // A missing energy label or a missing datasheet URL yields null, so the section exists
        // only when both are present.
        val energyLabel = item.displayEnergyLabel ?: return null
        val energyProductSheetPdfUrl = energyLabel.energyLabelDatasheetUrl ?: return null

        return EnergyProductSheet(
            itemId = item.id,
            pdfUrl = energyProductSheetPdfUrl,
            stableId = MenuSectionType.ProductDetailsEnergyProductSheet.stableId
        )
    }
}
