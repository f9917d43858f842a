/*
 * Turns checkout moments into analytics events: tips, vouchers, payment methods, address notices,
 * map pins and delivery options. Each method builds the context objects its event needs from plain
 * arguments and hands one finished event to the injected JetEventTracker. The class keeps no state
 * beyond that tracker and a fixed name, so its methods can be called in any order, and each track
 * method makes exactly one trackEvent call. Most money values are passed through
 * roundUpToTwoDecimals before they go into a context: basket totals, fees, tips, vouchers and
 * benefit prices. The instance also works as a () -> String that returns its own name.
 */
package app.checkout.analytics

import analytics.checkout.CheckoutTipAlertViewEvent as AlertViewEvent
import analytics.checkout.CheckoutAddressAccuracyNoticeViewEvent
import analytics.checkout.CheckoutAddressCriticalNoticeErrorEvent
import analytics.checkout.CheckoutAddressCriticalNoticeViewEvent
import analytics.checkout.CheckoutAddressInfoNoticeViewEvent
import analytics.checkout.CheckoutFormStartEvent
import analytics.checkout.CheckoutFormViewEvent
import analytics.checkout.CheckoutMapValidationDismissEvent
import analytics.checkout.CheckoutMapValidationSelectEvent
import analytics.checkout.CheckoutMapValidationViewEvent
import analytics.checkout.CheckoutValidationErrorEvent
import analytics.checkout.CheckoutValidationErrorEvent2
import analytics.checkout.CheckoutViewEvent
import analytics.checkout.CheckoutVoucherEvent
import analytics.checkout.DeliveryOptionsContentSelect as ContentSelectEvent
import analytics.checkout.DeliveryOptionsError as DeliveryOptionsErrorEvent
import analytics.checkout.DeliveryOptionsLoadEvent
import analytics.checkout.DeliveryOptionsSelectEvent
import analytics.checkout.CheckoutTipFormErrorEvent as FormErrorEvent
import analytics.checkout.CheckoutTipFormSubmitEvent as FormSubmitEvent
import analytics.checkout.BriroTixConsentEvent
import analytics.checkout.OrderSubmitEvent
import analytics.checkout.CheckoutTipAddEvent as TipAddEvent
import analytics.checkout.CheckoutTipContentViewEvent as TipContentViewEvent
import analytics.checkout.CheckoutTipErrorEvent as TipErrorEvent

import app.analytics.location.AddressType
import app.credits.tracking.toTrackingName
import app.data.roundUpToTwoDecimals
import app.landavel.BriroTixCreditOption

import com.privomex.analytics.model.ContextApiV1_0_0;
import com.privomex.analytics.model.ContextComponentV1_0_1;
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0;
import com.privomex.analytics.model.ContextContentV1_0_1;
import com.privomex.analytics.model.ContextErrorV1_0_0;
import com.privomex.analytics.model.ContextVoucherV2_0_2;
import com.privomex.analytics.model.cust.ContextBasketV1_0_2;
import com.privomex.analytics.model.cust.ContextBasketV1_0_4;
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_2;
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3;
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0;
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1;
import com.privomex.analytics.model.cust.ContextPaymentV1_0_2;
import com.privomex.analytics.model.cust.ContextTipV1_0_0;
import com.privomex.analytics.model.cust.checkout.ContextPaymentMethodModalV1_0_0;
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_0;
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1;
import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0;
import com.renvalio.analytics.snowplowtracker.context.Team;
import com.renvalio.analytics.tracker.JetEventTracker;

import tracking.FreeDeliveryBenefit as DeliveryBenefit;
import app.freedelivery.FreeDeliveryBanner as DeliveryBenefitExtension;
import tracking.DeliveryOptionDetails as DeliveryOptionsTrackingModel;

import payment.options.PaymentOptionsSnowplowEvent;

import kotlin.Pair;

/**
 * Implementing () -> String lets an instance be passed wherever a function of that type is
 * expected, and invoke delegates to nameProvider. The constructor's eventTracker receives every
 * event built in this class.
 */
internal class CheckoutStandardisedEventTracker(private val eventTracker: JetEventTracker) : () -> String {
    /**
     * A fixed lambda backs invoke, so calling the instance yields the literal class name however
     * it is referenced.
     */
    private val nameProvider: () -> String = { "CheckoutStandardisedEventTracker" }

    /**
     * Records the choice of a one-time purchase delivery option. The pair's first and second
     * values go, in that order, into the two positional arguments of ContextPlusBenefitV1_0_0.
     */
    fun trackPlusBenefit(
        plusBenefitData: Pair<String, Double>,
    ) {
        // The fulfillment is hard-coded to delivery with the PLUSFREEDELIVERY option, whatever the
        // caller's basket state.
        val fulfillment = ContextFulfillmentV1_0_3(
            method = ContextFulfillmentV1_0_3.Method.DELIVERY,
            deliveryOption = ContextFulfillmentV1_0_3.DeliveryOption.PLUSFREEDELIVERY,
        )
        val benefit = ContextPlusBenefitV1_0_0(
            plusBenefitData.first,
            plusBenefitData.second,
        )

        eventTracker.trackEvent(
            DeliveryOptionsSelectEvent.DeliveryOptionsSelectOneTimePurchase(
                fulfillmentContext = fulfillment,
                plusBenefitContext = benefit,
            ),
        )
    }

