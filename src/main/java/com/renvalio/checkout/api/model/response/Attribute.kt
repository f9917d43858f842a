package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A product attribute; containsAlcohol matches value "alcohol".
 */
@Serializable
data class Attribute(
    val value: String
)
