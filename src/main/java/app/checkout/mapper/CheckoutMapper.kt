/*
 * Turns the checkout, fulfilment-time, payment-option and checkout-option responses into the
 * domain objects the checkout flow uses, and also maps pay results and authorise requests.
 * createCheckout reads each response once, replaces missing fields with empty strings, zero or
 * empty lists, and passes everything by name into a single SyroBex. Private extension parsers turn
 * raw string codes into enum values, mostly falling back to null or an UNKNOWN value when a code
 * does not match. The two constructor collaborators are used only by createCheckout: one formats
 * the date of birth and one picks the selected payment method. toPayCheckoutState and
 * createAuthoriseRequest do not depend on createCheckout.
 */
package app.checkout.mapper

import app.date.LocalDateFormatter
import app.order.fulfillment.FulfillmentType
import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import app.payment3.PaymentOptionsPartners
import app.payment3.PaypalLineItem
import app.payments.flow.PaymentSelector
import checkout.AdditionalProduct
import app.voucher.BenefitStatus
import app.order.codes.DeliveryBenefit as BenefitType
import benefits.ProductType
import api.error.reason.UnavailableReasonType as RestrictionType
import app.voucher.VoucherErrorReason
import charges.ActionStatus
import charges.BrowserType
import charges.OrderFailureReason
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.AdditionalProducts
import com.renvalio.checkout.api.model.response.AdditionalProductsResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.DeliveryModelOptions
import com.renvalio.checkout.api.model.response.DeliveryOptions
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaypalSummary
import com.renvalio.checkout.api.model.response.VoucherResponse
import com.renvalio.scheduledorders.model.TimeFulfilment
import api.error.DomainAdditionalProducts as AdditionalProducts2
import api.error.SyroBex
import api.error.DeliveryBenefitError
import api.error.DeliveryModel
import api.error.DeliveryModelOption
import api.error.DeliveryOptionTag
import api.error.DeliveryOptionsBenefit
import api.error.DomainCheckoutPay
import api.error.DomainConsentStatement
import api.error.DomainDeliveryOption
import api.error.DomainMembership
import api.error.DomainUnavailableReason

/**
 * The only fields are the two injected collaborators, so each result depends only on the arguments
 * and on what those collaborators return.
 */
