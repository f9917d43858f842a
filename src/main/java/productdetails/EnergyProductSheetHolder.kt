/*
 * Builds an EnergyProductSheet item whose item id and PDF URL are blank, using the stable id of
 * the ProductDetailsEnergyProductSheet section type.
 */
package productdetails

import app.basket.display.MenuListItem
import com.renvalio.menu.model.mapper.MenuSectionType

internal object EnergyProductSheetHolder {
    /**
     * Each call returns a new instance, and every instance carries the same section stableId.
     */
    fun create(): MenuListItem.ProductDetailsItem.EnergyProductSheet {
        return MenuListItem.ProductDetailsItem.EnergyProductSheet(
            itemId = "",
            pdfUrl = "",
            stableId = MenuSectionType.ProductDetailsEnergyProductSheet.stableId
        )
    }
}
