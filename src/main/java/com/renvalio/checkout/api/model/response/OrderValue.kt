/*
 * Serializable holder of one required integer minimum, with no default value.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OrderValue(val minimum: Int)
