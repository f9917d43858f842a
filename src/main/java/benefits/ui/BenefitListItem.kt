/*
 * Holds one benefit entry's icon, text resource and optional format argument.
 */
package benefits.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BenefitListItem(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    val formatArgument: String? = null,
)
