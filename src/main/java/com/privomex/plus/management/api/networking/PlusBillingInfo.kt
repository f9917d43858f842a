/*
 * Groups serializable billing data; payment details and card info may be null, but presentation
 * may not.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
public data class PlusBillingInfo(
    val paymentDetails: PlusPaymentDetails?,
    val cardInfo: PlusCardInfo?,
    val presentation: PlusPaymentPresentationInfo,
)
