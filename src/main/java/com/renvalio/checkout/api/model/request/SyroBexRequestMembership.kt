/*
 * Request value holding a membership id and a flag for whether the terms were consented to.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The consent flag is written under the JSON key TermsAndConditionsConsentProvided, not under its
 * property name.
 */
@Serializable
public data class SyroBexRequestMembership(
    val id: String,
    @SerialName("TermsAndConditionsConsentProvided")
    val termsAndConditionsConsented: Boolean,
) : SyroBexRequestValue()