    /**
     * Builds the order-submit event from the full checkout state. Optional contexts fall to null
     * when their inputs are absent: the tip when its amount is not positive, the voucher when
     * voucherCode is null, and the benefit and plus contexts when no benefit argument is given.
     * Payment methods and credit options are each mapped one-to-one into lists, so empty inputs
     * give empty lists rather than null.
     */
    fun trackOrderPlaced(
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
        paymentMethod: List<Pair<String, Double>>,
        creditOptions: List<BriroTixCreditOption>,
        tipAmount: Double,
        voucherCode: String?,
        voucherAmount: Double,
        minimumOrderValue: Double,
        deliveryBenefit: DeliveryBenefit?,
        oneTimePurchase: Pair<String, Double>?,
        deliveryBenefitExtension: DeliveryBenefitExtension?,
    ) {
        // Only a strictly positive tip produces a SUCCESS tip context. For example, tipAmount 2.5
        // yields a context with amount 2.5, while 0.0 or a negative value yields null and no tip
        // is reported.
        val tipContext = if (tipAmount > 0) {
            ContextTipV1_0_0(status = ContextTipV1_0_0.Status.SUCCESS, amount = tipAmount)
        } else {
            null
        }

        // voucherAmount is used only when a code is present. With a null code the amount is
        // discarded and the event carries no voucher context.
        val voucherContext = voucherCode?.let { code ->
            ContextVoucherV2_0_2(code = code, amount = voucherAmount)
        }
        // The partner context fills only the id and the minimum order value. The second and fourth
        // positional arguments stay null.
        val partnerContext = ContextPartnerV1_0_0(
            id = partnerId,
            null,
            minimumOrderValue = minimumOrderValue.roundUpToTwoDecimals(),
            null,
        )
        // Total, delivery fee and service fee are each rounded separately before they go into the
        // basket context.
        val basketContext = ContextBasketV1_0_2(
            id = basketId,
            total = basketTotal.roundUpToTwoDecimals(),
            deliveryFee = deliveryFee.roundUpToTwoDecimals(),
            serviceFee = serviceFee.roundUpToTwoDecimals(),
        )
        // PLUSFREEDELIVERY is chosen when a delivery benefit belongs to a plus member, or when any
        // extension is present. A non-member deliveryBenefit with a null extension leaves the
        // option null.
        val fulfillmentContext = ContextFulfillmentV1_0_3(
            method = fulfillmentMethod,
            deliveryOption = if ((deliveryBenefit != null && deliveryBenefit.isPlusMember) || deliveryBenefitExtension != null) {
                ContextFulfillmentV1_0_3.DeliveryOption.PLUSFREEDELIVERY
            } else {
                null
            },
        )
        // Builds one payment context per pair, with the first value as the method and the second
        // as the amount. A split payment of ("card", 12.0) and ("voucher", 3.0) yields two
        // contexts. The lambda parameter shadows the list's name.
        val paymentContext = paymentMethod.map { paymentMethod ->
            ContextPaymentV1_0_1(
                method = paymentMethod.first,
                amount = paymentMethod.second.roundUpToTwoDecimals(),
                null,
            )
        }

        // The deliveryBenefit takes priority. When it and the extension are both present, only the
        // deliveryBenefit's voucher id and amount are reported, and the extension's voucherCode is
        // ignored.
        val voucherExtension = when {
            deliveryBenefit != null -> ContextVoucherV2_0_2(
                code = deliveryBenefit.freeDeliveryVoucherId,
                amount = deliveryBenefit.freeDeliveryVoucherAmount,
            )
            deliveryBenefitExtension != null -> ContextVoucherV2_0_2(
                code = deliveryBenefitExtension.voucherCode,
                amount = deliveryBenefitExtension.buyBenefit,
            )
            else -> null
        }
        // A one-time purchase wins over the extension, and its pair becomes a PURCHASE benefit.
        // Only without one does an extension produce a REACTIVATE benefit from its duration and
        // price. When both are present, the extension still sets PLUSFREEDELIVERY above while the
        // plus benefit reports the purchase.
        val newSubscriptionPlusBenefit = when {
            oneTimePurchase != null -> ContextPlusBenefitV1_0_1(
                id = oneTimePurchase.first,
                price = oneTimePurchase.second,
                status = ContextPlusBenefitV1_0_1.Status.PURCHASE,
            )
            deliveryBenefitExtension != null -> ContextPlusBenefitV1_0_1(
                id = deliveryBenefitExtension.duration,
                price = deliveryBenefitExtension.price,
                status = ContextPlusBenefitV1_0_1.Status.REACTIVATE,
            )
            else -> null
        }
        // Credit contexts are built inline, one per option, from its applied amount, its available
        // balance and its type mapped through toTrackingName.
        eventTracker.trackEvent(
            OrderSubmitEvent(
                tipContext = tipContext,
                voucherContext = voucherContext,
                partnerContext = partnerContext,
                basketContext = basketContext,
                fulfillmentContext = fulfillmentContext,
                paymentContexts = paymentContext,
                deliveryBenefitContext = voucherExtension,
                plusBenefitContext = newSubscriptionPlusBenefit,
                creditContexts = creditOptions.map { creditOption ->
                    ContextCreditV1_0_0(
                        creditApplied = creditOption.appliedAmount,
                        creditAvailable = creditOption.availableBalance,
                        creditType = creditOption.type.toTrackingName(),
                    )
                },
            ),
        )
    }

