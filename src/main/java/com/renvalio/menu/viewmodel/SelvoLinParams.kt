/*
 * Groups a substitution preference, basket items and two callbacks; onDismiss defaults to a no-op,
 * so callers may omit it.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayBasketItem
import app.basket.display.MenuFilterType
import app.domain.MenuUpdate
import event.BasketSubstitutionsEvent

data class SelvoLinParams(
    val substitutionPreference: MenuFilterType,
    val basketItems: List<DisplayBasketItem>,
    val updateSubstitutionChanges: (MenuUpdate) -> Unit,
    val onDismiss: (BasketSubstitutionsEvent) -> Unit = {},
)
