/*
 * Converts payment provider items into DisplayPaymentMethod values for two lists. Available
 * methods drop two provider types and carry choice items and a formatted cash amount, while saved
 * methods are tagged SAVED and fill a smaller set of fields. For every icon, the given
 * PaymentIconSource is asked first and the item's own iconUrl is used when it returns null. Cash
 * amounts are formatted through the injected CurrencyFormatter.
 */
package app.payment

import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayChoice
import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentMethod
import app.money.formatMoney
import app.payment3.PaymentMethodItem as PaymentProvider
import app.payment3.PaymentMethodItem.Choice
import app.payment3.PaymentMethodItem.PaymentSource
import app.payment3.PaymentMethodItem.PaymentType
import app.payment3.PaymentMethodItem.PaymentProvider as ProviderType
import app.payments.view2.PaymentIconSource
import app.payments.view2.ResourcePaymentIconSource
import currency.CurrencyFormatter

internal class PaymentMethodMapper(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Input order is kept after filtering, and a missing fee becomes 0.0. The icon lookup here is
     * keyed by paymentType, unlike saved methods, which use choiceId.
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
                    paymentType = paymentProvider.paymentType,
                    displayName = paymentProvider.displayName,
                    choiceId = paymentProvider.choiceId,
                    subtitle = paymentProvider.subtitle,
                    displayChoice = paymentProvider.choice?.let { DisplayChoice(
                        type = it.type,
                        displayName = it.displayName,
                        items = it.toDisplayItems(iconUrlProvider),
                    ) },
                    iconUrl = iconUrlProvider.iconUriFor(paymentProvider.paymentType) ?: paymentProvider.iconUrl,
                    transactionFees = paymentProvider.fee?.value ?: 0.0,
                    isOnlinePayment = paymentProvider.isOnlinePayment,
                    isTippingForPaymentAllowed = paymentProvider.isTippingForPaymentAllowed,
                    hasNoServiceFeeForPayment = paymentProvider.hasNoServiceFeeForPayment,
                    hasOneClickPaymentDetails = paymentProvider.hasOneClickPaymentDetails,
                    supportsOneClickPayment = paymentProvider.supportsOneClickPayment,
                    isNewPaymentMethod = paymentProvider.isNewPaymentMethod,
                    source = PaymentSource.AVAILABLE,
                    formattedCashComposition = when {
                        // A cash amount is shown only for the CASH type with a non-null
                        // composition that has a selected amount. For example, a card provider
                        // gives null, and so does a CASH provider whose selectedAmount is null. A
                        // null currency is formatted as an empty string.
                        paymentProvider.paymentType != PaymentType.CASH.value -> null
                        cashComposition == null -> null
                        else -> cashComposition.selectedAmount?.let { amount ->
                            moneyFormatter.formatMoney(
                                value = amount,
                                currency = currency.orEmpty(),
                            )
                        }
                    }
                )
            }

    /**
     * A null list yields an empty list. Choice, cash and one-click fields are not passed, so they
     * keep DisplayPaymentMethod's defaults.
     */
    fun mapSavedPaymentMethods(
        paymentMethods: List<PaymentProvider>?,
        iconUrlProvider: PaymentIconSource = ResourcePaymentIconSource,
    ): List<DisplayPaymentMethod> = paymentMethods?.map { paymentMethod ->
        DisplayPaymentMethod(
            paymentType = paymentMethod.paymentType,
            displayName = paymentMethod.displayName,
            choiceId = paymentMethod.choiceId,
            subtitle = paymentMethod.subtitle,
            iconUrl = iconUrlProvider.iconUriFor(paymentMethod.choiceId) ?: paymentMethod.iconUrl,
            transactionFees = paymentMethod.fee?.value ?: 0.0,
            isOnlinePayment = paymentMethod.isOnlinePayment,
            isTippingForPaymentAllowed = paymentMethod.isTippingForPaymentAllowed,
            hasNoServiceFeeForPayment = paymentMethod.hasNoServiceFeeForPayment,
            source = PaymentSource.SAVED,
        )
    } ?: emptyList()

    /**
     * Each choice item keeps its id and name, and its icon is looked up by the item id, falling
     * back to the item's iconUrl.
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
     * Providers whose paymentType equals the JET_PAY or VOUCHER value are removed. Every other
     * provider passes through in its original order.
     */
    private fun List<PaymentProvider>.filterNotPermanentPaymentProviders() =
        filter { paymentProvider ->
            paymentProvider.paymentType !in listOf(
                ProviderType.JET_PAY.value,
                ProviderType.VOUCHER.value,
            )
        }
}
