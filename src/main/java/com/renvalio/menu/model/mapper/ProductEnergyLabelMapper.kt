/*
 * Copies the three energy label URLs of a DomainItem into a DisplayEnergyLabel; it returns null
 * when isProductEnergyLabelEnabled is false, and otherwise only when energyLabel itself is null.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayEnergyLabel
import app.domain.DomainItem

class ProductEnergyLabelMapper {

    fun mapEnergyLabel(
        isProductEnergyLabelEnabled: Boolean,
        domainItem: DomainItem,
    ): DisplayEnergyLabel? {
        return domainItem.energyLabel.takeIf { isProductEnergyLabelEnabled }?.let {
            DisplayEnergyLabel(
                smallEnergyLabelUrl = it.smallEnergyLabelUrl,
                largeEnergyLabelUrl = it.largeEnergyLabelUrl,
                energyLabelDatasheetUrl = it.energyLabelDatasheetUrl,
            )
        }
    }

}
