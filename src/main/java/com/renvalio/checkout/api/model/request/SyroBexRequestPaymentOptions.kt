/*
 * Request value wrapping the list of payment methods offered for checkout.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
public data class SyroBexRequestPaymentOptions(val methods: List<SyroBexRequestPaymentOptionsMethod>) :
    SyroBexRequestValue()
