package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestDeliveryOptions(
    val voucher: SyroBexRequestVoucher
) : SyroBexRequestValue()
