package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

/**
 * Why an invite cannot be redeemed; either text may be absent and decodes to null.
 */
@Serializable
data class InvalidGiftingInfoResponse(
    val title: String? = null,
    val description: String? = null,
)
