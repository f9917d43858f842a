package com.renvalio.menu.ui.basketpage.selvolin

import substitution.BasketItemSubstitutionPreference
import basket.substitution.SelvoLinState
import basket.substitution.toSubstitutionState
import basket.substitution.SubstitutionPreference
import com.renvalio.menu.viewmodel.SelvoLinParams

class SelvoLinMapper {
    /**
     * Builds one item state per basket item, in basket order; the callbacks are passed through
     * unchanged.
     */
    fun toUiState(
        selvoLinParams: SelvoLinParams,
        onBasketLevelSubstitutionChange: (SubstitutionPreference?) -> Unit,
        onItemLevelSubstitutionChange: (String, BasketItemSubstitutionPreference?) -> Unit,
        onConfirmClick: () -> Unit
    ): SelvoLinState {
        return SelvoLinState(
            substitutionPreference = selvoLinParams.substitutionPreference,
            itemSubstitutions = selvoLinParams.basketItems.map { toSubstitutionState(it) },
            onBasketLevelSubstitutionChange = onBasketLevelSubstitutionChange,
            onItemLevelSubstitutionChange = onItemLevelSubstitutionChange,
            onConfirmClick = onConfirmClick
        )
    }
}
