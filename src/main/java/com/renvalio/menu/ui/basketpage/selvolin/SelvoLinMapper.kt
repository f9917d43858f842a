/*
 * Turns SelvoLinParams and three callbacks into a SelvoLinState. The preference passes through
 * unchanged, and the callbacks are stored as given.
 */
package com.renvalio.menu.ui.basketpage.selvolin

import app.basket.display.MenuFilterType
import basket.substitution.SelvoLinState
import basket.substitution.toSubstitutionState
import basket.substitution.SubstitutionPreference
import com.renvalio.menu.viewmodel.SelvoLinParams

class SelvoLinMapper {
    internal fun toUiState(
        selvoLinParams: SelvoLinParams,
        onBasketLevelSubstitutionChange: (MenuFilterType) -> Unit,
        onItemLevelSubstitutionChange: (String, SubstitutionPreference) -> Unit,
        onConfirmClick: () -> Unit
    ): SelvoLinState {
        return SelvoLinState(
            substitutionPreference = selvoLinParams.substitutionPreference,
            basketUiState = selvoLinParams.basketItems.map { it.toSubstitutionState() },
            onBasketLevelSubstitutionChange = onBasketLevelSubstitutionChange,
            onItemLevelSubstitutionChange = onItemLevelSubstitutionChange,
            onConfirmClick = onConfirmClick
        )
    }
}
