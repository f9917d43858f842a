package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.CheckoutLocation
import com.renvalio.checkout.api.model.response.Table
import com.renvalio.checkout.api.model.response.Time
import kotlinx.serialization.Serializable

/**
 * The fulfilment to set: when (ASAP or scheduled), where and, for dine-in, the table; the shape the
 * checkout answers its fulfilment in.
 */
@Serializable
data class SyroBexRequestFulfilment(
    val time: Time,
    val location: CheckoutLocation? = null,
    val table: Table? = null
) : SyroBexRequestValue()
