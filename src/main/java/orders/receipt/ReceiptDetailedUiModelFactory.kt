/*
 * Builds the detailed receipt screen model for one order: restaurant header, item lines, an
 * ordered list of subtotal lines, the total and a payment summary. make is the only entry point.
 * It reads the two feature flags and builds the restricted-voucher helper once, then calls a chain
 * of Order extension builders. Most builders return a SubTotalUiModel or null, or a list of
 * nullable ones, and listOfNotNull collapses them. The payment section goes through
 * createPaymentSummary, which uses resolvePaymentMethod, createPaymentMethod and paymentIconFor to
 * map a payment item onto the private ReceiptPaymentMethod types. The class keeps no mutable
 * state; every value comes from the constructor collaborators or the Order passed in.
 */
package orders.receipt

import android.content.Context
import app.basket5.NorsaRix
import app.basket5.BulkDiscount
import app.basket5.GroupType
import app.basket5.Order
import app.basket5.PaymentItem
import app.basket5.PaymentMethod3 as PaymentType
import app.data.TimestampFormatter
import app.datetime2.DateParser
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.codes.CardFeeType
import app.order.codes.PartnerOfferType
import app.order.codes.FeeType as PaymentAdjustmentType
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptUiModel.PaymentUiModel
import app.receipt.ReceiptUiModel.ReceiptDetailedUiModel
import app.receipt.ReceiptUiModel.RestaurantImageUiModel
import app.receipt.ReceiptUiModel.SubTotalUiModel
import app.receipt.ReceiptUiModel.TotalUiModel
import app.resources.orders.OrdersStrings
import strings.OrderSummaryStrings
import app.branding2.BrandStringProvider
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CountryRestrictedVouchersFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import drawables.PieIconIds
import currency.CurrencyFormatter
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import order.model.FeeType
import order.model.ResolvedLocation
import order.tracking.OrderStatusChecker
import orders.map.PriceLabelFactory
import basket2.NorsaRix as RestrictedVoucherUseCase
import plus.display.PlusVariantLabelBuilder

/**
 * Every price label on the receipt comes from formatOrderValueUseCase, except the total and
 * membership amounts, which use moneyFormatter. orderStatusUtils is consulted both for the total
 * block and for the payment summary.
 */
