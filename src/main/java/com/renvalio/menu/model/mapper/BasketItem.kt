/*
 * Holds one basket line: its id, quantity, basket product ids, modifier and deal groups, and
 * optional notes.
 */
package com.renvalio.menu.model.mapper

import app.basket4.DealGroup2
import app.basket4.ModifierGroup2

data class BasketItem(
    val id: String,
    val quantity: Int,
    val basketProductIds: List<String>,
    val modifierGroups: List<ModifierGroup2>?,
    val dealGroups: List<DealGroup2>,
    val notes: String?
)
