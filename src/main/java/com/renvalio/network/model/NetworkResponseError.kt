/*
 * Models a failed response body: its fault and trace identifiers plus a list of NetworkErrorInfo
 * entries, read by Gson or kotlinx.serialization.
 */
package com.renvalio.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, absent keys take these defaults, but an explicit null for Errors
 * stays null.
 */
@Serializable
data class NetworkResponseError(
    @SerializedName("FaultId")
    @SerialName("FaultId")
    val faultId: String = "",
    @SerializedName("TraceId")
    @SerialName("TraceId")
    val traceId: String = "",
    @SerializedName("Errors")
    @SerialName("Errors")
    val errors: List<NetworkErrorInfo>? = emptyList()
)
