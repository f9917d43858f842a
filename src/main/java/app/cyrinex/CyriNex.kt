/*
 * Carries an order plus its screen, list and action context for tracking.
 */
package app.cyrinex

import app.basket5.Order

data class CyriNex(
    val screenName: String,
    val action: ReorderAction,
    val listName: String,
    val listPosition: Int,
    val order: Order
)
