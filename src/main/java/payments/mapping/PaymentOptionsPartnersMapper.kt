/*
 * Assembles PaymentOptionsPartners by passing the available, preferred and saved payment type
 * lists through their own mappers. Entries for which a mapper returns null are dropped, absent
 * optional lists become empty, and missing totals become 0.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.PaymentProvider
import app.payment3.PaymentOptionsPartners
import com.privomex.payments.api.data.model.PaymentOptionsPartnersResponse

class PaymentOptionsPartnersMapper (
    private val availablePaymentTypeMapper: AvailablePaymentTypeMapper,
    private val savedPaymentTypeMapper: SavedPaymentTypeMapper,
    private val preferredPaymentTypeMapper: PreferredPaymentTypeMapper
) {
    fun map(
        input: PaymentOptionsPartnersResponse,
        filterNotRequiredPayments: Boolean
        ): PaymentOptionsPartners {
        // With filterNotRequiredPayments true, only items whose paymentType resolves to
        // PaymentProvider.NONE remain; with false, every non-null item remains. For example, take
        // three types where the mapper rejects one and one is provider-backed: false keeps two
        // items and true keeps one.
        val availablePayment = input.availablePaymentTypes.mapNotNull {  availablePaymentType ->
            availablePaymentTypeMapper.map(availablePaymentType)
        }.filter { paymentMethodItem ->
            !filterNotRequiredPayments ||
                    PaymentProvider.fromValue(paymentMethodItem.paymentType) == PaymentProvider.NONE
        }
        // Unlike availablePaymentTypes, this list may be null, and then it becomes empty; no
        // provider filter applies here.
        val preferredPayment = input.preferredPaymentTypes?.mapNotNull {
            preferredPaymentTypeMapper.mapPreferredPaymentType(it)
        } ?: emptyList()

        val saved = input.savedPaymentTypes?.mapNotNull {
            savedPaymentTypeMapper.mapSavedPaymentType(it)
        } ?: emptyList()
        return PaymentOptionsPartners(
            availablePaymentTypes = availablePayment,
            savedPaymentTypes = saved,
            preferredPaymentTypes = preferredPayment,
            totalAvailableJetBalances = input.totalAvailableJetBalances ?: 0,
            totalSelectedJetBalances = input.totalSelectedJetBalances ?: 0,
            remainingOrderAmount = input.remainingOrderAmount ?: 0
        )
    }
}
