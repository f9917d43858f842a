package checkout.customerdetails.errors

import address.validation.PostcodeRegexConfiguration
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayAddressState
import app.checkout.DisplayCheckoutDeliveryFee
import app.checkout.DisplayCustomerDetails
import app.geocoding.GeoLocation
import app.checkout.action.AddressDisplayError
import app.checkout.action.AddressError
import app.checkout.countryconfig.AddressValidator
import app.checkout.countryconfig.PayPalPaymentsRule
import app.destination.MapValidationDestination.MapParams
import app.geocoding.GeocodingResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import result.Result
import app.checkout.cash.DisplayPaymentSelection
import app.linkify.UiText
import app.payment3.AppliedPaymentMethod
import app.payment3.AppliedPaymentMethodAdditionalData
import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import app.payments.flow.LastUsedPaymentReader
import app.voucher.BenefitStatus
import com.renvalio.app.R
import checkout.update.CheckoutPayment
import checkout.update.CustomerUpdate
import checkout.update.FulfilmentUpdate
import checkout.update.MembershipList
import checkout.update.MembershipUpdate
import checkout.update.NoteUpdate
import checkout.update.PaymentOptionsMethodAdditionalDataUpdate
import checkout.update.PaymentOptionsMethodUpdate
import checkout.update.SyroBexRequest
import checkout.update.Voucher
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.domain.Courier
import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.domain.TippingAmount
import com.renvalio.checkout.api.model.response.Address
import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.CheckoutGeolocation
import com.renvalio.checkout.api.model.response.CheckoutLocation
import com.renvalio.checkout.api.model.response.Scheduled
import com.renvalio.checkout.api.model.response.Table
import com.renvalio.checkout.api.model.response.Time
import app.order.fulfillment.FulfillmentType
import factory.PayCheckoutRequestBodyFactory
import feature.payments.PaymentFeatures
import paypal.checkout.PayPalCheckoutApi
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Maps the checkout screen's state into the shapes its requests and events need.
 */
