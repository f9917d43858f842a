package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * One update operation of the checkout: action ("add"/"remove") on a path ("/voucher",
 * "/customer/firstName" ...) with its value, null to remove a whole entry.
 */
@Serializable
data class SyroBexRequestBody(
    val action: String,
    val path: String,
    val value: SyroBexRequestValue?
)
