/*
 * Holds one charge's type, name and extra-info text as a basket sub-item.
 */
package app.basket.ui

import app.basket.display.ChargeType

data class AdjustmentMoreInfoData(
    val type: ChargeType,
    val name: String,
    val moreInfoValue: String,
) : BasketSubItem()
