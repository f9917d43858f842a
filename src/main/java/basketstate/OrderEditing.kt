package basketstate

import app.basket4.Basket

/**
 * Whether the basket edits an order already placed. The basket API's answer carries no
 * order-editing state, so no basket (and no missing basket) is one.
 */
@Suppress("UnusedReceiverParameter")
fun Basket?.isOrderEditing(): Boolean = false
