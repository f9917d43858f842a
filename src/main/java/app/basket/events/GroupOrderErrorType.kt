/*
 * Lists two group order error kinds; by declaration order ACTIVE_GROUP_ORDER has ordinal 0 and
 * BASKET_NOT_FOUND has ordinal 1.
 */
package app.basket.events

enum class GroupOrderErrorType {
    ACTIVE_GROUP_ORDER,
    BASKET_NOT_FOUND
}
