/*
 * Top-level upsell payload; membership is non-null, while terms, faq and call-to-action may be
 * null.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property callToActionUpsell maps to the JSON key callToAction.
 */
@Serializable
data class MembershipUpsellResponse(
    val membership: MembershipUpsell,
    val terms: TermsUpsell?,
    val faq: FaqUpsell?,
    @SerialName("callToAction")
    val callToActionUpsell: CallToActionUpsell?,
)
