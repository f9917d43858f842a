/*
 * Partner record decoded from JSON, in which id, name and seoName are all required strings.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PartnerResponse(
    val id: String,
    val name: String,
    val seoName: String
)
