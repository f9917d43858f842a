/*
 * Converts domain basket adjustments into display adjustments. Each adjustment's type string is
 * matched against the ChargeType names, and the supplied threshold text is attached only to small
 * order fees.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Adjustment as DomainAdjustment
import app.basket.display.ChargeType
import app.basket.display.DisplayBasketAdjustment
import javax.inject.Inject

class AdjustmentMapper @Inject constructor() {
    /**
     * The type is matched with case ignored, so "SMALLORDERFEE" maps to SmallOrderFee. A type
     * string with no matching name becomes ChargeType.Unknown instead of failing.
     */
    fun mapAdjustments(
        adjustments: List<DomainAdjustment>,
        sofThreshold: String
    ): List<DisplayBasketAdjustment> =
        adjustments.map { adjustment ->
            val chargeType = adjustment.type.let { invoiceType ->
                ChargeType.values()
                    .find { it.name.equals(invoiceType, ignoreCase = true) }
                    ?: ChargeType.Unknown
            }
            DisplayBasketAdjustment(
                name = adjustment.name,
                type = chargeType,
                adjustmentValue = adjustment.adjustmentValue,
                description = adjustment.description,
                extraInfo = when (chargeType) {
                    // Every other charge type gets an empty string, so extraInfo is never null.
                    ChargeType.SmallOrderFee -> sofThreshold
                    else -> ""
                },
            )
        }
}
