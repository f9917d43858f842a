/*
 * Holds a store's delivery-fee data as read from JSON through Gson key names, and gives it value
 * semantics: equals, hashCode and toString all walk the same four fields in constructor order.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class DeliveryFees(
    @SerializedName("MinimumOrderValue") val minimumOrderValue: Int,
    @SerializedName("Bands") val bands: List<DeliveryBand>,
    @SerializedName("BandsWithDeliveryBenefit") val bandsWithDeliveryBenefit: List<DeliveryBand>?,
    @SerializedName("MovExceedsDeliveryBenefitMov") val isMovHigherThanBenefitMov: Boolean
) {
    /**
     * Lists compare item by item through their own equals, so a null bandsWithDeliveryBenefit
     * equals only another null, never an empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeliveryFees) {
            return false
        }
        if (this.minimumOrderValue != other.minimumOrderValue) {
            return false
        }
        if (this.bands != other.bands) {
            return false
        }
        if (this.bandsWithDeliveryBenefit != other.bandsWithDeliveryBenefit) {
            return false
        }
        if (this.isMovHigherThanBenefitMov != other.isMovHigherThanBenefitMov) {
            return false
        }
        return true
    }

    /**
     * Each step multiplies the running total by 31 before adding the next field's hash; a null
     * benefit list adds 0.
     */
    override fun hashCode(): Int {
        return 31 * (31 * (31 *
                minimumOrderValue.hashCode() + bands.hashCode()) + (bandsWithDeliveryBenefit?.hashCode() ?: 0)) +
                isMovHigherThanBenefitMov.hashCode()
    }

    override fun toString(): String {
        return "DeliveryFees(minimumOrderValue=" + this.minimumOrderValue + ", bands=" + this.bands + ", bandsWithDeliveryBenefit=" + this.bandsWithDeliveryBenefit + ", isMovHigherThanBenefitMov=" + this.isMovHigherThanBenefitMov + ')'
    }
}
