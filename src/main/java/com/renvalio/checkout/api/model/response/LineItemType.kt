package com.renvalio.checkout.api.model.response

/**
 * The type values of purchase line items.
 */
enum class LineItemType(val value: String) {
    SUBTOTAL("subtotal"),
    FEE("fee"),
    DISCOUNT("discount")
}