class DisplayDataMapper(
    private val paymentFeatures: PaymentFeatures,
    private val lastUsedPaymentReader: LastUsedPaymentReader,
    private val payCheckoutRequestBodyFactory: PayCheckoutRequestBodyFactory,
    private val addressValidator: AddressValidator,
    private val postcodeRegexConfiguration: PostcodeRegexConfiguration,
    private val payPalPaymentsRule: PayPalPaymentsRule,
) {

    /** The bound facade's Magnes client metadata id for the country (null where the rule gives none). */
    private val payPalClientMetadataId: String? get() = payPalPaymentsRule.get()

    /** Binds the screen's PayPal facade to the rule that gives the PayPal client metadata id. */
    fun bindPayPalFacade(payPalPaymentsFacade: PayPalCheckoutApi) = payPalPaymentsRule.setPayPalFacade(payPalPaymentsFacade)

    /**
     * The checkout update request from the screen's state: customer, fulfilment (the given time, else
     * the chosen one; ASAP when none), notes, voucher, tip, the nominated membership and the payment.
     */
    suspend fun mapCustomerDetailsToSyroBexRequest(
        displayCustomerDetails: DisplayCustomerDetails,
        isDateOfBirthVerificationEnabled: Boolean,
        quadaRa: String? = null,
        nominatedMembershipId: String? = null,
        voucherCode: String? = null,
    ): SyroBexRequest = with(displayCustomerDetails) {
        val time = (quadaRa ?: this.quadaRa).takeUnless { it.isNullOrBlank() }
        val voucher = (voucherCode ?: displayVoucher.voucher).takeIf { it.isNotBlank() }
        val tip = displayTipping.takeIf { it.tipApplied && it.tippingAmount > 0.0 }?.let {
            val amount = TippingAmount((it.tippingAmount * 100).roundToInt())
            Tipping(courier = if (it.isCustomTipAmount) Courier(customAmount = amount) else Courier(fixedAmount = amount))
        }
        SyroBexRequest(
            customer = CustomerUpdate(firstName, lastName, phoneNumber, dateOfBirth, taxNumber?.takeIf { it.isNotBlank() }),
            fulfilment = FulfilmentUpdate(
                time = Time(asap = time == null, scheduled = time?.let { Scheduled(it) }),
                location = if (serviceType == FulfillmentType.DELIVERY) {
                    CheckoutLocation(
                        address = Address(
                            lines = listOf(addressLine1, addressLine2, addressLine3, addressLine4).filter { it.isNotBlank() },
                            locality = city,
                            administrativeArea = selectedAddress?.area,
                            postalCode = postalCode,
                        ),
                        geolocation = deliveryAddressGeolocation?.location
                            ?.takeIf { it.latitude != Double.MAX_VALUE }
                            ?.let { CheckoutGeolocation(it.latitude, it.longitude) },
                    )
                } else null,
                table = table.takeIf { it.isNotBlank() }?.let { Table(it) },
            ),
            notes = notes.map { NoteUpdate(it.type.name, it.note) },
            voucher = voucher?.let { Voucher(it) },
            tipping = tip,
            dateOfBirthRequired = if (isDateOfBirthVerificationEnabled) DateOfBirthFlags.TRUE else null,
            additionalProducts = nominatedMembershipId?.let { id ->
                val consent = membershipConsentState?.firstOrNull { it.membershipId == id }
                MembershipList(listOf(MembershipUpdate(id, consent?.isChecked ?: false)))
            },
            checkoutRemoteSummaryCalculationsEnabled = paymentFeatures.isRemoteSummaryCalculationsEnabled(),
            previouslyUsedPaymentMethod = lastUsedPaymentReader.getLastUsedPayment(),
            payment = CheckoutPayment(buildPaymentMethods(displayCustomerDetails)),
        )
    }

    /** The update request that adds (or, unconsented, keeps out) one membership with its terms consent. */
    suspend fun mapMembershipConsentToSyroBexRequest(membershipId: String, isConsented: Boolean): SyroBexRequest =
        SyroBexRequest(
            customer = null,
            fulfilment = null,
            notes = null,
            additionalProducts = MembershipList(listOf(MembershipUpdate(membershipId, isConsented))),
            checkoutRemoteSummaryCalculationsEnabled = paymentFeatures.isRemoteSummaryCalculationsEnabled(),
            previouslyUsedPaymentMethod = lastUsedPaymentReader.getLastUsedPayment(),
            payment = CheckoutPayment(emptyList()),
        )

    /**
     * The pay request for the payment methods the checkout applied, in the checkout's currency; where it applied
     * none (the selection is sent to the checkout only with remote summary calculations), the selected one pays it all.
     */
    suspend fun mapCustomerDetailsToPayCheckoutRequest(
        displayCustomerDetails: DisplayCustomerDetails,
        paymentInfo: PaymentInfo?,
    ): PayCheckoutRequestBody {
        val selection = displayCustomerDetails.displayPaymentSelection
        val info = (paymentInfo ?: PaymentInfo(
            options = app.payment3.PaymentOptionsPartners(emptyList(), emptyList(), emptyList(), 0, 0, 0),
            methods = emptyList(),
            total = (displayCustomerDetails.displayBasketBreakdown.totalCheckout * 100).roundToInt(),
        )).let { info ->
            if (info.methods.isNotEmpty() || selection.paymentType.isBlank()) info
            else info.copy(methods = listOf(AppliedPaymentMethod(selection.paymentType, info.total, 0, selection.choiceId.takeIf { it.isNotBlank() }?.let { AppliedPaymentMethodAdditionalData(choiceId = it) })))
        }
        return payCheckoutRequestBodyFactory.make(
            currency = displayCustomerDetails.currency,
            input = info,
            paypalClientMetaDataId = payPalClientMetadataId,
            hasNativePaymentAppAvailable = null,
            selectedPaymentType = selection.paymentType,
        )
    }

    /** The payment type the customer selected (the provider of a pay authorisation). */
    fun getPaymentMethodType(displayCustomerDetails: DisplayCustomerDetails): String =
        displayCustomerDetails.displayPaymentSelection.paymentType

    /** The voucher field's error for a voucher the checkout did not accept; a valid one has none. */
    fun mapVoucherErrorText(status: BenefitStatus): UiText = when (status) {
        BenefitStatus.VALID -> UiText.fromString("")
        BenefitStatus.EXPIRED -> UiText.fromResource(R.string.checkout_voucher_error_expired)
        BenefitStatus.REDEEMED -> UiText.fromResource(R.string.checkout_voucher_error_redeemed)
        BenefitStatus.INELIGIBLE -> UiText.fromResource(R.string.checkout_voucher_error_ineligible)
        BenefitStatus.UNAVAILABLE, BenefitStatus.UNKNOWN -> UiText.fromResource(R.string.checkout_voucher_error_invalid)
    }

    /**
     * The deductions (voucher, LanraLia, account credit) applied to the order, named for the payment
     * selection, which asks to confirm a method that cannot take them.
     */
    fun buildDisplayLabels(displayCustomerDetails: DisplayCustomerDetails): List<UiText> = buildList {
        with(displayCustomerDetails) {
            if (displayVoucher.isVoucherValid && displayVoucher.voucher.isNotBlank()) {
                add(UiText.fromResource(R.string.checkout_payment_deduction_voucher))
            }
            if (displayLanraLiaPaymentOption.lanraLiaApplied) add(UiText.fromResource(R.string.checkout_payment_deduction_wallet))
            if (displayAccountCredit.accountCreditApplied) add(UiText.fromResource(R.string.checkout_payment_deduction_account_credit))
        }
    }

    /** A delivery order whose address is chosen and has no error can be checked on the map. */
    fun isAddressEligibleForDelivery(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        with(displayCustomerDetails) {
            serviceType == FulfillmentType.DELIVERY && !isAddressError && addressLine1.isNotBlank() && !postalCode.isNullOrBlank()
        }

    /**
     * Checks an address with the country's rules (the checkout always asks for a postcode): the
     * formatted address, or which of its fields are wrong.
     */
    fun resolveAddressValidation(consumerAddress: ConsumerAddress): Result<AddressDisplayError, String> =
        when (val result = addressValidator.get().invoke(consumerAddress, true) { postcodeRegexConfiguration.get() }) {
            is Result.Error -> Result.Error(
                when (result.value) {
                    is AddressError.InvalidAddress -> AddressDisplayError.AllFields
                    is AddressError.InvalidCity -> AddressDisplayError.Line1AndPostcode
                    is AddressError.MissingCity -> AddressDisplayError.CityAndPostcode
                    is AddressError.MissingLine1 -> AddressDisplayError.Line1AndCity
                    is AddressError.EmptyAddress -> AddressDisplayError.Line1Only
                    is AddressError.InvalidLine1 -> AddressDisplayError.Line1
                    is AddressError.InvalidZipCode -> AddressDisplayError.Postcode
                    is AddressError.BlankCity -> AddressDisplayError.City
                }
            )
            is Result.Success -> result
        }

    /** The first line the form keeps for an invalid address: empty when line 1 is among the invalid fields. */
    fun mapAddressDisplayError(error: AddressDisplayError, address: ConsumerAddress): String = when (error) {
        AddressDisplayError.City, AddressDisplayError.CityAndPostcode, AddressDisplayError.Postcode -> address.line1.orEmpty()
        else -> ""
    }

    /** The address's first display line: its display-lines part when that feature is on, else the given line 1. */
    fun resolveDisplayAddress(address: ConsumerAddress, addressLine1: String, useDisplayLines: Boolean): String =
        if (useDisplayLines) address.addressDisplayLinesPart1 ?: addressLine1 else addressLine1

    /** The address on the form as an address-book address: the selected one with the form's fields. */
    fun mapToConsumerAddress(displayCustomerDetails: DisplayCustomerDetails): ConsumerAddress = with(displayCustomerDetails) {
        (selectedAddress ?: ConsumerAddress(null, "", null, null, null, null, null, null, isDefault = null)).copy(
            line1 = addressLine1.ifBlank { null },
            line2 = addressLine2.ifBlank { null },
            line3 = addressLine3.ifBlank { null },
            line4 = addressLine4.ifBlank { null },
            city = city,
            zipCode = postalCode,
            entrance = entrance.ifBlank { null },
            floor = floor.ifBlank { null },
            door = door.ifBlank { null },
            companyName = companyName.ifBlank { null },
            flatNumber = flatNumber.ifBlank { null },
            intercom = intercom.ifBlank { null },
            apartmentName = apartmentName.ifBlank { null },
            accessCode = accessCode.ifBlank { null },
            taxNumber = taxNumber?.ifBlank { null },
        )
    }

    /**
     * The form with a chosen address: its lines (the display line first when useDisplayLines), city,
     * postcode and details; the tax number only where the tax id field is on. No address only clears
     * the selection.
     */
    fun buildCustomerDetailsFromAddress(
        consumerAddress: ConsumerAddress?,
        displayCustomerDetails: DisplayCustomerDetails,
        isTaxIdEnabled: Boolean,
        useDisplayLines: Boolean,
    ): DisplayCustomerDetails = if (consumerAddress == null) displayCustomerDetails.copy(selectedAddress = null) else with(consumerAddress) {
        val lines = listOfNotNull(line1, line2, line3, line4)
        displayCustomerDetails.copy(
            selectedAddress = consumerAddress,
            addressLines = lines,
            addressLine1 = (if (useDisplayLines) addressDisplayLinesPart1 ?: line1 else line1).orEmpty(),
            displayFirstLine = resolveDisplayAddress(consumerAddress, line1.orEmpty(), useDisplayLines),
            addressLine2 = line2.orEmpty(),
            addressLine3 = line3.orEmpty(),
            addressLine4 = line4.orEmpty(),
            city = city,
            postalCode = zipCode,
            entrance = entrance.orEmpty(),
            floor = floor.orEmpty(),
            door = door.orEmpty(),
            companyName = companyName.orEmpty(),
            intercom = intercom.orEmpty(),
            apartmentName = apartmentName.orEmpty(),
            flatNumber = flatNumber.orEmpty(),
            accessCode = accessCode.orEmpty(),
            taxNumber = if (isTaxIdEnabled) taxNumber.orEmpty() else displayCustomerDetails.taxNumber,
            isAddressError = false,
        )
    }

    /**
     * The map page's parameters for the selected address: the geocoded point (the given geocoding
     * response, else the address's own geolocation) and the pinned point; none without an address.
     */
    fun mapGeocodingResponse(displayCustomerDetails: DisplayCustomerDetails, geocodingResponse: GeocodingResponse?): MapParams? {
        val address = displayCustomerDetails.selectedAddress ?: return null
        val geolocation = displayCustomerDetails.deliveryAddressGeolocation
        val point = geocodingResponse?.geometry?.location
            ?: geolocation?.location?.takeIf { it.latitude != Double.MAX_VALUE }
        val pinned = geolocation?.pinnedConsumerAddress?.coordinates
        return MapParams(
            consumerAddress = address,
            latitudeGeolocation = point?.latitude,
            longitudeGeolocation = point?.longitude,
            geocodingMethod = geolocation?.geolocationMethod?.name,
            geocodingProvider = geolocation?.provider?.provider,
            latitudePinned = pinned?.latitude,
            longitudePinned = pinned?.longitude,
        )
    }

    /** The selected payment as read out on the payment row: its name and the chosen option's name. */
    fun mapPaymentDescription(displayCustomerDetails: DisplayCustomerDetails): String =
        with(displayCustomerDetails.displayPaymentSelection) {
            listOf(displayName, choiceName).filter { it.isNotBlank() }.joinToString(", ")
        }

    /**
     * The address section for the saved addresses and the chosen address, keeping the section's
     * match and validation flags.
     */
    fun mapDisplayAddress(
        savedAddresses: List<ConsumerAddress>,
        deliveryLocation: GeoLocation?,
        selectedAddress: ConsumerAddress?,
        isOnlinePayment: Boolean,
        displayAddress: DisplayAddressState,
        hasStrongWarning: Boolean,
    ): DisplayAddressState = displayAddress.copy(
        savedAddresses = savedAddresses,
        selectedAddress = selectedAddress,
        postcode = selectedAddress?.zipCode ?: displayAddress.postcode,
        deliveryLocation = deliveryLocation,
        isOnlinePayment = isOnlinePayment,
        hasStrongWarning = hasStrongWarning,
    )

    /**
     * The delivery fee of the delivery options; a member paying online gets it discounted, and an
     * offline payment never does. None while the options are hidden.
     */
    fun mapDeliveryFees(
        deliveryOptions: DeliveryDisplayState,
        isMember: Boolean,
        isOnlinePayment: Boolean,
        currency: String?,
    ): DisplayCheckoutDeliveryFee? = when (deliveryOptions) {
        is DeliveryDisplayState.Display ->
            DisplayCheckoutDeliveryFee(deliveryOptions.deliveryFee, currency, isMember && isOnlinePayment)
        is DeliveryDisplayState.Delivery -> deliveryOptions.deliveryFee?.let {
            DisplayCheckoutDeliveryFee(it.amount, currency, isOnlinePayment && (it.isDiscounted || isMember))
        }
        DeliveryDisplayState.Hide -> null
    }

    private fun buildPaymentMethods(displayCustomerDetails: DisplayCustomerDetails): List<PaymentOptionsMethodUpdate> {
        val selection: DisplayPaymentSelection = displayCustomerDetails.displayPaymentSelection
        val lanraLia = displayCustomerDetails.displayLanraLiaPaymentOption
        return buildList {
            if (lanraLia.lanraLiaApplied) {
                add(
                    PaymentOptionsMethodUpdate(
                        PaymentMethodItem.PaymentProvider.JET_PAY.value,
                        PaymentOptionsMethodAdditionalDataUpdate(purchaseNumber = lanraLia.referenceCodeLanraLia.takeIf { it.isNotBlank() }),
                    )
                )
            }
            if (displayCustomerDetails.displayAccountCredit.accountCreditApplied) {
                add(PaymentOptionsMethodUpdate(PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value))
            }
            if (selection.paymentType.isNotEmpty()) {
                val isPayPal = selection.paymentType == app.checkout.PaymentMethod2.PAY_PAL.value
                add(
                    PaymentOptionsMethodUpdate(
                        selection.paymentType,
                        PaymentOptionsMethodAdditionalDataUpdate(
                            choiceId = selection.choiceId.takeIf { it.isNotBlank() },
                            useOneClickPayment = selection.hasOneClickPaymentDetails.takeIf { selection.supportsOneClickPayment },
                            payPalClientMetadataId = if (isPayPal) payPalClientMetadataId else null,
                            paysWith = selection.cashComposition?.selectedAmount?.let { (it * 100).roundToInt() },
                        ),
                    )
                )
            }
        }
    }

    /**
     * The payment method and amount of each part of the order's payment: LanraLia and account credit
     * when used, then the selected payment method for what they leave due. With
     * lanraLiaEnabledByDefault, LanraLia counts as used whenever the customer has it, up to its balance.
     */
    fun buildPaymentAmounts(
        displayCustomerDetails: DisplayCustomerDetails,
        lanraLiaEnabledByDefault: Boolean,
    ): List<Pair<String, Double>> {
        val breakdown = displayCustomerDetails.displayBasketBreakdown
        val lanraLia = displayCustomerDetails.displayLanraLiaPaymentOption
        val lanraLiaAmount = when {
            lanraLia.lanraLiaApplied -> breakdown.lanraLiaAmount
            lanraLiaEnabledByDefault && lanraLia.hasLanraLia -> min(lanraLia.lanraLiaBalance, breakdown.totalCheckout)
            else -> 0.0
        }
        val accountCreditAmount =
            if (displayCustomerDetails.displayAccountCredit.accountCreditApplied) breakdown.accountCreditAmount else 0.0
        val amountDue = (breakdown.totalCheckout - lanraLiaAmount - accountCreditAmount).coerceAtLeast(0.0)
        val paymentType = displayCustomerDetails.displayPaymentSelection.paymentType
        return buildList {
            if (lanraLiaAmount > 0.0) add(PaymentMethodItem.PaymentProvider.JET_PAY.value to lanraLiaAmount)
            if (accountCreditAmount > 0.0) add(PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value to accountCreditAmount)
            if (amountDue > 0.0 && paymentType.isNotEmpty()) add(paymentType to amountDue)
        }
    }
}
