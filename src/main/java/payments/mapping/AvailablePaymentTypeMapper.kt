/*
 * Turns one AvailablePaymentTypeResponse into a PaymentMethodItem, or returns null when the entry
 * should be hidden. It first normalises the excluded capabilities and the status, then applies two
 * gates: the injected PaymentTypeAvailabilityChecker, and an AVAILABLE-status rule for types that
 * match no PaymentProvider. Entries that pass are built with the PayPal, choice, fee and balances
 * mappers and the shared MessagesMapper. PaymentOptionsPartnersMapper drops the null results.
 */
package payments.mapping

import app.payment3.PaymentMethodItem
import app.payment3.PaymentMethodItem.Availability
import app.payment3.PaymentMethodItem.PaymentCapability
import app.payment3.PaymentMethodItem.PaymentSource
import app.payments.flow.PaymentTypeAvailabilityChecker
import com.privomex.payments.api.data.model.AvailablePaymentTypeResponse

class AvailablePaymentTypeMapper(
    private val additionalPaypalDataMapper: AdditionalPaypalDataMapper,
    private val paymentTypeChoiceMapper: PaymentTypeChoiceMapper,
    private val paymentTypeFeeMapper: PaymentTypeFeeMapper,
    private val paymentTypeBalancesMapper: PaymentTypeBalancesMapper,
    private val isPaymentTypeAllowed: PaymentTypeAvailabilityChecker
) {
    fun map(
        input: AvailablePaymentTypeResponse
    ): PaymentMethodItem? {
        // Capabilities that resolve to NONE are dropped, and a null list becomes empty, so the
        // later none/any checks see only recognised capabilities. For example, a list resolving to
        // DRIVER_TIP and NONE keeps only DRIVER_TIP, so isTippingForPaymentAllowed becomes false.
        // A list containing SERVICE_FEE makes hasNoServiceFeeForPayment true.
        val excludedPaymentCapabilities = input.excludedPaymentCapabilities?.map {
            PaymentCapability.fromValue(it)
        }?.filter { it != PaymentCapability.NONE } ?: emptyList()
        val status = Availability.fromValue(input.status)

        val paymentProvider = PaymentMethodItem.PaymentProvider.fromValue(input.paymentType)
        // The checker runs before the provider test, so a type it rejects returns null whatever
        // its status.
        if (!isPaymentTypeAllowed.isAvailable(input.paymentType)) {
            return null
        }
        // Types with no matching provider are kept only when AVAILABLE. Provider-backed types pass
        // with any status, and that status is stored on the item.
        if (paymentProvider == PaymentMethodItem.PaymentProvider.NONE) {
            if (status != Availability.AVAILABLE) {
                return null
            }
        }
        // Items built here always have an empty choiceName and source AVAILABLE. Missing
        // optional strings become "", and missing balances become 0.
        return PaymentMethodItem(
            paymentType = input.paymentType,
            displayName = input.displayName,
            choiceId = input.choiceId ?: "",
            choiceName = "",
            subtitle = input.subtitle ?: "",
            behaviour = input.behaviour,
            iconUrl = input.iconUrl ?: "",
            fee = input.fee?.let { paymentTypeFeeMapper.map(it) },
            source = PaymentSource.AVAILABLE,
            isOnlinePayment = input.isOnlinePayment,
            isTippingForPaymentAllowed = excludedPaymentCapabilities.none { it == PaymentCapability.DRIVER_TIP },
            hasNoServiceFeeForPayment = excludedPaymentCapabilities.any { it == PaymentCapability.SERVICE_FEE },
            additionalPaypalData = input.additionalPaypalData?.let { additionalPaypalDataMapper.map(it) },
            balance = input.balance ?: 0,
            availableBalance = input.availableBalance ?: 0,
            choice = input.choice?.let { paymentTypeChoiceMapper.map(it) },
            isNewPaymentMethod = input.isNew ?: false,
            isDefaultPreselected = input.isDefaultPreselected,
            message = MessagesMapper.mapMessages(input.messages),
            status = status,
            hasOneClickPaymentDetails = input.hasOneClickPaymentDetails,
            supportsOneClickPayment = input.supportsOneClickPayment,
            excludedPaymentCapabilities = excludedPaymentCapabilities,
            expireDate = input.expireAt ?: "",
            balances = paymentTypeBalancesMapper.mapAll(input.balances) ?: emptyList(),
            cashExactAmount = null,
        )
    }
}
