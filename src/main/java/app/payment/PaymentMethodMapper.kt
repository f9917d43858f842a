package app.payment

import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayChoice
import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentMethod
import app.money.formatMoney
import app.payment3.PaymentProvider.Choice
import app.payment3.PaymentProvider.PaymentSource
import app.payment3.PaymentProvider.PaymentType
import app.payment3.PaymentProvider.ProviderType
import app.payments.view2.PaymentIconSource
import app.payments.view2.ResourcePaymentIconSource
import currency.CurrencyFormatter

/**
 * Turns PaymentProvider data into DisplayPaymentMethod entries for display. moneyFormatter is used
 * only to format the selected cash amount.
 */
internal class PaymentMethodMapper(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * JET_PAY and VOUCHER providers are dropped before mapping, so they never appear here. Every
     * result is marked AVAILABLE. A missing fee becomes 0.0. The icon is looked up by provider
     * type, falling back to the provider's own iconUrl.
     */
    fun mapPaymentProviders(
        paymentProviders: List<PaymentProvider>,
        cashComposition: CashComposition?,
        currency: String?,
        iconUrlProvider: PaymentIconSource = ResourcePaymentIconSource,
    ): List<DisplayPaymentMethod> =
        paymentProviders
            .filterNotPermanentPaymentProviders()
            .map { paymentProvider ->
                DisplayPaymentMethod(
                    type = paymentProvider.type,
                    displayName = paymentProvider.displayName,
                    id = paymentProvider.choiceId,
                    subtitle = paymentProvider.subtitle,
                    choice = paymentProvider.choice?.let { DisplayChoice(
                        id = it.type,
                        displayName = it.displayName,
                        items = it.toDisplayItems(iconUrlProvider),
                    ) },
                    iconUrl = iconUrlProvider.iconUriFor(paymentProvider.type) ?: paymentProvider.iconUrl,
                    transactionFees = paymentProvider.fee?.value ?: 0.0,
                    requiresTransaction = paymentProvider.isOnlinePayment,
                    isTippingAllowed = paymentProvider.isTippingForPaymentAllowed,
                    hasNoServiceFee = paymentProvider.hasNoServiceFeeForPayment,
                    hasOneClickPaymentDetails = paymentProvider.hasOneClickPaymentDetails,
                    supportsOneClickPayment = paymentProvider.supportsOneClickPayment,
                    isNewPaymentMethod = paymentProvider.isNewPaymentMethod,
                    paymentSource = PaymentSource.AVAILABLE,
                    formattedCashComposition = when {
                        // Only CASH providers get a formatted amount. With no composition or no
                        // selected amount the value is null.
                        paymentProvider.type != PaymentType.CASH.value -> null
                        cashComposition == null -> null
                        else -> cashComposition.selectedAmount?.let { amount ->
                            moneyFormatter.formatMoney(
                                amount = amount.toDouble(),
                                currency = currency,
                            )
                        }
                    }
                )
            }

    /**
     * A null list gives an empty list. Unlike mapPaymentProviders, nothing is filtered out, the
     * icon is looked up by choiceId rather than type, and no choice or cash amount is set.
     */
    fun mapSavedPaymentMethods(
        paymentMethods: List<PaymentProvider>?,
        iconUrlProvider: PaymentIconSource = ResourcePaymentIconSource,
    ): List<DisplayPaymentMethod> = paymentMethods?.map { paymentMethod ->
        DisplayPaymentMethod(
            type = paymentMethod.type,
            displayName = paymentMethod.displayName,
            id = paymentMethod.choiceId,
            subtitle = paymentMethod.subtitle,
            iconUrl = iconUrlProvider.iconUriFor(paymentMethod.choiceId) ?: paymentMethod.iconUrl,
            transactionFees = paymentMethod.fee?.value ?: 0.0,
            requiresTransaction = paymentMethod.isOnlinePayment,
            isTippingAllowed = paymentMethod.isTippingForPaymentAllowed,
            hasNoServiceFee = paymentMethod.hasNoServiceFeeForPayment,
            paymentSource = PaymentSource.SAVED,
        )
    } ?: emptyList()

    /**
     * Each item's icon is looked up by the item id, falling back to the item's own iconUrl.
     */
    private fun Choice.toDisplayItems(
        iconUriProvider: PaymentIconSource,
    ): List<DisplayItem> {
        return items.map { item ->
            DisplayItem(
                id = item.id,
                displayName = item.displayName,
                iconUrl = iconUriProvider.iconUriFor(item.id) ?: item.iconUrl,
            )
        }
    }

    /**
     * Matches on the raw type string against the provider type values.
     */
    private fun List<PaymentProvider>.filterNotPermanentPaymentProviders() =
        filter { paymentProvider ->
            paymentProvider.type !in listOf(
                ProviderType.JET_PAY.value,
                ProviderType.VOUCHER.value,
            )
        }
}
