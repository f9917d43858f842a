/*
 * Deserializes a tracking event whose JSON keys are PascalCase (plus "_type") into private fields,
 * with missing keys falling back to null or 0. Callers read it only through a few accessors. The
 * location is exposed only when the "_type" discriminator is "DriverLocation", and the delivery id
 * comes from the nested delivery details. The class is not a data class, so equality, hashing and
 * toString are written out by hand over all nine fields.
 */
package com.renvalio.orders.data.remote.ordertracking.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class DriverLocationResponse(
    @SerialName("_type")
    private val type: String? = null,
    @SerialName("PartnerId")
    private val partnerId: Int = 0,
    @SerialName("PartnerSubscriptionId")
    private val partnerSubscriptionId: Int = 0,
    @SerialName("OrderId")
    private val orderId: String? = null,
    @SerialName("DeliveryDetails")
    private val deliveryDetails: DeliveryDetailsResponse? = null,
    @SerialName("Id")
    private val id: String? = null,
    @SerialName("TimeStamp")
    private val timeStamp: String? = null,
    @SerialName("RaisingComponent")
    private val raisingComponent: String? = null,
    @SerialName("Tenant")
    private val tenant: String? = null
) {

    fun getOrderId(): String? = orderId

    /**
     * Returns the nested timeStampWithUtcOffset value as the delivery id, not the top-level Id. It
     * is null when DeliveryDetails was absent.
     */
    fun getDeliveryId(): String? = deliveryDetails?.timeStampWithUtcOffset

    fun getDeliveryLocation(): DeliveryLocationResponse? {
        // Events of any other type, or with no "_type" at all, yield no location even if
        // DeliveryDetails carries one.
        if (!isDriverLocation()) return null

        return deliveryDetails?.location
    }

    /**
     * The match is exact and case-sensitive, so "driverlocation" or a null type gives false.
     */
    fun isDriverLocation() = "DriverLocation" == type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverLocationResponse) return false

        // deliveryDetails is compared through its own equals, so nested equality depends on
        // DeliveryDetailsResponse.
        if (type != other.type) return false
        if (partnerId != other.partnerId) return false
        if (partnerSubscriptionId != other.partnerSubscriptionId) return false
        if (orderId != other.orderId) return false
        if (deliveryDetails != other.deliveryDetails) return false
        if (id != other.id) return false
        if (timeStamp != other.timeStamp) return false
        if (raisingComponent != other.raisingComponent) return false
        if (tenant != other.tenant) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0. Any field added to equals must also be folded in here, or
        // equal objects could hash differently.
        var result = type?.hashCode() ?: 0
        result = 31 * result + partnerId.hashCode()
        result = 31 * result + partnerSubscriptionId.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (deliveryDetails?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (timeStamp?.hashCode() ?: 0)
        result = 31 * result + (raisingComponent?.hashCode() ?: 0)
        result = 31 * result + (tenant?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The prefix reads "DriverLocation" whatever the actual type value is.
        return "DriverLocation{" +
            "type='" + type + '\'' +
            ", partnerId=" + partnerId +
            ", partnerSubscriptionId=" + partnerSubscriptionId +
            ", orderId='" + orderId + '\'' +
            ", deliveryDetails=" + deliveryDetails +
            ", id='" + id + '\'' +
            ", timeStamp='" + timeStamp + '\'' +
            ", raisingComponent='" + raisingComponent + '\'' +
            ", tenant='" + tenant + '\'' +
            '}'
    }
}
