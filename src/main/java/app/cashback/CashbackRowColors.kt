package app.cashback

import androidx.compose.ui.graphics.Color

/**
 * Colours used by the cashback row
 */
data class CashbackRowColors(
    val background: Color,
    val textColor: Color,
    val discountColor: Color,
)