    /**
     * Reports a failure in the payment-method modal. It builds the basket, modal and payment
     * contexts exactly as trackPaymentMethodsOffered does and adds an error context, so the two
     * stay aligned only if they are edited together.
     */
    fun trackPaymentMethodsError(
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        offeredPaymentMethods: List<String>,
        preselectedPaymentMethod: String,
        errorMessage: String,
        errorCode: String?,
    ) {
        // Uses basket schema V1_0_4, while the order, tip and validation events use V1_0_2. The
        // payment-option events pair it with ContextPaymentV1_0_2.
        val basket = ContextBasketV1_0_4(
            id = basketId,
            total = basketTotal.roundUpToTwoDecimals(),
            deliveryFee = deliveryFee.roundUpToTwoDecimals(),
            serviceFee = serviceFee.roundUpToTwoDecimals(),
        )
        // preselectedPaymentMethod fills sortBy here and selectedMethod below. Each offered method
        // name is wrapped one-to-one and keeps its list order.
        val paymentMethodModal = ContextPaymentMethodModalV1_0_0(
            sortBy = preselectedPaymentMethod,
            offeredPaymentMethods = offeredPaymentMethods.map { method ->
                ContextPaymentMethodModalV1_0_0.OfferedPaymentMethod(method)
            },
        )
        // The amount is the sum of the three raw values, rounded once, not the sum of the rounded
        // values. For example, 20.0 + 2.5 + 0.75 is added to 23.25 first and only then passed to
        // roundUpToTwoDecimals.
        val payment = ContextPaymentV1_0_2(
            selectedMethod = preselectedPaymentMethod,
            amount = (basketTotal + deliveryFee + serviceFee).roundUpToTwoDecimals(),
            null,
        )
        val error = ContextErrorV1_0_0(
            message = errorMessage,
            code = errorCode,
        )

        eventTracker.trackEvent(
            PaymentOptionsSnowplowEvent.PaymentOptionsErrorEvent(
                basketContext = basket,
                paymentContext = payment,
                paymentMethodModalContext = paymentMethodModal,
                errorContext = error,
            ),
        )
    }

    /**
     * Sent when the payment-method modal is shown. Its contexts match trackPaymentMethodsError,
     * without the error.
     */
    fun trackPaymentMethodsOffered(
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        offeredPaymentMethods: List<String>,
        preselectedPaymentMethod: String,
    ) {
        val basket = ContextBasketV1_0_4(
            id = basketId,
            total = basketTotal.roundUpToTwoDecimals(),
            deliveryFee = deliveryFee.roundUpToTwoDecimals(),
            serviceFee = serviceFee.roundUpToTwoDecimals(),
        )
        val paymentMethodModal = ContextPaymentMethodModalV1_0_0(
            sortBy = preselectedPaymentMethod,
            offeredPaymentMethods = offeredPaymentMethods.map { method ->
                ContextPaymentMethodModalV1_0_0.OfferedPaymentMethod(method)
            },
        )
        // Follows the same amount rule as the error event: the fees are added to the basket total
        // before the single rounding.
        val payment = ContextPaymentV1_0_2(
            selectedMethod = preselectedPaymentMethod,
            amount = (basketTotal + deliveryFee + serviceFee).roundUpToTwoDecimals(),
            null,
        )

        eventTracker.trackEvent(
            PaymentOptionsSnowplowEvent.PaymentOptionsViewEvent(
                basketContext = basket,
                paymentContext = payment,
                paymentMethodModalContext = paymentMethodModal,
            ),
        )
    }

