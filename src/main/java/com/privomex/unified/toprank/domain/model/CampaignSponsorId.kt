/*
 * Typed wrapper for a campaign id string, serialized as the bare string rather than an object.
 */
package com.privomex.unified.toprank.domain.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class CampaignSponsorId (val value: String)
