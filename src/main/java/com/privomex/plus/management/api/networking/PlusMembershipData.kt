/*
 * Describes the current membership record as decoded from JSON; fields with no default must be in
 * the payload, while the others fall back when absent.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload key minimumOrderPrice fills minOrderPrice, and a missing activeBenefits becomes an
 * empty list, not null.
 */
@Serializable
data class PlusMembershipData(
    val membershipId: String,
    val title: String? = null,
    val type: PlusType,
    val status: PlusStatus,
    val endDate: String? = null,
    @SerialName("minimumOrderPrice")
    val minOrderPrice: Int? = null,
    val cancellation: PlusCancellation? = null,
    val billingInfo: PlusBillingInfo? = null,
    val activeBenefits: List<ActivePlusBenefit> = emptyList(),
    val benefits: List<PlusBenefit>,
    val links: PlusLinks? = null,
    val isTrial: Boolean? = null
)
