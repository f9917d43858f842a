/*
 * Converts balance responses into Balances. Most fields are copied, while status, excluded
 * capabilities and messages are normalised the same way AvailablePaymentTypeMapper does for whole
 * items.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.Availability
import app.payment3.PaymentMethodItem.Balances
import app.payment3.PaymentMethodItem.PaymentCapability
import com.privomex.payments.api.data.model.BalancesResponse

class PaymentTypeBalancesMapper {

    /**
     * Capabilities that resolve to NONE are removed and a null list becomes empty; the message
     * comes from the first entry only.
     */
    private fun mapBalance(input: BalancesResponse): Balances {
        return Balances(
            choiceId = input.choiceId,
            displayName = input.displayName,
            type = input.type,
            iconUrl = input.iconUrl,
            balance = input.balance,
            status = Availability.fromValue(input.status),
            availableBalance = input.availableBalance,
            expireTime = input.expireAt,
            excludedPaymentCapabilities =
                input.excludedPaymentCapabilities?.map { PaymentCapability.fromValue(it) }
                    ?.filter { it != PaymentCapability.NONE } ?: emptyList(),
            message = MessagesMapper.mapMessages(input.messages)
        )
    }

    /**
     * Null input returns null rather than an empty list, so a caller such as
     * AvailablePaymentTypeMapper must supply its own default.
     */
    fun mapAll(input: List<BalancesResponse>?): List<Balances>? {
        return input?.map { mapBalance(it) }
    }
}
