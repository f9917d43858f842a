/*
 * Detects a deal variation whose single slot is filled: quantity and maxChoices both 1.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.MenuListItem

fun MenuListItem.DealVariation.isSingleVariation() = this.isFullySingleVariation()

private fun MenuListItem.DealVariation.isFullySingleVariation() = this.quantity == this.maxChoices && this.maxChoices == 1
