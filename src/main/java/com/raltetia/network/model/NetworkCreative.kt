/*
 * Describes a creative decoded from JSON whose keys match the property names. Every field is
 * required, so a missing key makes decoding fail.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreative(
    @SerialName("referralCreativeId")
    val referralCreativeId: String,
    @SerialName("instanceGuid")
    val instanceGuid: String,
    @SerialName("token")
    val token: String,
    @SerialName("responseOptions")
    val responseOptions: List<NetworkResponseOption>,
    @SerialName("copy")
    val copy: Map<String, String>
)
