package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Where an awaiting-action payment continues: the provider page and the status URL to poll.
 */
@Serializable
data class Redirect(
    val pspUrl: String? = null,
    val pollingUrl: String? = null,
    val paymentId: String? = null,
    val browser: String? = null
)
