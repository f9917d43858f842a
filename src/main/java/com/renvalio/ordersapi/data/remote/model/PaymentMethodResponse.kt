package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodResponse {
    NONE,
    CASH,
    CARD,
    ACCOUNT_CREDIT,
    VOUCHER,
    PAY_PAL,
    INTERAC,
    APPLE_PAY,
}
