/*
 * Courier settings response: an enabled flag and nullable fixed or custom amount details.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CourierGet(
    val isEnabled: Boolean,
    val fixedAmount: FixedAmountGet?,
    val customAmount: CustomAmountGet?
)
