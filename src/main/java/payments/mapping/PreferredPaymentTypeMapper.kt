/*
 * Converts a preferred payment type response into a PaymentMethodItem, or returns null when the
 * availability checker rejects its payment type. Excluded capability values are parsed first and
 * set the tipping and service-fee flags. Nested fee, PayPal data and choice objects go to the
 * injected mappers, and messages go to MessagesMapper. Missing optional fields fall back to empty
 * strings, false or zero.
 */
package payments.mapping

import app.payment3.PaymentMethodItem
import app.payment3.PaymentMethodItem.PaymentCapability
import app.payments.flow.PaymentTypeAvailabilityChecker
import com.privomex.payments.api.data.model.PreferredPaymentTypeResponse

class PreferredPaymentTypeMapper(
    private val additionalPaypalDataMapper: AdditionalPaypalDataMapper,
    private val paymentTypeChoiceMapper: PaymentTypeChoiceMapper,
    private val paymentTypeFeeMapper: PaymentTypeFeeMapper,
    private val isPaymentTypeAllowed: PaymentTypeAvailabilityChecker,
) {

    /**
     * Returns null whenever isAvailable is false for input.paymentType, and no field mapping
     * happens in that case.
     */
    fun mapPreferredPaymentType(input: PreferredPaymentTypeResponse): PaymentMethodItem? {
        // A null list becomes empty, and capabilities that fromValue resolves to NONE are dropped.
        // With no exclusions, tipping is therefore allowed and hasNoServiceFeeForPayment is false.
        val excludedPaymentCapabilities = input.excludedPaymentCapabilities?.map { excludedCapability ->
            PaymentCapability.fromValue(
                excludedCapability,
            )
        }?.filterNot { it == PaymentCapability.NONE } ?: listOf()

        // Check if the payment type is allowed, if not, return null
        if (!isPaymentTypeAllowed.isAvailable(input.paymentType)) return null

        // When isOnlinePayment is absent, it is true only if preferredType resolves to SAVED, with
        // AVAILABLE passed as the fallback source. The same source value is computed twice here,
        // for source and for isOnlinePayment. choiceName, expireDate, balances and cashExactAmount
        // are fixed values, not read from the response.
        return PaymentMethodItem(
            paymentType = input.paymentType,
            displayName = input.displayName,
            choiceId = input.choiceId.orEmpty(),
            choiceName = "",
            subtitle = input.subtitle.orEmpty(),
            behaviour = input.behaviour,
            iconUrl = input.iconUrl.orEmpty(),
            fee = input.fee?.let { paymentTypeFeeMapper.map(it) },
            source = PaymentMethodItem.PaymentSource.fromValue(input.preferredType, PaymentMethodItem.PaymentSource.AVAILABLE),
            isOnlinePayment = input.isOnlinePayment ?: PaymentMethodItem.PaymentSource.fromValue(input.preferredType, PaymentMethodItem.PaymentSource.AVAILABLE) == PaymentMethodItem.PaymentSource.SAVED,
            isTippingForPaymentAllowed = !excludedPaymentCapabilities.any { it == PaymentCapability.DRIVER_TIP },
            hasNoServiceFeeForPayment = excludedPaymentCapabilities.any { it == PaymentCapability.SERVICE_FEE },
            additionalPaypalData = input.additionalPaypalData?.let { additionalPaypalDataMapper.map(it) },
            status = PaymentMethodItem.Availability.fromValue(input.status),
            hasOneClickPaymentDetails = input.hasOneClickPaymentDetails ?: false,
            supportsOneClickPayment = input.supportsOneClickPayment ?: false,
            balance = input.balance ?: 0,
            availableBalance = input.availableBalance ?: 0,
            choice = input.choice?.let { paymentTypeChoiceMapper.map(it) },
            isNewPaymentMethod = input.isNew ?: false,
            isDefaultPreselected = input.isDefaultPreselected ?: false,
            message = MessagesMapper.mapMessages(input.messages),
            excludedPaymentCapabilities = excludedPaymentCapabilities,
            expireDate = "",
            balances = emptyList(),
            cashExactAmount = 0,
        )
    }
}
