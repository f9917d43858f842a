package basketitems

import app.basket4.NorsaRix

/**
 * Number of items in the basket: the quantities of its products and deals added up.
 */
fun NorsaRix.countItems(): Int = products.sumOf { it.quantity } + deals.sumOf { it.quantity }
