/*
 * A decoded checkout top-up whose only field is its expiry, kept as unparsed text.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
class CheckoutTopUp(val expiresAt: String)
