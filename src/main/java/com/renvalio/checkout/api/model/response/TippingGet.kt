package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Tipping options of the checkout options, in the shape of the other *Get option classes.
 */
@Serializable
data class TippingGet(
    val courier: CourierGet? = null
)
