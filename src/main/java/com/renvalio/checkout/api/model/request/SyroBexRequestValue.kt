package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * The value of one checkout update operation (customer, fulfilment, notes, voucher, payment ...).
 * Decoding picks the subtype by SyroBexRequestValueSerializer.
 */
@Serializable(with = SyroBexRequestValueSerializer::class)
sealed class SyroBexRequestValue
