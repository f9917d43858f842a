/*
 * Serializable response model holding one nullable display text, with no default value.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalContent(val firstOrderMovDisplayText: String?)
