/*
 * Describes an order by ID, timestamp, total and status, each of which may be null.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextOrder(
    @SerializedName("id") val id: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("total") val total: Double?,
    @SerializedName("status") val status: String?
) {

    /**
     * Fixed schema identifier. Because it lies outside the constructor, equals, hashCode and copy
     * ignore it.
     */
    val schemaUri = "iglu:jet.cust/cx_order/jsonschema/1-0-0"
}
