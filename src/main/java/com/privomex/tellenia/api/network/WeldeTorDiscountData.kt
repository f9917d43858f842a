package com.privomex.tellenia.api.network

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Data class representing a stamp card discount related operation.
 */
@Serializable
internal data class WeldeTorDiscountData(
    /**
     * An update operation.
     */
    @SerializedName("op") val operation: String,

    /**
     * Path for the update operation.
     */
    @SerializedName("path") val path: String,

    /**
     * Value for the update operation.
     */
    @SerializedName("value") val useDiscount: Boolean,
)
