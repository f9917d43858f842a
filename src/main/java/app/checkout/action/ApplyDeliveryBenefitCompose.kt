/*
 * Event asking to apply a delivery-benefit voucher. It carries the code, the amount, where the
 * request came from and two program flags, with hand-written value equality.
 */
package app.checkout.action

internal class ApplyDeliveryBenefitCompose(val voucher: String, val voucherAmount: Double, val source: CheckoutInput, val isCommercialPartnership: Boolean, val isMembershipEnabled: Boolean) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyDeliveryBenefitCompose) return false

        if (voucher != other.voucher) return false
        // compareTo is used rather than != on the Double. It treats NaN as equal to NaN and 0.0 as
        // different from -0.0, which matches Double.hashCode, so equal events always share a hash.
        if (voucherAmount.compareTo(other.voucherAmount) != 0) return false
        if (source != other.source) return false
        if (isCommercialPartnership != other.isCommercialPartnership) return false
        return isMembershipEnabled == other.isMembershipEnabled
    }

    override fun hashCode(): Int {
        var result = voucher.hashCode()
        result = 31 * result + voucherAmount.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + isCommercialPartnership.hashCode()
        result = 31 * result + isMembershipEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplyDeliveryBenefitCompose(voucher=$voucher, voucherAmount=$voucherAmount, source=$source, isCommercialPartnership=$isCommercialPartnership, isMembershipEnabled=$isMembershipEnabled)"
    }
}
