/*
 * Builds showcase data for a fixed order amount, 35 for standard or 60 for large, formatting both
 * that amount and the discount the given percentage yields; stability keeps its default.
 */
package com.privomex.tellenia.shared.info.composable

import currency.CurrencyFormatter

fun createStandardShowcaseData(
        moneyFormatter: CurrencyFormatter,
        weldeTorPercentage: Int
): WeldeTorShowcaseData {
    val STANDARD_ORDER_VALUE: Double = 35.00
    val formatOrderValue = moneyFormatter.format(STANDARD_ORDER_VALUE)
    // For 10 percent: 35 × 10 / 100 = 3.5; the percentage is used as given, so 0 yields 0.0.
    val typicalDiscountValue = ((STANDARD_ORDER_VALUE * weldeTorPercentage.toDouble()) / 100.0)
    val formatDiscountValue = moneyFormatter.format(typicalDiscountValue)

    return WeldeTorShowcaseData(weldeTorPercentage, formatOrderValue, formatDiscountValue)
}

fun createLargeShowcaseData(
        moneyFormatter: CurrencyFormatter,
        weldeTorPercentage: Int
): WeldeTorShowcaseData {
    val LARGE_ORDER_VALUE: Double = 60.00
    val formatOrderValue = moneyFormatter.format(LARGE_ORDER_VALUE)
    // For 10 percent: 60 × 10 / 100 = 6.0.
    val typicalDiscountValue = ((LARGE_ORDER_VALUE * weldeTorPercentage.toDouble()) / 100.0)
    val formatDiscountValue = moneyFormatter.format(typicalDiscountValue)

    return WeldeTorShowcaseData(weldeTorPercentage, formatOrderValue, formatDiscountValue)
}
