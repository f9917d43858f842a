/*
 * Bundles the payment-method details, the applied methods and the integer balance totals into one
 * immutable value object. It hand-writes equals, hashCode and toString over all nine properties,
 * giving the value semantics a data class would. Two inputs with equal fields therefore compare
 * equal and hash alike, so the object can serve as a map key or be compared for change.
 */
package app.landavel

import app.payment3.AppliedPaymentMethod
import app.payment3.PaymentMethodItem

internal class LandaVelInput(
    val landaVelDetails: PaymentMethodItem?,
    val lanraLiaDetails: PaymentMethodItem?,
    val accountCreditDetails: PaymentMethodItem?,
    val lanraLiaAppliedMethod: AppliedPaymentMethod?,
    val accountCreditAppliedMethod: AppliedPaymentMethod?,
    val jetCreditAppliedMethod: AppliedPaymentMethod?,
    val totalAvailableJetBalances: Int,
    val totalSelectedJetBalances: Int,
    val totalOrderRemainingAmount: Int
) {

    /**
     * Compares the properties one by one and returns false at the first mismatch. Nullable
     * references compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LandaVelInput) return false

        if (landaVelDetails != other.landaVelDetails) return false
        if (lanraLiaDetails != other.lanraLiaDetails) return false
        if (accountCreditDetails != other.accountCreditDetails) return false
        if (lanraLiaAppliedMethod != other.lanraLiaAppliedMethod) return false
        if (accountCreditAppliedMethod != other.accountCreditAppliedMethod) return false
        if (jetCreditAppliedMethod != other.jetCreditAppliedMethod) return false
        if (totalAvailableJetBalances != other.totalAvailableJetBalances) return false
        if (totalSelectedJetBalances != other.totalSelectedJetBalances) return false
        if (totalOrderRemainingAmount != other.totalOrderRemainingAmount) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every property that equals checks, using the usual multiplier 31, and a null
        // property contributes 0. If a property is added to equals it must be added here too, or
        // equal objects could hash differently.
        var result = landaVelDetails?.hashCode() ?: 0
        result = 31 * result + (lanraLiaDetails?.hashCode() ?: 0)
        result = 31 * result + (accountCreditDetails?.hashCode() ?: 0)
        result = 31 * result + (lanraLiaAppliedMethod?.hashCode() ?: 0)
        result = 31 * result + (accountCreditAppliedMethod?.hashCode() ?: 0)
        result = 31 * result + (jetCreditAppliedMethod?.hashCode() ?: 0)
        // An Int's hashCode is its own value, so these totals enter the fold unchanged.
        result = 31 * result + totalAvailableJetBalances.hashCode()
        result = 31 * result + totalSelectedJetBalances.hashCode()
        result = 31 * result + totalOrderRemainingAmount.hashCode()
        return result
    }

    /**
     * Prints every property, and nested details appear through their own toString.
     */
    override fun toString(): String {
        return "LandaVelInput(landaVelDetails=$landaVelDetails, " +
                "lanraLiaDetails=$lanraLiaDetails, " +
                "accountCreditDetails=$accountCreditDetails, " +
                "lanraLiaAppliedMethod=$lanraLiaAppliedMethod, " +
                "accountCreditAppliedMethod=$accountCreditAppliedMethod, " +
                "jetCreditAppliedMethod=$jetCreditAppliedMethod, " +
                "totalAvailableJetBalances=$totalAvailableJetBalances, " +
                "totalSelectedJetBalances=$totalSelectedJetBalances, " +
                "totalOrderRemainingAmount=$totalOrderRemainingAmount)"
    }

}
