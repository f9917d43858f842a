/*
 * Enumerates fee row kinds, which FeeAndChargesUiModel parcels by constant name.
 */
package app.basket9

enum class FeeViewType {
    DELIVERY_FEE_VIEW,
    SERVICE_FEE_IN_DELIVERY,
    SERVICE_FEE_IN_COLLECTION,
    DEPOSIT,
    DIVIDER,
    SMALL_ORDER_FEE,
    BAG_FEE,
}
