package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * A single field value, for updates that target one field path.
 */
@Serializable
data class SyroBexRequestSimple(
    val value: String?
) : SyroBexRequestValue()