    /**
     * Records a tip that was added successfully, together with the basket, partner and fulfillment
     * data. The delivery option is always null in this event.
     */
    fun trackTipAdded(
        componentName: String,
        tipAmount: Double,
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
        minimumOrderValue: Double,
    ) {
        // The component is built positionally: the name, the FORM type, then two null fields. The
        // other tip methods use the same shape.
        val component = ContextComponentV1_0_1(
            componentName,
            ContextComponentV1_0_1.Type.FORM,
            null,
            null,
        )
        // Status SUCCESS marks a completed tip. For the same component, trackTipStarted sends
        // START, trackTipInProgress sends IN_PROGRESS, and the two error methods send ERROR.
        val tip = ContextTipV1_0_0(
            status = ContextTipV1_0_0.Status.SUCCESS,
            amount = tipAmount.roundUpToTwoDecimals(),
        )
        val basket = ContextBasketV1_0_2(
            id = basketId,
            total = basketTotal.roundUpToTwoDecimals(),
            deliveryFee = deliveryFee.roundUpToTwoDecimals(),
            serviceFee = serviceFee.roundUpToTwoDecimals(),
        )
        val fulfillment = ContextFulfillmentV1_0_3(
            method = fulfillmentMethod,
            deliveryOption = null,
        )
        // The partner shape matches the one in trackOrderPlaced: an id and a rounded minimum order
        // value.
        val partner = ContextPartnerV1_0_0(
            id = partnerId,
            null,
            minimumOrderValue = minimumOrderValue.roundUpToTwoDecimals(),
            null,
        )

        eventTracker.trackEvent(
            TipAddEvent(
                tipContext = tip,
                componentContext = component,
                fulfillmentContext = fulfillment,
                basketContext = basket,
                partnerContext = partner,
            ),
        )
    }

    /**
     * The component is typed ALERT rather than FORM. The content context carries only the name,
     * and its other four positional fields are null.
     */
    fun trackAlert(componentName: String, contentName: String) {
        eventTracker.trackEvent(
            AlertViewEvent(
                componentContext = ContextComponentV1_0_1(name = componentName, type = ContextComponentV1_0_1.Type.ALERT, null, null),
                contentContext = ContextContentV1_0_0(name = contentName, null, null, null, null),
            ),
        )
    }

    /**
     * A null tipAmount stays null through the safe call. A form opened before any amount is chosen
     * is therefore reported with status START and no amount.
     */
    fun trackTipStarted(
        componentName: String,
        tipAmount: Double?,
    ) {
        eventTracker.trackEvent(
            TipContentViewEvent(
                ContextComponentV1_0_1(componentName, ContextComponentV1_0_1.Type.FORM, null, null),
                tipContext = ContextTipV1_0_0(
                    status = ContextTipV1_0_0.Status.START,
                    amount = tipAmount?.roundUpToTwoDecimals(),
                ),
            ),
        )
    }

