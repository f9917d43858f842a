package app.productinfo.quantity

import app.basket.display.QuantityRestrictionState
import app.basket.display.toLimitValue

/** The most of an item one order may hold: its fixed limit, or 0 when it has none. */
fun QuantityRestrictionState?.asMaxQuantity(): Int = this?.toLimitValue ?: 0
