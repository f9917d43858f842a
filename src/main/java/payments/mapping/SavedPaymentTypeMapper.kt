/*
 * Converts a saved payment type response into a PaymentMethodItem, or returns null when the
 * availability checker rejects its payment type. Excluded capabilities are parsed the same way as
 * in the preferred mapping. However, source is always SAVED, the item is always online and
 * AVAILABLE, and the one-click, balance, choice, default and message fields take fixed values
 * instead of response data.
 */
package payments.mapping

import app.payment3.PaymentMethodItem
import app.payment3.PaymentMethodItem.PaymentCapability
import app.payments.flow.PaymentTypeAvailabilityChecker
import com.privomex.payments.api.data.model.SavedPaymentTypeResponse

class SavedPaymentTypeMapper(
    private val additionalPaypalDataMapper: AdditionalPaypalDataMapper,
    private val paymentTypeFeeMapper: PaymentTypeFeeMapper,
    private val isPaymentTypeAllowed: PaymentTypeAvailabilityChecker,
) {

    /**
     * Returns null whenever isAvailable is false for input.paymentType.
     */
    fun mapSavedPaymentType(input: SavedPaymentTypeResponse): PaymentMethodItem? {
        // A null list becomes empty, and values that fromValue resolves to NONE are removed, so
        // only real capabilities affect the flags below.
        val excludedPaymentCapabilities = input.excludedPaymentCapabilities?.map { excludedCapability ->
            PaymentCapability.fromValue(
                excludedCapability,
            )
        }?.filterNot { it == PaymentCapability.NONE } ?: listOf()
        // Check if the payment type is allowed, if not, return null
        if (!isPaymentTypeAllowed.isAvailable(input.paymentType)) return null
        // Tipping is disallowed only if DRIVER_TIP is excluded, and hasNoServiceFeeForPayment is
        // true only if SERVICE_FEE is excluded. For example, excluding only SERVICE_FEE gives
        // tipping allowed and no service fee.
        return PaymentMethodItem(
            paymentType = input.paymentType,
            displayName = input.displayName,
            choiceId = input.choiceId.orEmpty(),
            choiceName = "",
            subtitle = input.subtitle.orEmpty(),
            behaviour = input.behaviour,
            iconUrl = input.iconUrl.orEmpty(),
            fee = input.fee?.let { paymentTypeFeeMapper.map(it) },
            source = PaymentMethodItem.PaymentSource.SAVED,
            isOnlinePayment = true,
            isTippingForPaymentAllowed = !excludedPaymentCapabilities.any { it == PaymentCapability.DRIVER_TIP },
            hasNoServiceFeeForPayment = excludedPaymentCapabilities.any { it == PaymentCapability.SERVICE_FEE },
            additionalPaypalData = input.additionalPaypalData?.let { additionalPaypalDataMapper.map(it) },
            status = PaymentMethodItem.Availability.AVAILABLE,
            hasOneClickPaymentDetails = false,
            supportsOneClickPayment = false,
            balance = 0,
            availableBalance = 0,
            choice = null,
            isNewPaymentMethod = false,
            isDefaultPreselected = false,
            message = null,
            excludedPaymentCapabilities = excludedPaymentCapabilities,
            expireDate = "",
            balances = emptyList(),
            cashExactAmount = 0,
        )
    }
}