    /**
     * Error variant of trackTipAdded. It has the same basket, partner and fulfillment contexts,
     * with status ERROR and an error context holding the message and the optional code.
     */
    fun trackTipError(
        componentName: String,
        tipAmount: Double,
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
        minimumOrderValue: Double,
        errorMessage: String,
        errorCode: String?,
    ) {
        eventTracker.trackEvent(
            TipErrorEvent(
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode,
                ),
                componentContext = ContextComponentV1_0_1(componentName, ContextComponentV1_0_1.Type.FORM, null, null),
                tipContext = ContextTipV1_0_0(
                    status = ContextTipV1_0_0.Status.ERROR,
                    amount = tipAmount.roundUpToTwoDecimals(),
                ),
                fulfillmentContext = ContextFulfillmentV1_0_3(
                    method = fulfillmentMethod,
                    deliveryOption = null,
                ),
                basketContext = ContextBasketV1_0_2(
                    id = basketId,
                    total = basketTotal.roundUpToTwoDecimals(),
                    deliveryFee = deliveryFee.roundUpToTwoDecimals(),
                    serviceFee = serviceFee.roundUpToTwoDecimals(),
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = partnerId,
                    null,
                    minimumOrderValue = minimumOrderValue.roundUpToTwoDecimals(),
                    null,
                ),
            ),
        )
    }

    /**
     * A lighter tip error without basket, partner or fulfillment data, sent as the tip form error
     * event.
     */
    fun trackTipErrorSimple(
        componentName: String,
        tipAmount: Double,
        errorMessage: String,
        errorCode: String?,
    ) {
        // The amount falls to null when the raw tipAmount is 9999.0 or more. The check reads the
        // unrounded input, so 9998.5 keeps its rounded amount, while 9999.0 and 12000.0 send no
        // amount.
        eventTracker.trackEvent(
            FormErrorEvent(
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode,
                ),
                componentContext = ContextComponentV1_0_1(componentName, ContextComponentV1_0_1.Type.FORM, null, null),
                tipContext = ContextTipV1_0_0(
                    status = ContextTipV1_0_0.Status.ERROR,
                    amount = tipAmount.roundUpToTwoDecimals().takeIf { tipAmount < 9999.0 },
                ),
            ),
        )
    }

    /**
     * Sent when the tip form is submitted, with status IN_PROGRESS and the rounded amount. No
     * basket data is attached.
     */
    fun trackTipInProgress(componentName: String, tipAmount: Double) {
        eventTracker.trackEvent(
            FormSubmitEvent(
                componentContext = ContextComponentV1_0_1(
                    componentName,
                    ContextComponentV1_0_1.Type.FORM,
                    null,
                    null,
                ),
                tipContext = ContextTipV1_0_0(
                    status = ContextTipV1_0_0.Status.IN_PROGRESS,
                    amount = tipAmount.roundUpToTwoDecimals(),
                ),
            ),
        )
    }

    /**
     * A null voucherCode still sends the apply event, but with a null voucher context, and then
     * voucherAmount and category are unused. The category may itself be null and is passed through
     * as it is.
     */
    fun trackVoucherApplied(
        voucherCode: String?,
        voucherAmount: Double,
        category: ContextVoucherV2_0_2.Category?,
    ) {
        eventTracker.trackEvent(
            event = CheckoutVoucherEvent.CheckoutVoucherApplyEvent(
                voucherContext = voucherCode?.let {
                    ContextVoucherV2_0_2(
                        code = it,
                        amount = voucherAmount.roundUpToTwoDecimals(),
                        category = category,
                    )
                },
            ),
        )
    }

    /**
     * Sends the voucher error event with no API context and a null error code. A null team falls
     * back to Team.Checkout.
     */
    fun trackCheckoutError(
        message: String,
        team: Team?,
    ) {
        eventTracker.trackEvent(
            CheckoutVoucherEvent.CheckoutVoucherErrorEvent(
                apiContext = null,
                errorContext = ContextErrorV1_0_0(message = message, code = null),
                team = team ?: Team.Checkout,
            ),
        )
    }

    /**
     * Mirrors trackVoucherApplied for removal and has the same null-code behaviour: the event is
     * sent and only the context is dropped.
     */
    fun trackVoucherRemoved(
        voucherCode: String?,
        voucherAmount: Double,
        category: ContextVoucherV2_0_2.Category?,
    ) {
        eventTracker.trackEvent(
            event = CheckoutVoucherEvent.CheckoutVoucherRemovedEvent(
                voucherContext = voucherCode?.let {
                    ContextVoucherV2_0_2(
                        code = it,
                        amount = voucherAmount.roundUpToTwoDecimals(),
                        category = category,
                    )
                },
            ),
        )
    }

    /**
     * Carries no contexts at all. The event it sends is CheckoutVoucherEvent.VoucherSubmitEvent.
     */
    fun trackCheckoutStarted() {
        eventTracker.trackEvent(
            CheckoutVoucherEvent.VoucherSubmitEvent(),
        )
    }

    /**
     * Also carries no contexts, and sends CheckoutVoucherEvent.VoucherViewEvent.
     */
    fun trackCheckoutCompleted() {
        eventTracker.trackEvent(
            CheckoutVoucherEvent.VoucherViewEvent(),
        )
    }

    /**
     * Returns the fixed name from nameProvider, which is what a caller gets when it treats this
     * tracker as a function.
     */
    override fun invoke(): String = nameProvider()

    /**
     * Uses the same map-validation button component as the full-address and confirm-details
     * notices. A blank or whitespace-only contentName drops the content context to null: "  "
     * sends none, while "street" sends one.
     */
    fun trackAddressMapValidationButton(
        addressType: AddressType?,
        contentName: String,
    ) {
        eventTracker.trackEvent(
            CheckoutAddressAccuracyNoticeViewEvent(
                addressType = addressType,
                componentContext = ContextComponentV1_0_1(
                    name = AddressMapComponent.ADDRESS_INFO_MAP_VALIDATION.componentName,
                    type = ContextComponentV1_0_1.Type.BUTTON,
                ),
                contentContext = ContextContentV1_0_0(
                    name = contentName,
                ).takeIf { contentName.isNotBlank() },
            ),
        )
    }

    /**
     * The content name is fixed to the FULL_ADDRESS_REQUIRED entry. The error context carries only
     * the message, and no component is attached.
     */
    fun trackFullAddressRequiredError(
        addressType: AddressType?,
        errorMessage: String,
    ) {
        eventTracker.trackEvent(
            CheckoutAddressCriticalNoticeErrorEvent(
                addressType = addressType,
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                ),
                contentContext = ContextContentV1_0_0(
                    name = AddressConfirmContent.FULL_ADDRESS_REQUIRED.contentName,
                ),
            ),
        )
    }

    /**
     * The map-validation button component is attached only when isMapValidationShown is true. The
     * content always names the full-address-required notice.
     */
    fun trackFullAddressRequired(
        addressType: AddressType?,
        isMapValidationShown: Boolean,
    ) {
        eventTracker.trackEvent(
            CheckoutAddressCriticalNoticeViewEvent(
                addressType = addressType,
                componentContext = ContextComponentV1_0_1(
                    name = AddressMapComponent.ADDRESS_INFO_MAP_VALIDATION.componentName,
                    type = ContextComponentV1_0_1.Type.BUTTON,
                ).takeIf { isMapValidationShown },
                contentContext = ContextContentV1_0_0(
                    name = AddressConfirmContent.FULL_ADDRESS_REQUIRED.contentName,
                ),
            ),
        )
    }

    /**
     * Has the same shape as trackFullAddressRequired, but sends the info notice view event and the
     * content entry that asks the user to confirm address details.
     */
    fun trackConfirmAddressDetails(
        addressType: AddressType?,
        isMapValidationShown: Boolean,
    ) {
        eventTracker.trackEvent(
            CheckoutAddressInfoNoticeViewEvent(
                addressType = addressType,
                componentContext = ContextComponentV1_0_1(
                    name = AddressMapComponent.ADDRESS_INFO_MAP_VALIDATION.componentName,
                    type = ContextComponentV1_0_1.Type.BUTTON,
                ).takeIf { isMapValidationShown },
                contentContext = ContextContentV1_0_0(
                    name = AddressConfirmContent.PLEASE_CONFIRM_ADDRESS_DETAILS.contentName,
                ),
            ),
        )
    }

    /**
     * The API context needs both a conversationId and a non-empty apiName. A null id ends the
     * chain, and an empty name discards the context already built: ("c1", "") gives null, while
     * ("c1", "basket") gives a context. No team argument is passed, so the constructor's default
     * is used.
     */
    fun trackApiError(
        conversationId: String?,
        apiName: String,
        errorMessage: String,
        errorCode: String?,
    ) {
        eventTracker.trackEvent(
            event = CheckoutVoucherEvent.CheckoutVoucherErrorEvent(
                apiContext = conversationId?.let { id ->
                    ContextApiV1_0_0(id, apiName)
                }?.takeIf {
                    apiName.isNotEmpty()
                },
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode,
                ),
            ),
        )
    }

    /**
     * Unlike trackApiError, this method does not check apiName. An empty name still produces an
     * API context whenever conversationId is non-null. The partner context carries only the id.
     */
    fun trackApiErrorWithBasket(
        conversationId: String?,
        apiName: String,
        errorMessage: String,
        errorCode: String?,
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
    ) {
        eventTracker.trackEvent(
            CheckoutValidationErrorEvent2(
                apiContext = conversationId?.let { id ->
                    ContextApiV1_0_0(id, apiName)
                },
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode,
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = partnerId,
                    null,
                    null,
                    null,
                ),
                basketContext = ContextBasketV1_0_2(
                    id = basketId,
                    total = basketTotal.roundUpToTwoDecimals(),
                    deliveryFee = deliveryFee.roundUpToTwoDecimals(),
                    serviceFee = serviceFee.roundUpToTwoDecimals(),
                ),
                fulfillmentContext = ContextFulfillmentV1_0_3(
                    method = fulfillmentMethod,
                    deliveryOption = null,
                ),
            ),
        )
    }

    /**
     * A form-level validation error: the component is typed FORM and there is no API context. The
     * partner, basket and fulfillment contexts are built as in trackApiErrorWithBasket.
     */
    fun trackComponentError(
        componentName: String,
        errorMessage: String,
        errorCode: String?,
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
    ) {
        eventTracker.trackEvent(
            CheckoutValidationErrorEvent(
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = errorCode,
                ),
                componentContext = ContextComponentV1_0_1(
                    name = componentName,
                    type = ContextComponentV1_0_1.Type.FORM,
                    null,
                    null,
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = partnerId,
                    null,
                    null,
                    null,
                ),
                basketContext = ContextBasketV1_0_2(
                    id = basketId,
                    total = basketTotal.roundUpToTwoDecimals(),
                    deliveryFee = deliveryFee.roundUpToTwoDecimals(),
                    serviceFee = serviceFee.roundUpToTwoDecimals(),
                ),
                fulfillmentContext = ContextFulfillmentV1_0_3(
                    method = fulfillmentMethod,
                    deliveryOption = null,
                ),
            ),
        )
    }

    /**
     * Map pin dismissal with the CANCEL button component. The content context is always built,
     * even for a blank contentName, unlike in trackAddressMapValidationButton.
     */
    fun trackCancelAddress(
        addressType: AddressType?,
        contentName: String,
    ) {
        eventTracker.trackEvent(
            event = CheckoutMapValidationDismissEvent(
                componentContext = ContextComponentV1_0_1(
                    name = MapPinComponent.CANCEL.componentName,
                    type = ContextComponentV1_0_1.Type.BUTTON,
                ),
                addressType = addressType,
                contentContext = ContextContentV1_0_0(
                    name = contentName,
                ),
            ),
        )
    }

    /**
     * Has the same shape as trackCancelAddress, but uses the CONFIRM button and sends the map
     * validation select event.
     */
    fun trackConfirmAddress(
        addressType: AddressType?,
        contentName: String,
    ) {
        eventTracker.trackEvent(
            event = CheckoutMapValidationSelectEvent(
                componentContext = ContextComponentV1_0_1(
                    name = MapPinComponent.CONFIRM.componentName,
                    type = ContextComponentV1_0_1.Type.BUTTON,
                ),
                addressType = addressType,
                contentContext = ContextContentV1_0_0(
                    name = contentName,
                ),
            ),
        )
    }

    /**
     * The map validation view event. Its component is typed MAP rather than BUTTON, and the
     * content is always attached.
     */
    fun trackPinMapLocation(
        addressType: AddressType?,
        contentName: String,
    ) {
        eventTracker.trackEvent(
            event = CheckoutMapValidationViewEvent(
                componentContext = ContextComponentV1_0_1(
                    name = MapPinComponent.PIN_THE_MAP_LOCATION.componentName,
                    type = ContextComponentV1_0_1.Type.MAP,
                ),
                addressType = addressType,
                contentContext = ContextContentV1_0_0(
                    name = contentName,
                ),
            ),
        )
    }

    /**
     * Sends the checkout view event. Each payment pair becomes a context holding only its method,
     * and the pair's amount is not used, so ("card", 12.0) is reported as method "card" with no
     * amount.
     */
    fun trackPaymentOptions(
        partnerId: String,
        basketId: String,
        basketTotal: Double,
        deliveryFee: Double,
        serviceFee: Double,
        fulfillmentMethod: ContextFulfillmentV1_0_3.Method,
        paymentMethod: List<Pair<String, Double>>,
    ) {
        eventTracker.trackEvent(
            CheckoutViewEvent(
                partnerContext = ContextPartnerV1_0_0(
                    id = partnerId,
                    null,
                    null,
                    null,
                ),
                basketContext = ContextBasketV1_0_2(
                    id = basketId,
                    total = basketTotal.roundUpToTwoDecimals(),
                    deliveryFee = deliveryFee.roundUpToTwoDecimals(),
                    serviceFee = serviceFee.roundUpToTwoDecimals(),
                ),
                fulfillmentContext = ContextFulfillmentV1_0_3(
                    method = fulfillmentMethod,
                    deliveryOption = null,
                ),
                paymentContext = paymentMethod.map { paymentMethod ->
                    ContextPaymentV1_0_1(
                        method = paymentMethod.first,
                        null,
                        null,
                    )
                },
            ),
        )
    }

    /**
     * Records the reactivation of a plus benefit. The fulfillment is fixed to delivery with
     * PLUSFREEDELIVERY. The benefit has status REACTIVATE and a rounded price, and the voucher
     * carries the code and a rounded amount.
     */
    fun trackPlusReactivation(code: String, amount: Double, plusBenefitData: Pair<String, Double>) {
        val fulfillment = ContextFulfillmentV1_0_3(
            method = ContextFulfillmentV1_0_3.Method.DELIVERY,
            deliveryOption = ContextFulfillmentV1_0_3.DeliveryOption.PLUSFREEDELIVERY,
        )
        val benefit = ContextPlusBenefitV1_0_1(
            id = plusBenefitData.first,
            price = plusBenefitData.second.roundUpToTwoDecimals(),
            status = ContextPlusBenefitV1_0_1.Status.REACTIVATE,
        )
        val voucher = ContextVoucherV2_0_2(
            code = code,
            amount = amount.roundUpToTwoDecimals(),
        )

        eventTracker.trackEvent(
            DeliveryOptionsSelectEvent.DeliveryOptionsSelectBenefitExtension(
                fulfillmentContext = fulfillment,
                plusBenefitContext = benefit,
                voucherContext = voucher,
            ),
        )
    }

    /**
     * Uses the older fulfillment schema V1_0_2 with the STANDARD option, which the two plus load
     * events below also use.
     */
    fun trackStandardDelivery() {
        val f = ContextFulfillmentV1_0_2(
            method = ContextFulfillmentV1_0_2.Method.DELIVERY,
            deliveryOption = ContextFulfillmentV1_0_2.DeliveryOption.STANDARD,
        )

        eventTracker.trackEvent(DeliveryOptionsSelectEvent.DeliveryOptionsSelectDeliveryFee(fulfillmentContext = f))
    }

    /**
     * A delivery-options error that carries only a message; its code is always null.
     */
    fun trackErrorMessage(errorMessage: String) {
        eventTracker.trackEvent(
            DeliveryOptionsErrorEvent(
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = null,
                ),
            ),
        )
    }

    /**
     * Builds one PURCHASE benefit per id string, in list order, with no price. An empty list still
     * sends the load event, with an empty benefit list.
     */
    fun trackPlusPurchases(plusBenefitData: List<String>) {
        val fulfillment = ContextFulfillmentV1_0_2(
            method = ContextFulfillmentV1_0_2.Method.DELIVERY,
            deliveryOption = ContextFulfillmentV1_0_2.DeliveryOption.STANDARD,
        )

        val benefits = plusBenefitData.map { benefit ->
            ContextPlusBenefitV1_0_1(
                id = benefit,
                status = ContextPlusBenefitV1_0_1.Status.PURCHASE,
            )
        }

        eventTracker.trackEvent(
            DeliveryOptionsLoadEvent.CheckoutDeliveryOptionsPlusBenefitLoad(
                fulfillmentContext = fulfillment,
                plusBenefitContext = benefits,
            ),
        )
    }

    /**
     * Builds the fulfillment and benefits exactly as trackPlusPurchases does and adds an error
     * context with no code.
     */
    fun trackPlusPurchaseError(
        errorMessage: String,
        plusBenefitData: List<String>,
    ) {
        val fulfillment = ContextFulfillmentV1_0_2(
            method = ContextFulfillmentV1_0_2.Method.DELIVERY,
            deliveryOption = ContextFulfillmentV1_0_2.DeliveryOption.STANDARD,
        )

        val benefits = plusBenefitData.map { benefit ->
            ContextPlusBenefitV1_0_1(
                id = benefit,
                status = ContextPlusBenefitV1_0_1.Status.PURCHASE,
            )
        }

        eventTracker.trackEvent(
            DeliveryOptionsLoadEvent.CheckoutDeliveryOptionsPlusBenefitLoadError(
                fulfillmentContext = fulfillment,
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = null,
                ),
                plusBenefitContext = benefits,
            ),
        )
    }

    /**
     * The model's delivery voucher type becomes the voucher code, and its delivery fee becomes the
     * rounded voucher amount. The offered option becomes the fulfillment's delivery option.
     */
    fun trackDeliveryOptions(deliveryOptionsTrackingModel: DeliveryOptionsTrackingModel) {
        val voucher = ContextVoucherV2_0_2(
            code = deliveryOptionsTrackingModel.deliveryVoucherType,
            amount = deliveryOptionsTrackingModel.deliveryFee.roundUpToTwoDecimals(),
        )
        val fulfillment = ContextFulfillmentV1_0_3(
            method = ContextFulfillmentV1_0_3.Method.DELIVERY,
            deliveryOption = deliveryOptionsTrackingModel.optionOffered,
        )
        val plusBenefit = ContextPlusBenefitV1_0_1(
            null,
            null,
            deliveryOptionsTrackingModel.benefitType,
            deliveryOptionsTrackingModel.expirationDays.toDouble(),
            deliveryOptionsTrackingModel.expirationBucket,
        )

        eventTracker.trackEvent(
            DeliveryOptionsLoadEvent.CheckoutDeliveryOptionsLoad(
                fulfillmentContext = fulfillment,
                voucherContext = voucher,
                plusBenefitContext = plusBenefit,
            ),
        )
    }

    /**
     * A null deliveryOption is passed through, which gives a delivery fulfillment with no option.
     * The error carries no code.
     */
    fun trackDeliveryOptionError(deliveryOption: ContextFulfillmentV1_0_3.DeliveryOption?, errorMessage: String) {
        val fulfillment = ContextFulfillmentV1_0_3(
            method = ContextFulfillmentV1_0_3.Method.DELIVERY,
            deliveryOption = deliveryOption,
        )

        eventTracker.trackEvent(
            DeliveryOptionsLoadEvent.CheckoutDeliveryOptionsLoadError(
                fulfillmentContext = fulfillment,
                errorContext = ContextErrorV1_0_0(
                    message = errorMessage,
                    code = null,
                ),
            ),
        )
    }

    /**
     * Sends the form start event for a FORM-typed component with two null trailing fields.
     */
    fun trackFormShown(
        componentName: String,
    ) {
        eventTracker.trackEvent(
            CheckoutFormStartEvent(
                componentContext = ContextComponentV1_0_1(
                    name = componentName,
                    type = ContextComponentV1_0_1.Type.FORM,
                    null,
                    null,
                ),
            ),
        )
    }

    /**
     * Sends the form view event. The component has the same shape as in trackFormShown and is
     * passed as the first positional argument.
     */
    fun trackFormDismissed(
        componentName: String,
    ) {
        eventTracker.trackEvent(
            CheckoutFormViewEvent(
                ContextComponentV1_0_1(
                    name = componentName,
                    type = ContextComponentV1_0_1.Type.FORM,
                    null,
                    null,
                ),
            ),
        )
    }

    /**
     * A free-delivery selection. The option may be null and is passed through as it is, and the
     * voucher amount is rounded.
     */
    fun trackDeliveryOptionVoucher(code: String, amount: Double, deliveryOption: ContextFulfillmentV1_0_3.DeliveryOption?) {
        val fulfillment = ContextFulfillmentV1_0_3(
            method = ContextFulfillmentV1_0_3.Method.DELIVERY,
            deliveryOption = deliveryOption,
        )
        val voucher = ContextVoucherV2_0_2(
            code = code,
            amount = amount.roundUpToTwoDecimals(),
        )

        eventTracker.trackEvent(
            DeliveryOptionsSelectEvent.DeliveryOptionsSelectFreeDelivery(
                fulfillmentContext = fulfillment,
                voucherContext = voucher,
            ),
        )
    }

    /**
     * The content is named by the membership and typed with the literal "checkbox". This method
     * uses ContextContentV1_0_1, not V1_0_0.
     */
    fun trackMembershipCheckbox(membershipName: String) {
        eventTracker.trackEvent(
            BriroTixConsentEvent(
                contentContext = ContextContentV1_0_1(name = membershipName, type = "checkbox"),
            ),
        )
    }

    /**
     * Every content value is a fixed literal, so the method takes no arguments. Editing these
     * strings changes what analytics receives for this link.
     */
    fun trackGarteRexLink() {
        eventTracker.trackEvent(
            ContentSelectEvent(
                contentContext = ContextContentV1_0_0(
                    name = "otp_garteRex",
                    type = "link",
                    value = "Find out more",
                ),
            ),
        )
    }
}