internal class ReceiptDetailedUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
    private val receiptItemUiModelFactory: ReceiptItemUiModelFactory,
    private val refundUiModelFactory: RefundUiModelFactory,
    private val formatOrderValueUseCase: PriceLabelFactory,
    private val dateResolver: TimestampFormatter,
    private val navigator: OrderDetailsNavigation,
    private val orderStatusUtils: OrderStatusChecker,
    private val variantStringPicker: BrandStringProvider,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val checkoutRestrictedVouchersFeature: CountryRestrictedVouchersFeature,
    private val participantItemUiModelFactory: ParticipantItemUiModelFactory,
    private val cashbackFeature: CashbackFeature
) {

    /**
     * Each flag is read once per call, so all builders in the same call see the same value. The
     * returned model is assembled in a single expression, and the only lazy part is the logo
     * action, which runs later.
     */
    suspend fun make(order: Order, resolvedLocation: ResolvedLocation): ReceiptDetailedUiModel {
        val vouchers = order.paymentInfo.totals.vouchers
        val lineItems = order.basketInfo.items
        // The restricted-vouchers flag is only used to configure the RestrictedVoucherUseCase
        // below.
        val restrictedVouchersFeatureEnabled = checkoutRestrictedVouchersFeature.isFeatureEnabledSafe()
        // This summary is shared by the refund model and by every receipt item line, so both are
        // computed from the same voucher total and basket items.
        val summary = RestrictedVoucherUseCase(
            voucherTotal = vouchers,
            basketInfoItems = lineItems,
            isFeatureEnabled = restrictedVouchersFeatureEnabled,
        )
        // Cancelled or declined status drives two fields of the total. The membership amount is
        // only formatted when the order is cancelled and unlimitedDeliveryFee is above zero; for
        // example, a cancelled order with 3.99 shows it, while a delivered one gets null.
        // isCharged is the negation of the same status.
        val isOrderStateCancelled = orderStatusUtils.isCancelledOrDeclined(order.statusInfo.status)
        val isCashbackFeatureEnabled = cashbackFeature.isFeatureEnabledSafe()

        // The argument order of subTotalLines is the display order. Spread lists are inlined as
        // varargs, so listOfNotNull also drops the null entries produced inside the list builders.
        return ReceiptDetailedUiModel(
            restaurantName = order.restaurantInfo.name,
            restaurantImage = RestaurantImageUiModel(
                logoUrl = order.restaurantInfo.images?.thumbnail?.uri.orEmpty(),
                action = { context -> openReceiptLocation(order, resolvedLocation, context) },
            ),
            orderNumber = order.friendlyId,
            refundUiModel = refundUiModelFactory.toRefundUiModel(order.basketInfo, summary),
            receiptItems = when (order.basketInfo.basketMode) {
                // Item lines are only built for GroupType.NONE. Every other basket mode gets an
                // empty list, while participants is still filled from groupParticipants regardless
                // of the mode.
                GroupType.NONE -> order.basketInfo.summary
                    .createRestrictedVoucherItems(summary)
                    .toImmutableList()
                else -> persistentListOf()
            },
            total = TotalUiModel(
                briroTixMembership = order
                    .unlimitedDeliveryFee
                    ?.takeIf { isOrderStateCancelled && it > 0 }
                    ?.let { moneyFormatter.format(it) },
                total = moneyFormatter.format(order.paymentInfo.totals.totalToPay),
                isCharged = !isOrderStateCancelled
            ),
            participants = order.basketInfo.groupParticipants(participantItemUiModelFactory),
            subTotalLines = listOfNotNull(
                order.createMultibuyDiscountItem(),
                order.createSubtotalItem(),
                *order.createDepositItems().toTypedArray(),
                *order.createBagFeeItems().toTypedArray(),
                order.createServiceChargeItem(),
                order.createBriroTixFreeTrialItem(),
                order.createDeliveryFeeItem(),
                *order.createSmallOrderFeeItems().toTypedArray(),
                order.createTransactionCostItem(),
                order.createDeferredFeeItem(),
                order.createPartnerDiscountItem(),
                order.createPaidByVoucherItem(),
                order.createLanraLiaItem(),
                order.createBriroTixCreditItem(),
                order.createPaidByCreditItem(),
                *order.createWeldeTorItems(isCashbackFeatureEnabled).toTypedArray(),
                order.createTipItem(),
                *order.createDonationItems().toTypedArray(),
                *order.createOtherDiscountItems().toTypedArray(),
            ).toImmutableList(),
            orderDate = dateResolver.formatLongDate(
                DateParser.parse(order.timestamp),
                order.consumerInfo.timeZone
            ),
            payment = createPaymentSummary(order)
        )
    }

    /**
     * Extension on basketInfo.summary. It maps each item to one receipt line in the original
     * order, and every line gets the same RestrictedVoucherUseCase instance.
     */
    private fun NorsaRix.createRestrictedVoucherItems(
        restrictedVoucherUseCase: RestrictedVoucherUseCase
    ): List<ReceiptItemUiModel> =
        items.map { receiptItemUiModelFactory.toReceiptItemUiModel(it, restrictedVoucherUseCase) }

    /**
     * Never returns null, so the subtotal line is present on every receipt, even for a zero
     * subtotal.
     */
    private fun Order.createSubtotalItem(): SubTotalUiModel {
        return SubTotalUiModel(
            name = UiText.resource(OrderSummaryStrings.order_summary_label_subtotal_order),
            price = formatOrderValueUseCase.createPriceLabel(
                value = paymentInfo.totals.subtotal,
                isRequired = true
            )
        )
    }

    private fun Order.createTipItem(): SubTotalUiModel? {
        // The label is formatted before the check and then discarded when the tip is zero or
        // negative.
        val tip = paymentInfo.totals.tips
        val item = SubTotalUiModel(
            name = UiText.resource(OrderSummaryStrings.order_summary_label_tip),
            price = formatOrderValueUseCase.createPriceLabel(tip)
        )
        return when {
            tip > 0 -> item
            else -> null
        }
    }

    // Adjustments whose type matches none of the known fee types
    private fun Order.createOtherDiscountItems(): List<SubTotalUiModel?> {
        // An adjustment is kept only if its type string equals no FeeType.value. Any adjustment
        // with a known fee type is therefore left out here.
        return basketInfo.adjustments.filter {
            FeeType.entries.none { type -> type.value == it.adjustmentType }
        }.map {
            val item = SubTotalUiModel(
                name = UiText.text(it.name),
                price = formatOrderValueUseCase.createPriceLabel(it.price)
            )
            // Zero or negative prices become null, and make drops those entries.
            when {
                it.price > 0 -> item
                else -> null
            }
        }
    }

    /**
     * The let only names the value, since vouchers is read as non-null here. The label text comes
     * from the brand provider formatting a string resource into plain text.
     */
    private fun Order.createPaidByVoucherItem(): SubTotalUiModel? =
        paymentInfo.totals.vouchers.let { voucherPrice ->
            val item = SubTotalUiModel(
                name = UiText.text(variantStringPicker.formatBrandName(OrderSummaryStrings.order_summary_label_paid_by_voucher)),
                price = formatOrderValueUseCase.createPriceLabel(
                    value = voucherPrice,
                    isDiscount = true
                ),
            )

            when {
                voucherPrice > 0 -> item
                else -> null
            }
        }

    /**
     * Only the first ACCOUNT_CREDIT item is used. The label shows value plus fee plus deferredFee,
     * but visibility depends on value alone. For example, value 5.0 with fee 0.5 shows 5.5, while
     * value 0.0 with fee 0.5 gives null.
     */
    private fun Order.createPaidByCreditItem(): SubTotalUiModel? =
        paymentInfo.paymentItems
            .firstOrNull { it.paymentType == PaymentType.ACCOUNT_CREDIT }
            ?.let {
                val item = SubTotalUiModel(
                    name = UiText.resource(OrderSummaryStrings.order_summary_label_paid_by_credit),
                    price = formatOrderValueUseCase.createPriceLabel(
                        value = it.value + it.fee + it.deferredFee,
                        isDiscount = true
                    )
                )
                when {
                    it.value > 0 -> item
                    else -> null
                }
            }

    /**
     * A non-null delivery fee is always shown, including zero. Free delivery switches to the
     * BriroTix style and turns off the shortest price form.
     */
    private fun Order.createDeliveryFeeItem(): SubTotalUiModel? {
        // A null delivery fee means no line at all.
        return paymentInfo.fees.delivery?.let { deliveryFeeValue ->
            val hasFreeDelivery = hasUnlimitedFreeDelivery()
            SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_delivery_fee),
                price = formatOrderValueUseCase.createPriceLabel(
                    value = deliveryFeeValue,
                    isRequired = !hasFreeDelivery,
                    showFree = hasFreeDelivery
                ),
                priceStyle = if (hasFreeDelivery) {
                    SubTotalUiModel.PriceStyle.BriroTixExclusive
                } else {
                    SubTotalUiModel.PriceStyle.Default
                }
            )
        }
    }

    /**
     * Null or non-positive transaction cost gives no line.
     */
    private fun Order.createTransactionCostItem(): SubTotalUiModel? {
        return paymentInfo.fees.transactionCost?.let {
            val item = SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_transaction_cost),
                price = formatOrderValueUseCase.createPriceLabel(it)
            )

            when {
                it > 0 -> item
                else -> null
            }
        }
    }

    /**
     * Same rule as the transaction cost: null or non-positive gives no line.
     */
    private fun Order.createDeferredFeeItem(): SubTotalUiModel? {
        return paymentInfo.fees.deferredPayment?.let {
            val item = SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_deferred_fee),
                price = formatOrderValueUseCase.createPriceLabel(it)
            )

            when {
                it > 0 -> item
                else -> null
            }
        }
    }

    /**
     * Both discounts and its bulk field can be null, and either case yields null. The style is
     * decided from the benefits of basketInfo.bulkDiscounts, not from the discount value.
     */
    private fun Order.createMultibuyDiscountItem() =
        basketInfo.discounts?.bulk?.let { discountValue ->
            val hasPartnerExclusiveOffer = hasPartnerExclusiveBulkDiscount(basketInfo.bulkDiscounts)
            val item = SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_discount_multibuy),
                price = formatOrderValueUseCase.createPriceLabel(
                    value = discountValue,
                    isDiscount = true
                ),
                priceStyle = if (hasPartnerExclusiveOffer) {
                    SubTotalUiModel.PriceStyle.BriroTixExclusive
                } else {
                    SubTotalUiModel.PriceStyle.Default
                }
            )
            when {
                discountValue > 0 -> item
                else -> null
            }
        }

    /**
     * Produces one line per small order fee adjustment, in basket order. Each line uses the
     * adjustment's own name, and prices at or below zero become null.
     */
    private fun Order.createSmallOrderFeeItems(): List<SubTotalUiModel?> {
        return basketInfo.adjustments
            .filter { FeeType.fromValue(it.adjustmentType) == FeeType.SMALL_ORDER_FEE }
            .map {
                val item = SubTotalUiModel(
                    name = UiText.text(it.name),
                    price = formatOrderValueUseCase.createPriceLabel(it.price)
                )
                when {
                    it.price > 0 -> item
                    else -> null
                }
            }
    }

    /**
     * A null service charge is treated as 0.0. Only an exact zero returns early, so a negative
     * charge still produces a line.
     */
    private fun Order.createServiceChargeItem(): SubTotalUiModel? {
        val serviceCharge = paymentInfo.fees.serviceCharge ?: 0.0
        if (serviceCharge.equals(0.0)) return null

        val price = formatOrderValueUseCase.createPriceLabel(serviceCharge)
        // A card fee adjustment with a description replaces the generic service charge label
        val description = paymentInfo.adjustment
            ?.firstOrNull {
                it.adjustmentType == PaymentAdjustmentType.FEE.value &&
                        it.reference == CardFeeType.CARD_FEE.value &&
                        it.description.isNotEmpty()
            }
            ?.description
            ?: return SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_service_charge),
                price = price
            )

        // Reached only when a matching card fee description was found; the price is the same
        // service charge amount.
        return SubTotalUiModel(
            name = UiText.text(description),
            price = price
        )
    }

    /**
     * Produces one line per bag fee adjustment, in basket order, named by the adjustment and
     * dropped when the price is not positive.
     */
    private fun Order.createBagFeeItems(): List<SubTotalUiModel?> {
        return basketInfo.adjustments
            .filter { FeeType.fromValue(it.adjustmentType) == FeeType.BAG_FEE }
            .map {
                val item = SubTotalUiModel(
                    name = UiText.text(it.name),
                    price = formatOrderValueUseCase.createPriceLabel(it.price)
                )
                when {
                    it.price > 0 -> item
                    else -> null
                }
            }
    }

    /**
     * Produces one line per deposit adjustment, in basket order, with the same positivity rule as
     * bag fees.
     */
    private fun Order.createDepositItems(): List<SubTotalUiModel?> {
        return basketInfo.adjustments
            .filter { FeeType.fromValue(it.adjustmentType) == FeeType.DEPOSIT }
            .map {
                val item = SubTotalUiModel(
                    name = UiText.text(it.name),
                    price = formatOrderValueUseCase.createPriceLabel(it.price)
                )
                when {
                    it.price > 0 -> item
                    else -> null
                }
            }
    }

    private fun Order.createDonationItems(): List<SubTotalUiModel?> {
        // Donations come from paymentInfo.adjustment rather than basket adjustments. A null list
        // yields an empty result through orEmpty. Each line uses the description as its name and
        // is coloured green.
        return paymentInfo.adjustment?.filter {
            PaymentAdjustmentType.fromValue(it.adjustmentType) == PaymentAdjustmentType.DONATION
        }?.map {
            val item = SubTotalUiModel(
                name = UiText.text(it.description),
                price = formatOrderValueUseCase.createPriceLabel(it.price),
                textColor = SubTotalUiModel.TextColor.Green
            )
            when {
                it.price > 0 -> item
                else -> null
            }
        }.orEmpty()
    }

    /**
     * Present whenever unlimitedDeliveryFee is non-null, even at zero. hasBriroTixMembership picks
     * between the trial label and the plain plus label.
     */
    private fun Order.createBriroTixFreeTrialItem(): SubTotalUiModel? {
        return unlimitedDeliveryFee?.let { deliveryFee ->
            SubTotalUiModel(
                name = if (hasBriroTixMembership()) {
                    // The plus variant name is passed as the argument of the free-trial string
                    // resource.
                    val plusName = brandPlusNameUseCase.variantWithPlus
                    UiText.resource(
                        OrdersStrings.orders_jet_plus_free_trial,
                        FormatArg.StringArg(plusName)
                    )
                } else {
                    // The non-member branch takes its label from buildLabel(false) instead of a
                    // string resource.
                    brandPlusNameUseCase.buildLabel(false)
                },
                price = formatOrderValueUseCase.createPriceLabel(
                    value = deliveryFee,
                    isRequired = true
                ),
                priceStyle = SubTotalUiModel.PriceStyle.BriroTixExclusive
            )
        }
    }

    /**
     * Unlike LanraLia and account credit, this shows the value alone and has no positivity check, so
     * a zero credit payment still gets a line.
     */
    private fun Order.createBriroTixCreditItem(): SubTotalUiModel? =
        paymentInfo.paymentItems
            .firstOrNull { it.paymentType == PaymentType.JET_PLUS_CREDIT }
            ?.let {
                // The price shows it.value only; fee and deferredFee are not added, unlike the
                // credit and LanraLia lines.
                SubTotalUiModel(
                    name = UiText.text(it.displayName),
                    price = formatOrderValueUseCase.createPriceLabel(
                        value = it.value,
                        isDiscount = true
                    ),
                    priceStyle = SubTotalUiModel.PriceStyle.BriroTixExclusive
                )
            }

    /**
     * Only the first JET_PAY payment item is used. Like account credit, the label sums value, fee
     * and deferredFee, and the line is kept only when value is above zero. The takeIf parameter is
     * ignored so that it still refers to the payment item.
     */
    private fun Order.createLanraLiaItem(): SubTotalUiModel? =
        paymentInfo.paymentItems
            .firstOrNull { it.paymentType == PaymentType.JET_PAY }
            ?.let {
                SubTotalUiModel(
                    name = UiText.text(it.displayName),
                    price = formatOrderValueUseCase.createPriceLabel(
                        value = it.value + it.fee + it.deferredFee,
                        isDiscount = true
                    )
                ).takeIf { _ -> it.value > 0 }
            }

    /**
     * Produces one line per STAMP_CARD adjustment. With cashback enabled, every line gets the
     * fixed cashback label instead of the adjustment name. A line is kept for any non-zero price,
     * so negative amounts are shown too. For example, -2.0 is kept and 0.0 is dropped.
     */
    private fun Order.createWeldeTorItems(isCashbackFeatureEnabled: Boolean) =
        basketInfo.adjustments
            .filter { FeeType.fromValue(it.adjustmentType) == FeeType.STAMP_CARD }
            .map {
                SubTotalUiModel(
                    name = if (isCashbackFeatureEnabled) {
                        UiText.resource(OrderSummaryStrings.order_summary_label_cashback)
                    } else {
                        UiText.text(it.name)
                    },
                    price = formatOrderValueUseCase.createPriceLabel(
                        value = it.price,
                        isRequired = true
                    ),
                ).takeIf { _ -> it.price != 0.0 }
            }

    /**
     * True when any benefit of any bulk discount is PARTNER_EXCLUSIVE_OFFERS; an empty list gives
     * false.
     */
    private fun hasPartnerExclusiveBulkDiscount(bulkDiscounts: List<BulkDiscount>): Boolean =
        bulkDiscounts.flatMap { it.benefits }
            .contains(PartnerOfferType.PARTNER_EXCLUSIVE_OFFERS)

    /**
     * Same check as above, but over basketInfo.offers. It styles the restaurant discount line.
     */
    private fun Order.hasPartnerBriteNex() =
        basketInfo.offers.flatMap { it.benefits }
            .contains(PartnerOfferType.PARTNER_EXCLUSIVE_OFFERS)

    /**
     * The card type is uppercased before matching, so "visa" and "Visa" both map to Visa, and "MC"
     * is an alias for Mastercard. PAYPAL ignores the digits. Any other non-null type becomes
     * NoIconPayment with the raw, non-uppercased text; for example, "Diners" with digits "4242"
     * gives "Diners •••• 4242". A null cardType gives null.
     */
    private fun createPaymentMethod(item: PaymentItem): ReceiptPaymentMethod? {
        with(item) {
            return when (cardType?.uppercase()) {
                "AMEX" -> ReceiptPaymentMethod.Amex(lastCardDigits.dotNotation())
                "VISA" -> ReceiptPaymentMethod.Visa(lastCardDigits.dotNotation())
                "MASTERCARD", "MC" -> ReceiptPaymentMethod.Mastercard(lastCardDigits.dotNotation())
                "MAESTRO" -> ReceiptPaymentMethod.Maestro(lastCardDigits.dotNotation())
                "DK" -> ReceiptPaymentMethod.Card("Dankort", lastCardDigits.dotNotation())
                "VISADK" -> ReceiptPaymentMethod.Card("VISA/Dankort", lastCardDigits.dotNotation())
                "APPLEPAY" -> ReceiptPaymentMethod.ApplePay(lastCardDigits.dotNotation())
                "GOOGLEPAY" -> ReceiptPaymentMethod.GooglePay(lastCardDigits.dotNotation())
                "PAYPAL" -> ReceiptPaymentMethod.Paypal
                else -> cardType?.let { ReceiptPaymentMethod.NoIconPayment(it, lastCardDigits.dotNotation()) }
            }
        }
    }

    // Account credit and voucher payments are shown as subtotal lines, not as the payment method
    private fun resolvePaymentMethod(order: Order): ReceiptPaymentMethod? =
        order.paymentInfo.paymentItems.filter {
            // Items are compared by their method value string, and only the first remaining item
            // is used. If all items are credit or voucher, the result is null.
            it.paymentMethod.value !in listOf(
                app.basket5.PaymentMethod2.ACCOUNT_CREDIT.value,
                app.basket5.PaymentMethod2.VOUCHER.value,
            )
        }.firstOrNull()?.let { paymentItem ->
            when (paymentItem.paymentType) {
                // With no specific payment type, the generic payment method decides the display.
                // Cash and Interac are mapped directly, CARD goes to the card type mapping, and
                // any other method yields null.
                PaymentType.NONE -> {
                    when (paymentItem.paymentMethod) {
                        app.basket5.PaymentMethod2.CASH -> ReceiptPaymentMethod.Cash
                        app.basket5.PaymentMethod2.CARD -> createPaymentMethod(paymentItem)
                        // Interac is shown with the generic card icon, and its text is the enum's
                        // own value string.
                        app.basket5.PaymentMethod2.INTERAC -> ReceiptPaymentMethod.Card(
                            cardText = app.basket5.PaymentMethod2.INTERAC.value,
                            lastDigits = paymentItem.lastCardDigits.dotNotation()
                        )

                        else -> null
                    }
                }

                else -> ReceiptPaymentMethod.OneAppPayment(
                    paymentItem.displayName,
                    paymentIconFor(paymentItem.paymentType)
                )
            }
        }

    /**
     * Prefixes the digits with four bullets, so "1234" becomes "•••• 1234". Null becomes an empty
     * string, which leaves a trailing space in the Card and NoIconPayment texts.
     */
    private fun String?.dotNotation() =
        this?.let { "•••• $it" }.orEmpty()

    /**
     * Invoked from the restaurant image action, so navigation only happens once a Context is
     * supplied.
     */
    private fun openReceiptLocation(order: Order, location: ResolvedLocation, context: Context) =
        navigator.openOrderMap(context, order, location)

    /**
     * Each subtype fixes its text and icon in the constructor. createPaymentSummary reads only
     * these two fields.
     */
    private sealed class ReceiptPaymentMethod(val text: UiText, val icon: Int?) {

        data object Paypal : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_paypal),
            icon = PieIconIds.ic_pie_payment_card_paypal_filled
        )

        data class Visa(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_visa, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_visa_filled
        )

        data class Mastercard(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_mastercard, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_mastercard_filled
        )

        data class Amex(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_amex, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_amex_filled
        )

        data class Maestro(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_maestro, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_maestro_filled
        )

        data class GooglePay(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_google_pay, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_googlepay_filled
        )

        data class ApplePay(val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.payment_type_apple_pay, FormatArg.StringArg(lastDigits)),
            icon = PieIconIds.ic_pie_payment_card_applepay_filled
        )

        // The icon comes from paymentIconFor and can be null, for example for JET_PLUS_CREDIT.
        data class OneAppPayment(val cardText: String, val paymentIcon: Int?) : ReceiptPaymentMethod(
            text = UiText.text(cardText),
            icon = paymentIcon
        )

        data object Cash : ReceiptPaymentMethod(
            text = UiText.resource(OrderSummaryStrings.order_summary_label_paid_by_cash),
            icon = PieIconIds.ic_pie_payment_card_cash_filled
        )

        // Used only for unrecognised card types, and it never carries an icon.
        data class NoIconPayment(val cardText: String, val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.text("$cardText $lastDigits"),
            icon = null
        )

        // Shares the generic credit card icon; it is used for Dankort, VISA/Dankort and Interac.
        data class Card(val cardText: String, val lastDigits: String) : ReceiptPaymentMethod(
            text = UiText.text("$cardText $lastDigits"),
            icon = PieIconIds.ic_pie_payment_card_credit_card_filled
        )
    }

    /**
     * The when is used as an expression without an else, so any new PaymentType constant must be
     * given a branch here before the code compiles.
     */
    private fun paymentIconFor(paymentType: PaymentType): Int? = when (paymentType) {
        PaymentType.CASH -> PieIconIds.ic_pie_payment_card_cash_filled
        PaymentType.CONECS_SODEXO -> PieIconIds.ic_pie_payment_card_sodexo_filled
        PaymentType.CREDIT_CARD -> PieIconIds.ic_pie_payment_card_credit_card_filled
        PaymentType.HOME_CREDIT_CARD -> PieIconIds.ic_pie_payment_card_credit_card_filled
        PaymentType.PAY_PAL -> PieIconIds.ic_pie_payment_card_paypal_filled
        PaymentType.PAY_PAL_BRAINTREE -> PieIconIds.ic_pie_payment_card_paypal_filled
        PaymentType.AMAZON_PAY -> PieIconIds.ic_pie_payment_card_amazon
        PaymentType.BIT_PAY -> PieIconIds.ic_pie_payment_card_bitpay_filled
        PaymentType.POST_FINANCE -> PieIconIds.ic_pie_payment_card_postfinance_filled
        PaymentType.PAY_U -> PieIconIds.ic_pie_payment_card_payu_filled
        PaymentType.CONECS_BIMPLI -> PieIconIds.ic_pie_payment_card_bimpli_filled
        PaymentType.CONECS_UP -> PieIconIds.ic_pie_payment_card_up_filled
        PaymentType.HOME_DEBIT_CARD -> PieIconIds.ic_pie_payment_card_debit_card_home_filled
        PaymentType.JET_PAY -> PieIconIds.ic_pie_payment_card_lanralia_filled
        PaymentType.I_DEAL -> PieIconIds.ic_pie_payment_card_ideal_filled
        PaymentType.MOBILE_PAY -> PieIconIds.ic_pie_payment_card_mobilepay_filled
        PaymentType.AFTER_PAY -> PieIconIds.ic_pie_payment_thumbnail_afterpay
        PaymentType.SOFORT -> PieIconIds.ic_pie_payment_card_sofort_filled
        PaymentType.OPEN_BANKING -> PieIconIds.ic_pie_payment_card_instant_bank
        PaymentType.GIFT_CARD, PaymentType.VOUCHER, PaymentType.MEAL_VOUCHER -> PieIconIds.ic_pie_payment_card_voucher_filled
        PaymentType.EPS -> PieIconIds.ic_pie_payment_card_eps_filled
        PaymentType.GOOGLE_PAY -> PieIconIds.ic_pie_payment_card_googlepay_filled
        PaymentType.TWINT -> PieIconIds.ic_pie_payment_card_twint_filled
        PaymentType.APPLE_PAY -> PieIconIds.ic_pie_payment_card_applepay_filled
        PaymentType.ACCOUNT_CREDIT -> PieIconIds.ic_pie_payment_card_account_credit_filled
        // These two types have no icon, so their OneAppPayment shows text only.
        PaymentType.JET_PLUS_CREDIT -> null
        PaymentType.NONE -> null
    }

    /**
     * An order counts as a cash payment when any item has type CASH, or has type NONE with method
     * value CASH. The && binds tighter than ||, so the NONE condition only pairs with the method
     * check. An empty item list gives false.
     */
    private fun Order.hasCashPayment(): Boolean {
        if (paymentInfo.paymentItems.isEmpty()) return false

        return paymentInfo.paymentItems.any {
            it.paymentType == PaymentType.CASH ||
                    it.paymentType == PaymentType.NONE && it.paymentMethod.value == app.basket5.PaymentMethod2.CASH.value
        }
    }

    /**
     * Both discounts and its restaurant field are nullable. The style depends on partner-exclusive
     * benefits in the basket offers, and only positive discounts produce a line.
     */
    private fun Order.createPartnerDiscountItem() =
        basketInfo.discounts?.restaurant?.let { discountValue ->
            val hasPartnerExclusiveDiscount = hasPartnerBriteNex()
            val item = SubTotalUiModel(
                name = UiText.resource(OrderSummaryStrings.order_summary_label_discount_restaurant),
                price = formatOrderValueUseCase.createPriceLabel(
                    value = discountValue,
                    isDiscount = true
                ),
                priceStyle = if (hasPartnerExclusiveDiscount) {
                    SubTotalUiModel.PriceStyle.BriroTixExclusive
                } else {
                    SubTotalUiModel.PriceStyle.Default
                }
            )

            when {
                discountValue > 0 -> item
                else -> null
            }
        }

    private fun createPaymentSummary(order: Order): PaymentUiModel? {
        // A zero or negative amount to pay hides the whole payment section.
        if (order.paymentInfo.totals.totalToPay <= 0) return null

        // Cash orders never count as finished, so while the order is not cancelled they keep the
        // to-be-paid label.
        val isOrderFinished = orderStatusUtils.isInProgress(order.statusInfo.status).not() && order.hasCashPayment().not()
        // This flag is true whenever the status is neither cancelled nor declined, including
        // completed orders.
        val isOrderPending = orderStatusUtils.isCancelledOrDeclined(order.statusInfo.status).not()
        val paymentStatus = paymentStatusLabel(isOrderFinished, isOrderPending)
        val paymentMethod = resolvePaymentMethod(order)
        // A cancelled order always gets a model, even with no resolved method. An order that is
        // not cancelled needs a resolved method or the section is null.
        val hasPaymentMethod = paymentMethod != null || isOrderPending.not()

        // A cancelled order hides both icon and name. For example, a cancelled card order shows
        // only the not-charged title.
        val paymentIcon = paymentMethod
            .takeIf { isOrderPending }
            ?.icon

        val paymentName = paymentMethod
            .takeIf { isOrderPending }
            ?.text

        return PaymentUiModel(
            title = paymentStatus,
            icon = paymentIcon,
            name = paymentName
        ).takeIf { hasPaymentMethod }
    }

    /**
     * Returns one of three OrderSummaryStrings entries. When the order is not cancelled, a
     * finished order gets paid_by and an unfinished one gets to_be_paid_by. A cancelled order gets
     * not_charged whatever the finished flag is.
     */
    private fun paymentStatusLabel(isOrderFinished: Boolean, isOrderPending: Boolean) = when {
        isOrderPending && isOrderFinished -> OrderSummaryStrings.order_summary_label_paid_by
        isOrderPending && isOrderFinished.not() -> OrderSummaryStrings.order_summary_label_to_be_paid_by
        else -> OrderSummaryStrings.order_summary_label_not_charged
    }
}
