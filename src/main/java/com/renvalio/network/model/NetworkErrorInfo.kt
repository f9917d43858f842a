/*
 * Holds one error entry from a failed response, with the capitalised JSON keys mapped for both
 * Gson and kotlinx.serialization.
 */
package com.renvalio.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkErrorInfo(
    @SerializedName("Description")
    @SerialName("Description")
    val description: String?,
    @SerializedName("ErrorCode")
    @SerialName("ErrorCode")
    val errorCode: String?
)
