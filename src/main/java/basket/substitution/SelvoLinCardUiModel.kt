/*
 * Card data made of an optional icon Int, a text Int, its filter type and a click callback.
 */
package basket.substitution

import app.basket.display.MenuFilterType

data class SelvoLinCardUiModel(
    val icon: Int?,
    val text: Int,
    val substitutionPreference: MenuFilterType,
    val clickListener: (MenuFilterType) -> Unit,
)
