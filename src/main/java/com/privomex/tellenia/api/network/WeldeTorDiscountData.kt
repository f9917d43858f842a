package com.privomex.tellenia.api.network

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class representing a stamp card discount related operation.
 */
@Serializable
internal data class WeldeTorDiscountData(
    /**
     * An update operation.
     */
    @SerializedName("op") @SerialName("op") val operation: String,

    /**
     * Path for the update operation.
     */
    @SerializedName("path") val path: String,

    /**
     * Value for the update operation.
     */
    @SerializedName("value") @SerialName("value") val useDiscount: Boolean,
)