class CheckoutMapper constructor(
    private val convertTimeToIso8601: LocalDateFormatter,
    private val getSelectedPaymentMethod: PaymentSelector
) {

    /**
     * Builds the full checkout state in one pass: each value is read into a local with a default,
     * then passed by name to SyroBex, so a new field needs both a local and a named argument. When
     * fulfilmentTimesResponse or checkoutOptionsResponse is null, times and fulfilment issues are
     * empty, ASAP is false, order notes are off and domainDeliveryOptions is null.
     */
    @Suppress("ComplexMethod")
    fun createCheckout(
        checkoutResponse: CheckoutResponse,
        fulfilmentTimesResponse: FulfilmentTimesResponse? = null,
        paymentInfo: PaymentInfo,
        checkoutOptionsResponse: CheckoutOptionsResponse? = null,
        prefsTkwySelectedPaymentMethodId: String?,
        isPatchCheckout: Boolean = false
    ): SyroBex {
        // With no scheduled time, both ends of the time selection become the empty string rather
        // than null.
        val scheduledQuadaRa = checkoutResponse.fulfilment.time.scheduled?.time ?: ""
        val serviceType = parseServiceType(checkoutResponse.serviceType)
        val firstName = checkoutResponse.customer.firstName ?: ""
        val lastName = checkoutResponse.customer.lastName ?: ""
        // The raw date of birth goes to the injected formatter with no null check here, so any
        // handling of a missing value belongs to that formatter.
        val dob = convertTimeToIso8601.toIsoDateTime(checkoutResponse.customer.dateOfBirth)
        val phone = checkoutResponse.customer.phoneNumber ?: ""
        // Every address part falls back to an empty list or string when the address is absent,
        // except the notes, which stay nullable.
        val locationLines = checkoutResponse.fulfilment.location.address?.lines ?: emptyList()
        val locationCity = checkoutResponse.fulfilment.location.address?.locality ?: ""
        val locationCounty = checkoutResponse.fulfilment.location.address?.administrativeArea ?: ""
        val locationPostcode = checkoutResponse.fulfilment.location.address?.postalCode ?: ""
        val locationNotes = checkoutResponse.fulfilment.location.address?.additionalInformation
        val locationTableId = checkoutResponse.fulfilment.table?.identifier ?: ""
        val geolocation = checkoutResponse.fulfilment.location.geolocation
        val timeSelection = TimeFulfilment(
            from = scheduledQuadaRa,
            to = scheduledQuadaRa
        )
        val asapTimes = fulfilmentTimesResponse?.times ?: emptyList()
        // Fulfilment issues are ignored when patching an existing checkout
        val fulfilmentIssues = if (!isPatchCheckout) fulfilmentTimesResponse?.issues else null
        // Checkout issues come before fulfilment issues, and distinctBy keeps the first occurrence
        // of each code. For example, checkout [A, B] plus fulfilment [B, C] gives [A, B from
        // checkout, C].
        val responseIssues = (checkoutResponse.issues + (fulfilmentIssues ?: emptyList())).distinctBy { it.code }
        val isFulfilmentAsapAvailable = fulfilmentTimesResponse?.isFulfilmentAsapAvailable ?: false
        val paymentOptionsPartners = paymentInfo.options
        // The PayPal keys come from the first payment type that carries PayPal data, whatever its
        // type name or availability. When there is none, both keys are empty strings.
        val paypalPartner = paymentOptionsPartners.availablePaymentTypes.firstOrNull {
            it.additionalPaypalData != null
        }
        val clientKeyPayPal = paypalPartner?.additionalPaypalData?.clientKey ?: ""
        val merchantAccountId = paypalPartner?.additionalPaypalData?.merchantAccountId ?: ""
        val isServiceSkippable = isServiceSkippable(
            serviceType = checkoutResponse.serviceType,
            checkoutOptionsResponse = checkoutOptionsResponse
        )
        val isServiceRequired = isServiceRequired(
            serviceType = checkoutResponse.serviceType,
            checkoutOptionsResponse = checkoutOptionsResponse
        )
        val isServiceEnabled = isServiceEnabled(
            serviceType = checkoutResponse.serviceType,
            checkoutOptionsResponse = checkoutOptionsResponse
        )
        // findAvailablePartner matches the type case-insensitively and also requires AVAILABLE
        // status, so a voucher type listed with any other status leaves hasVouchers false.
        val isVoucherAvailable = findAvailablePartner(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.VOUCHER.value
        ) != null
        val isLanraLiaAvailable = findAvailablePartner(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.JET_PAY.value
        ) != null
        // Unlike isLanraLiaAvailable, this lookup ignores availability status, so lanraLiaItem can be
        // non-null while isLanraLiaAvailable is false.
        val lanraLiaItem = findPartnerByOption(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.JET_PAY.value
        )
        // Account credit is looked up without the availability check, like lanraLiaItem, so it is
        // passed on whatever its status.
        val accountCreditItem = findPartnerByOption(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value
        )
        // This repeats the lookup behind isVoucherAvailable, so hasVouchers is true exactly when
        // voucherDetails is non-null.
        val voucherItem = findAvailablePartner(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.VOUCHER.value
        )
        // Keys are lowercased payment types. If two entries lowercase to the same key, associateBy
        // keeps the icon URL of the later one.
        val iconsMap = paymentOptionsPartners.availablePaymentTypes
            .associateBy({ it.paymentType.lowercase() }, { it.iconUrl })
        // Choosing the selected method, including how the stored preference id is weighed, is left
        // entirely to the injected selector.
        val selectedPaymentMethod = getSelectedPaymentMethod.selectPayment(
            paymentInfo = paymentInfo,
            prefsTkwySelectedPaymentMethodId = prefsTkwySelectedPaymentMethodId
        )
        val notes = checkoutResponse.notes
        val voucher = checkoutResponse.voucher
        // The delivery-options voucher becomes a domain benefit through toVoucher. The checkout's
        // own voucher is passed through raw as voucherResponse and is also split into the amount,
        // status, reason and minimum below.
        val deliveryVouchers = checkoutResponse.deliveryOptions?.voucher?.toVoucher()
        val conversationId = checkoutResponse.conversationId
        val tipping = checkoutResponse.tipping
        val deliveryOptions = checkoutOptionsResponse?.deliveryOptions
        val additionalProductsResponse = checkoutOptionsResponse?.additionalProducts
        val domainDeliveryOptions = deliveryOptions.toDeliveryOptions(additionalProductsResponse)
        val memberships = checkoutResponse.additionalProducts.toMemberships()
        val purchase = checkoutResponse.purchase
        // Never null: a missing delivery model block gives an empty list.
        val domainDeliveryModelOptions = toDeliveryModelOptions(checkoutResponse.deliveryModelOptions)
        val deliveryPartnerId = checkoutResponse.deliveryModelOptions?.associatedPartner?.seoName ?: ""
        // Amounts arrive in minor units and are divided by 100, so 250 becomes 2.5. A missing
        // voucher, status or amount gives 0.0.
        val voucherAmount = (voucher?.status?.amount?.div(100.0)) ?: 0.0
        // voucherStatus is null only when there is no voucher at all. A voucher with no status
        // code maps to UNKNOWN through parseVoucherStatus.
        val voucherStatus = voucher?.let { it.status?.code.parseVoucherStatus() }
        // The parser takes a nullable receiver, so a missing voucher, status or reason gives a
        // null error reason.
        val voucherErrorReason = voucher?.status?.reason.parseRestrictionReason()
        val voucherMinimumOrderValue = voucher?.status?.minimumOrderValue ?: 0
        val topUpExpiryTime = checkoutResponse.topUp?.expiresAt
        // Unlike account credit, this lookup requires AVAILABLE status; the result is passed on as
        // landaVelDetails.
        val jetCreditItem = findAvailablePartner(
            paymentOptionsPartners = paymentOptionsPartners,
            paymentOption = PaymentMethodItem.PaymentProvider.JET_CREDIT.value
        )

        // checkoutResponse, paymentInfo and checkoutOptionsResponse are also passed whole,
        // alongside the values already taken from them.
        return SyroBex(
            serviceType = serviceType,
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = dob,
            phoneNumber = phone,
            addressLines = locationLines,
            city = locationCity,
            area = locationCounty,
            postalCode = locationPostcode,
            additionalInformation = locationNotes,
            table = locationTableId,
            location = geolocation,
            quadaRaDefault = timeSelection,
            fulfilmentTimes = asapTimes,
            issues = responseIssues,
            isFulfilmentAsapAvailable = isFulfilmentAsapAvailable,
            braintreeClientToken = clientKeyPayPal,
            braintreePayPalMerchantId = merchantAccountId,
            // Order notes follow the options' customer notes for this service type; kitchen and
            // courier notes are there when the checkout carries their note type.
            hasOrderNotes = isServiceEnabled,
            hasKitchenNotes = notes?.kitchenNoteType != null,
            hasCourierNotes = notes?.courierNoteType != null,
            hasVouchers = isVoucherAvailable,
            hasLanraLia = isLanraLiaAvailable,
            lanraLiaDetails = lanraLiaItem,
            accountCreditDetails = accountCreditItem,
            voucherDetails = voucherItem,
            paymentTypeIconMap = iconsMap,
            selectedPaymentMethod = selectedPaymentMethod,
            notes = notes,
            voucherResponse = voucher,
            deliveryOptionsBenefit = deliveryVouchers,
            conversationIdGetCheckout = conversationId,
            tipping = tipping,
            checkoutOptionsResultForTipping = checkoutOptionsResponse,
            domainDeliveryOptions = domainDeliveryOptions,
            domainAdditionalProducts = memberships,
            purchase = purchase,
            paymentInfo = paymentInfo,
            domainDeliveryModelOptions = domainDeliveryModelOptions,
            deliveryModelAssociatedPartnerSeoName = deliveryPartnerId,
            voucherAmount = voucherAmount,
            voucherStatusType = voucherStatus,
            voucherErrorReason = voucherErrorReason,
            minimumOrderValue = voucherMinimumOrderValue,
            checkoutResponse = checkoutResponse,
            topUpExpiryTime = topUpExpiryTime,
            landaVelDetails = jetCreditItem,
            currency = checkoutResponse.currency
        )
    }

    /**
     * Converts the delivery-options voucher the same way createCheckout treats the checkout
     * voucher: the amount is divided by 100 and unmatched status codes become UNKNOWN. The error
     * is set only when the reason code matches a known VoucherErrorReason, so an unmatched reason
     * gives no error even when display text exists.
     */
    private fun VoucherResponse.toVoucher(): DeliveryOptionsBenefit {
        val code = this.code
        val status = this.status
        val amount = (status?.amount?.div(100.0)) ?: 0.0
        val statusCode = status?.code.parseVoucherStatus()
        val reason = status?.reason.parseRestrictionReason()
        val error = if (reason != null) {
            DeliveryBenefitError(reason, status?.displayText)
        } else {
            null
        }
        return DeliveryOptionsBenefit(
            code = code,
            amount = amount,
            status = statusCode,
            errorReason = error
        )
    }

    /**
     * A null receiver or null memberships list gives null, not an empty list. Prices are divided
     * by 100 (1299 becomes 12.99) and a missing consent counts as false. Reason codes that
     * parseMembershipReason does not know are dropped, so errorReason can be an empty list while
     * reasons exist.
     */
    private fun AdditionalProductsResponse?.toMemberships(): List<AdditionalProducts2>? = this?.memberships?.map {
        AdditionalProducts2(
            id = it.id,
            price = it.status.price.amount.div(100.00),
            available = it.status.available,
            consented = it.termsAndConditionsConsented ?: false,
            errorReason = it.status.reasons?.mapNotNull { it.reason.parseMembershipReason() }
        )
    }

    /**
     * Maps each raw delivery option to a domain option and attaches the membership from
     * productDetails with the same id. Without productDetails, or without a membership on the
     * option, membership is null: there are no reasons, the minimum is 0, there is no domain
     * membership, and the option's own fee is used.
     */
    private fun DeliveryOptions?.toDeliveryOptions(
        productDetails: AdditionalProducts?
    ): List<DomainDeliveryOption>? = this?.options?.map { delivery ->
        val deliveryOptionMembership = delivery.membership
        val membership = if (deliveryOptionMembership != null && productDetails != null) {
            // If several memberships share an id, only the first one is used.
            productDetails.memberships?.firstOrNull {
                it.id == deliveryOptionMembership.id
            }
        } else {
            null
        }
        // A first-order text makes the membership available regardless of its own state
        val firstOrderText = membership
            ?.plan
            ?.benefits
            ?.mapNotNull { it.additionalContent }
            ?.find {
                it.firstOrderMovDisplayText != null
            }
            ?.firstOrderMovDisplayText
        // This reads membership.benefits, while the minimum order value below reads
        // membership.plan.benefits; the two lists are searched separately.
        val delivery1 = membership?.benefits?.firstOrNull {
            it.type == BenefitType.UNLIMITED_FREE_DELIVERY.value
        }
        // A first-order text takes precedence and gives a single WITH_JET_PLUS reason. Otherwise
        // the restrictions of the unlimited-free-delivery benefit are mapped. With neither, the
        // reasons are null.
        val unavailabilityReasons = when {
            firstOrderText != null -> listOf(
                DomainUnavailableReason(
                    type = RestrictionType.WITH_JET_PLUS,
                    displayText = firstOrderText
                )
            )
            delivery1 != null -> {
                // Restrictions whose type parseRestrictionType does not know are dropped, and a
                // missing display text becomes empty. Null restrictions give null reasons.
                delivery1.restrictions?.mapNotNull { restriction ->
                    restriction.type.parseRestrictionType()?.let { restrictionType ->
                        DomainUnavailableReason(
                            type = restrictionType,
                            displayText = restriction.displayText ?: ""
                        )
                    }
                }
            }
            else -> null
        }
        // For example, a plan benefit with an ORDER_VALUE restriction of 1500 gives 1500, but any
        // first-order text forces 0. No matching benefit or restriction also gives 0.
        val minimumOrderValue = if (firstOrderText != null) {
            0
        } else {
            membership
                ?.plan
                ?.benefits
                ?.firstOrNull {
                    it.type == BenefitType.UNLIMITED_FREE_DELIVERY.value
                }
                ?.restrictions
                ?.firstOrNull {
                    it.type == RestrictionType.ORDER_VALUE.value
                }
                ?.minimumOrderValue ?: 0
        }
        val domainMembership = if (membership != null) {
            val termsAndConditionsLink = membership.plan.termsAndConditions.url
            // A consent is kept only when it is required, so an optional consent produces no
            // consent statement.
            val consent = membership.plan.termsAndConditions.consent?.takeIf { it.required }
            val domainConsentStatement = consent?.let {
                DomainConsentStatement(
                    consentText = consent.displayText,
                    consentTextLink = consent.link?.displayText
                )
            }
            // Benefit texts are trimmed and blank ones are dropped. For example, "  Free delivery
            // " becomes "Free delivery" and a whitespace-only text is removed.
            val textBadge = membership.plan.benefits.mapNotNull { benefit ->
                benefit.displayText?.trim()?.takeIf { it.isNotEmpty() }
            }
            DomainMembership(
                id = membership.id,
                available = (firstOrderText != null || membership.isAvailable),
                termsConditionsLink = termsAndConditionsLink,
                code = membership.id,
                minOrderValue = minimumOrderValue,
                duration = membership.plan.duration,
                unavailableReasons = unavailabilityReasons,
                consentStatement = domainConsentStatement,
                benefitTexts = textBadge
            )
        } else {
            null
        }
        // The fee prefers the membership plan price over the option's own fee, then 0, and is
        // passed without dividing by 100. Tags that toBenefitTypes does not know are dropped.
        return@map DomainDeliveryOption(
            isDefaultOption = delivery.default,
            name = delivery.name,
            description = delivery.description,
            fee = membership?.plan?.price?.amount ?: delivery.fee?.amount ?: 0,
            membership = domainMembership,
            tags = delivery.tags.toBenefitTypes()
        )
    }

    /**
     * Codes are compared exactly. Null or unmatched codes give null, which toMemberships then
     * drops.
     */
    private fun String?.parseMembershipReason(): AdditionalProduct? = when (this) {
        AdditionalProduct.SERVICE_TYPE.value -> AdditionalProduct.SERVICE_TYPE
        AdditionalProduct.CUSTOMER.value -> AdditionalProduct.CUSTOMER
        AdditionalProduct.PARTNER.value -> AdditionalProduct.PARTNER
        AdditionalProduct.ORDER_VALUE.value -> AdditionalProduct.ORDER_VALUE
        else -> null
    }

    /**
     * Unknown tags are dropped and the order of the known ones is kept.
     */
    private fun List<String>.toBenefitTypes(): List<DeliveryOptionTag> = mapNotNull { tag ->
        when (tag) {
            ProductType.SUBSCRIPTION.value -> DeliveryOptionTag.SUBSCRIPTION
            ProductType.MEMBERSHIP.value -> DeliveryOptionTag.MEMBERSHIP
            ProductType.DELIVERY_FEE.value -> DeliveryOptionTag.DELIVERY_FEE
            ProductType.MEMBERSHIP_EXTENSION.value -> DeliveryOptionTag.MEMBERSHIP_EXTENSION
            else -> null
        }
    }

    /**
     * Null or unmatched restriction types give null, so the caller skips that restriction.
     */
    private fun String?.parseRestrictionType(): RestrictionType? = when (this) {
        RestrictionType.ORDER_VALUE.value -> RestrictionType.ORDER_VALUE
        RestrictionType.PARTNER.value -> RestrictionType.PARTNER
        RestrictionType.WITH_JET_PLUS.value -> RestrictionType.WITH_JET_PLUS
        else -> null
    }

    /**
     * Null or unmatched codes give null, which toVoucher treats as no error and createCheckout
     * passes on as a null error reason.
     */
    private fun String?.parseRestrictionReason(): VoucherErrorReason? = when (this) {
        VoucherErrorReason.PARTNER_EXCLUDED.value -> VoucherErrorReason.PARTNER_EXCLUDED
        VoucherErrorReason.CUISINE.value -> VoucherErrorReason.CUISINE
        VoucherErrorReason.CUSTOMER.value -> VoucherErrorReason.CUSTOMER
        VoucherErrorReason.LOCATION.value -> VoucherErrorReason.LOCATION
        VoucherErrorReason.TIME.value -> VoucherErrorReason.TIME
        VoucherErrorReason.DAY.value -> VoucherErrorReason.DAY
        VoucherErrorReason.SERVICE_TYPE.value -> VoucherErrorReason.SERVICE_TYPE
        VoucherErrorReason.PLATFORM.value -> VoucherErrorReason.PLATFORM
        VoucherErrorReason.MINIMUM_ORDERS.value -> VoucherErrorReason.MINIMUM_ORDERS
        VoucherErrorReason.MAXIMUM_ORDERS.value -> VoucherErrorReason.MAXIMUM_ORDERS
        VoucherErrorReason.MINIMUM_ORDER_VALUE_NOT_MET.value -> VoucherErrorReason.MINIMUM_ORDER_VALUE_NOT_MET
        VoucherErrorReason.VOUCHER_BALANCE_NOT_MET.value -> VoucherErrorReason.VOUCHER_BALANCE_NOT_MET
        else -> null
    }

    /**
     * Never returns null: a null or unmatched code maps to UNKNOWN.
     */
    private fun String?.parseVoucherStatus(): BenefitStatus = when (this) {
        BenefitStatus.UNAVAILABLE.value -> BenefitStatus.UNAVAILABLE
        BenefitStatus.EXPIRED.value -> BenefitStatus.EXPIRED
        BenefitStatus.REDEEMED.value -> BenefitStatus.REDEEMED
        BenefitStatus.INELIGIBLE.value -> BenefitStatus.INELIGIBLE
        BenefitStatus.VALID.value -> BenefitStatus.VALID
        else -> BenefitStatus.UNKNOWN
    }

    fun toDeliveryModelOptions(deliveryMethodOptions: DeliveryModelOptions?): List<DeliveryModelOption> =
        deliveryMethodOptions?.options?.map {
            DeliveryModelOption(
                id = DeliveryModel.fromModelName(it.model),
                fee = it.fee.amount.toDouble(),
                available = it.available,
                unavailabilityReason = it.unavailabilityReason ?: "",
                isSelected = it.model == deliveryMethodOptions.selectedDeliveryModelOption
            )
        } ?: emptyList()

    /**
     * Matching ignores case. Anything other than delivery or collection, including unrecognised
     * values, becomes DINE_IN.
     */
    fun parseServiceType(serviceType: String) = when (serviceType.lowercase()) {
        FulfillmentType.DELIVERY.rawValue.lowercase() -> FulfillmentType.DELIVERY
        FulfillmentType.COLLECTION.rawValue.lowercase() -> FulfillmentType.COLLECTION
        else -> FulfillmentType.DINE_IN
    }

    /**
     * Without options it returns false. The lowercased type is compared with fixed names, so
     * "DineIn" matches "dinein" but "dine_in" falls through to false.
     */
    fun isServiceEnabled(serviceType: String, checkoutOptionsResponse: CheckoutOptionsResponse?): Boolean {
        if (checkoutOptionsResponse == null) return false
        val serviceOptions = checkoutOptionsResponse.customerNotes.serviceTypes
        return when (serviceType.lowercase()) {
            "delivery" -> serviceOptions.delivery
            "dinein" -> serviceOptions.dineIn
            "collection" -> serviceOptions.collection
            else -> false
        }
    }

    fun isServiceRequired(serviceType: String, checkoutOptionsResponse: CheckoutOptionsResponse?): Boolean {
        if (checkoutOptionsResponse == null) return false
        val serviceOptions = checkoutOptionsResponse.customerNotes.serviceTypes
        return when (serviceType.lowercase()) {
            "delivery" -> false
            "dinein" -> false
            "collection" -> false
            else -> false
        }
    }

    /**
     * Always the negation of isServiceEnabled for the same arguments: true with no options or an
     * unknown type, otherwise the inverse of that service's notes flag.
     */
    fun isServiceSkippable(serviceType: String, checkoutOptionsResponse: CheckoutOptionsResponse?): Boolean {
        if (checkoutOptionsResponse == null) return true
        val serviceOptions = checkoutOptionsResponse.customerNotes.serviceTypes
        return when (serviceType.lowercase()) {
            "delivery" -> !serviceOptions.delivery
            "dinein" -> !serviceOptions.dineIn
            "collection" -> !serviceOptions.collection
            else -> true
        }
    }

    /**
     * The status code is lowercased before it is compared with the ActionStatus codes. A null
     * response, a null code, or any code other than awaiting action, accepted or rejected falls
     * into the FAILED branch.
     */
    fun toPayCheckoutState(payCheckoutResponse: PayCheckoutResponse?): DomainCheckoutPay {
        val code = payCheckoutResponse?.status?.code?.lowercase()
        when {
            // paymentId prefers the redirect id, then the native identifier, then empty. A missing
            // native part gives an amount of 0.0 and no line items, and a missing redirect gives
            // empty URLs and the WEB_VIEW browser.
            payCheckoutResponse != null && code == ActionStatus.AWAITING_ACTION.code -> {
                return DomainCheckoutPay(
                    payStatusCode = ActionStatus.AWAITING_ACTION,
                    pspUrl = payCheckoutResponse.status.redirect?.pspUrl ?: "",
                    browser = payCheckoutResponse.resolveBrowserType(),
                    pollingUrl = payCheckoutResponse.status.redirect?.pollingUrl ?: "",
                    paymentId = payCheckoutResponse.status.redirect?.paymentId
                        ?: payCheckoutResponse.status.native?.identifier ?: "",
                    conversationIdOrderAndPay = payCheckoutResponse.conversationId,
                    totalPaymentAmountToAuthorise = payCheckoutResponse.status.native?.sdkAmount?.toDouble() ?: 0.0,
                    lineItems = payCheckoutResponse.status.native?.summary.toPaypalSummaries()
                )
            }
            // Only the order id and conversation id are carried; a missing order id becomes empty.
            payCheckoutResponse != null && code == ActionStatus.ACCEPTED.code -> {
                return DomainCheckoutPay(
                    payStatusCode = ActionStatus.ACCEPTED,
                    orderId = payCheckoutResponse.status.orderId ?: "",
                    conversationIdOrderAndPay = payCheckoutResponse.conversationId
                )
            }
            // Only the first reason decides rejectedReason and failedMessage, while every code
            // goes into rejectionReasons. With no reasons, UNKNOWN's code is used and parses back
            // to UNKNOWN.
            payCheckoutResponse != null && code == ActionStatus.REJECTED.code -> {
                val reasons = payCheckoutResponse.status.reasons
                val reason = reasons?.firstOrNull()?.code ?: OrderFailureReason.UNKNOWN.code
                val errorMessage = reasons?.firstOrNull()?.message ?: ""
                return DomainCheckoutPay(
                    payStatusCode = ActionStatus.REJECTED,
                    rejectionReasons = reasons?.map { it.code } ?: emptyList(),
                    failedMessage = errorMessage,
                    rejectedReason = reason.parseRejectedReason()
                )
            }
            else -> {
                // Also reached for a null response, in which case the message is empty.
                return DomainCheckoutPay(
                    payStatusCode = ActionStatus.FAILED,
                    failedMessage = payCheckoutResponse?.status?.failedErrorMessage ?: ""
                )
            }
        }
    }

    /**
     * Arguments map across names: paymentMethodId becomes paymentMethod and paymentToken becomes
     * token.
     */
    fun createAuthoriseRequest(
        identifier: String,
        paymentToken: String,
        paymentMethodId: String,
        additionalPayPalDataRequest: AdditionalPayPalDataRequest?
    ) = PaymentProviderAuthoriseRequest(
        paymentMethod = paymentMethodId,
        identifier = identifier,
        token = paymentToken,
        additionalData = additionalPayPalDataRequest
    )

    /**
     * A null list gives an empty list. An sdkAmount that does not parse as a number becomes 0.0
     * instead of throwing: "12.50" gives 12.5 and "abc" gives 0.0.
     */
    private fun List<PaypalSummary>?.toPaypalSummaries(): List<PaypalLineItem> {
        return this?.map {
            PaypalLineItem(
                label = it.label,
                amount = it.amount,
                sdkAmount = it.sdkAmount.toDoubleOrNull() ?: 0.0
            )
        } ?: emptyList()
    }

    /**
     * A missing redirect, a missing browser or an unknown browser value gives WEB_VIEW.
     */
    private fun PayCheckoutResponse.resolveBrowserType() = when (this.status.redirect?.browser) {
        BrowserType.CUSTOM_CHROME_TAB.browserType -> BrowserType.CUSTOM_CHROME_TAB
        BrowserType.EXTERNAL_BROWSER.browserType -> BrowserType.EXTERNAL_BROWSER
        else -> BrowserType.WEB_VIEW
    }

    /**
     * Codes are compared exactly, and anything unmatched becomes UNKNOWN.
     */
    private fun String.parseRejectedReason(): OrderFailureReason = when (this) {
        OrderFailureReason.TOTALS_DO_NOT_MATCH.code -> OrderFailureReason.TOTALS_DO_NOT_MATCH
        OrderFailureReason.UNFULFILLABLE.code -> OrderFailureReason.UNFULFILLABLE
        OrderFailureReason.DUPLICATE.code -> OrderFailureReason.DUPLICATE
        OrderFailureReason.PAYMENT_REFUSED.code -> OrderFailureReason.PAYMENT_REFUSED
        OrderFailureReason.INELIGIBLE.code -> OrderFailureReason.INELIGIBLE
        else -> OrderFailureReason.UNKNOWN
    }

    /**
     * A null container gives null. Otherwise it returns the first entry whose type matches
     * case-insensitively, whatever its status.
     */
    private fun findPartnerByOption(paymentOptionsPartners: PaymentOptionsPartners?, paymentOption: String) =
        paymentOptionsPartners?.availablePaymentTypes?.firstOrNull {
            it.paymentType.equals(paymentOption, ignoreCase = true)
        }

    /**
     * Because both conditions are checked in one predicate, an unavailable first entry does not
     * hide a later available entry of the same type.
     */
    private fun findAvailablePartner(paymentOptionsPartners: PaymentOptionsPartners?, paymentOption: String) =
        paymentOptionsPartners?.availablePaymentTypes?.firstOrNull { partner ->
            partner.paymentType.equals(paymentOption, ignoreCase = true) &&
                partner.status == PaymentMethodItem.Availability.AVAILABLE
        }
}
