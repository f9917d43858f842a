package app.ageverification4

import androidx.compose.runtime.internal.StabilityInferred
import com.privomex.analytics.model.cust.checkout.ContextAgeVerificationV2_0_0

/**
 * An age verification step in checkout, with the partner and basket data it refers to.
 */
@StabilityInferred(parameters = 1)
sealed class AgeVerificationAction {
    /**
     * Every step carries these five shared values. Only Add and Error declare a field of their
     * own.
     */
    abstract val partnerId: String
    abstract val basketId: String
    /**
     * Amounts are plain Doubles with no currency attached, and nothing here rounds or validates
     * them. Negative values are not rejected.
     */
    abstract val basketTotal: Double
    abstract val deliveryFee: Double
    abstract val serviceFee: Double

    /**
     * [Submit] represents the submission of the age verification.
     */
    @StabilityInferred(parameters = 1)
    data class Submit(
        override val partnerId: String,
        override val basketId: String,
        override val basketTotal: Double,
        override val deliveryFee: Double,
        override val serviceFee: Double
    ) :
        AgeVerificationAction()

    /**
     * [Add] represents an added age verification.
     *
     * @param status The status of the Age Verification check.
     */
    @StabilityInferred(parameters = 1)
    data class Add(
        override val partnerId: String,
        override val basketId: String,
        override val basketTotal: Double,
        override val deliveryFee: Double,
        override val serviceFee: Double,
        val status: ContextAgeVerificationV2_0_0.Status
    ) :
        AgeVerificationAction()

    /**
     * [Error] represents an error during the age verification.
     *
     * @param error The error message.
     */
    @StabilityInferred(parameters = 1)
    data class Error(
        override val partnerId: String,
        override val basketId: String,
        override val basketTotal: Double,
        override val deliveryFee: Double,
        override val serviceFee: Double,
        val error: String
    ) :
        AgeVerificationAction()
}
