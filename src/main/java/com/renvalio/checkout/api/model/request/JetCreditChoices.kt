/*
 * Serializable request value with an optional choice id that defaults to null when absent.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class JetCreditChoices(val choiceId: String? = null) : SyroBexRequestValue()
