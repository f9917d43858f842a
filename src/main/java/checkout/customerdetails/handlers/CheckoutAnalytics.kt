/*
 * Turns checkout screen state into analytics events: each public method picks fields from
 * DispatcherData and DisplayCustomerDetails, normalises them and makes a single call on
 * CheckoutStandardisedEventTracker. Most methods send only when CheckoutFeatures reports Snowplow
 * enabled, and the flag is read afresh on every call through ifSnowplowEnabled; trackPaymentError
 * and trackPaymentOptions send without that check, and trackComponentError checks the flag itself.
 * Private helpers map the fulfilment type, address source and warning type onto analytics enums
 * and strings, and derive the delivery-benefit details used by the order-placed and
 * delivery-options events. The class keeps no mutable state of its own, so its methods can be
 * called in any order.
 */
package checkout.customerdetails.handlers

import app.analytics.location.AddressType
import app.checkout.BannerState
import app.checkout.BasketBreakdown
import app.checkout.DeliveryDisplayState
import app.checkout.DeliveryDisplayState.Display as Display2
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayCustomerDetails.WarningType
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import app.checkout.OneTimePurchaseModelOption
import app.checkout.analytics.AddressConfirmContent
import app.checkout.analytics.AddressFieldError
import app.checkout.analytics.CheckoutStandardisedEventTracker
import app.checkout.analytics.CheckoutTotals
import app.checkout.analytics.OfferIneligibilityReason
import app.checkout.features.CheckoutFeatures
import app.delivery.fulfillment.freeDeliveryOptionFor
import app.delivery.fulfillment.toDeliveryOption
import app.delivery.fulfillment.toErrorMessage
import app.delivery.fulfillment.toPlusOrDeliveryOption
import app.order.fulfillment.FulfillmentType
import app.payment2.AddressSource
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.dispatch.DispatcherData
import com.privomex.analytics.model.ContextVoucherV2_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.rewards.ContextPlusBenefitV1_0_1
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import java.time.Clock
import java.time.temporal.ChronoUnit
import tracking.DeliveryOptionDetails
import tracking.FreeDeliveryBenefit

/**
 * The injected Clock supplies the current instant for the free-delivery expiry count in
 * trackFreeDelivery, and checkoutFeatures gates almost every event.
 */
internal class CheckoutAnalytics(
  private val checkoutStandardisedEventTracker: CheckoutStandardisedEventTracker,
  private val displayDataMapper: DisplayDataMapper,
  private val checkoutFeatures: CheckoutFeatures,
  private val clock: Clock,
) {
  /**
   * Sent without the Snowplow gate. The basket total here is totalCheckout from the breakdown, not
   * CheckoutTotals.orderTotal as in the tip and order events.
   */
  fun trackPaymentError(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    offeredPaymentMethods: List<String>,
    errorMessage: String,
    errorCode: String?,
  ) {
    // Empty strings are replaced before sending: an empty payment type becomes "none", an empty
    // message "Unknown", an empty code "Unknown". A null errorCode stays null because of the safe
    // call.
    checkoutStandardisedEventTracker.trackPaymentMethodsError(
      basketId = dispatcherData.basketId,
      basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout,
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      offeredPaymentMethods = offeredPaymentMethods,
      preselectedPaymentMethod = displayCustomerDetails.displayPaymentSelection.paymentType.ifEmpty { "none" },
      errorMessage = errorMessage.ifEmpty { "Unknown" },
      errorCode = errorCode?.ifEmpty { "Unknown" },
    )
  }

  /**
   * Sent without the Snowplow gate, with the same basket fields and "none" fallback as
   * trackPaymentError but no error details.
   */
  fun trackPaymentOptions(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    offeredPaymentMethods: List<String>,
  ) {
    checkoutStandardisedEventTracker.trackPaymentMethodsOffered(
      basketId = dispatcherData.basketId,
      basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout,
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      offeredPaymentMethods = offeredPaymentMethods,
      preselectedPaymentMethod = displayCustomerDetails.displayPaymentSelection.paymentType.ifEmpty { "none" },
    )
  }

  fun trackFreeDeliveryDays(trackingValues: BannerState.Display.BenefitRenewalTracking) {
    ifSnowplowEnabled {
      checkoutStandardisedEventTracker.trackPlusReactivation(
        code = trackingValues.voucherCode,
        amount = trackingValues.voucherAmount,
        plusBenefitData = Pair(first = trackingValues.duration.toString() + "dayFreeDelivery", second = trackingValues.price),
      )
    }
  }

  /**
   * The expression body returns what ifSnowplowEnabled returns, which is Unit in both branches, so
   * callers get nothing back whether or not the event was sent.
   */
  fun trackComponentTipSelection(
    componentName: String,
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    tipAmount: Double,
  ) = ifSnowplowEnabled {
    // The basket total comes from CheckoutTotals.orderTotal, and the fulfilment method from
    // mapFulfillmentMethod.
    checkoutStandardisedEventTracker.trackTipAdded(
      componentName = componentName,
      tipAmount = tipAmount,
      partnerId = dispatcherData.restaurantId,
      basketId = dispatcherData.basketId,
      basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
      minimumOrderValue = dispatcherData.minimumOrderValue,
    )
  }

  fun trackComponentContent(
    componentName: String,
    contentName: String,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackAlert(
      contentName = contentName,
      componentName = componentName,
    )
  }

  /**
   * The tip amount defaults to null, so this can be sent before any amount is chosen.
   */
  fun trackComponentTip(
    componentName: String,
    tipAmount: Double? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackTipStarted(
      componentName = componentName,
      tipAmount = tipAmount,
    )
  }

  /**
   * Unlike trackComponentTipError, this reads the tip amount from the current display state and
   * adds the full basket and fulfilment context.
   */
  fun trackComponentFailure(
    componentName: String,
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    errorMessage: String,
    errorCode: String? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackTipError(
      componentName = componentName,
      tipAmount = displayCustomerDetails.displayTipping.tippingAmount,
      partnerId = dispatcherData.restaurantId,
      basketId = dispatcherData.basketId,
      basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
      minimumOrderValue = dispatcherData.minimumOrderValue,
      errorMessage = errorMessage,
      errorCode = errorCode,
    )
  }

  /**
   * Lighter tip-error event with only the component, the amount given by the caller and the error
   * details; no basket data is needed.
   */
  fun trackComponentTipError(
    componentName: String,
    tipAmount: Double,
    errorMessage: String,
    errorCode: String? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackTipErrorSimple(
      componentName = componentName,
      tipAmount = tipAmount,
      errorMessage = errorMessage,
      errorCode = errorCode,
    )
  }

  fun trackComponentAmount(
    componentName: String,
    tipAmount: Double,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackTipInProgress(componentName = componentName, tipAmount = tipAmount)
  }

  fun trackVoucherApplied(
    code: String,
    amount: Double,
    category: ContextVoucherV2_0_2.Category? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackVoucherApplied(
      voucherCode = code,
      voucherAmount = amount,
      category = category,
    )
  }

  /**
   * The team defaults to null, so the error is sent without a team unless the caller gives one.
   */
  fun trackTeamMessage(
    message: String,
    team: Team? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackCheckoutError(
      message = message,
      team = team,
    )
  }

  /**
   * Fixed message for the voucher conflict case, routed to the Visibility team; the Snowplow check
   * happens inside trackTeamMessage.
   */
  fun trackUfdVoucherConflict() = trackTeamMessage(
    message = "UFD with other voucher not possible",
    team = Team.Visibility,
  )

  /**
   * Sends the voucher-removed event with the same fields as trackVoucherApplied.
   */
  fun trackVoucherUsage(
    code: String,
    amount: Double,
    category: ContextVoucherV2_0_2.Category?,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackVoucherRemoved(
      voucherCode = code,
      voucherAmount = amount,
      category = category,
    )
  }

  /**
   * Takes no arguments and sends the checkout-started event from the tracker.
   */
  fun trackDeliveryOptionsError(
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackCheckoutStarted()
  }

  /**
   * Sends the checkout-completed event from the tracker.
   */
  fun trackCheckoutReset() = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackCheckoutCompleted()
  }

  fun trackPrefillAddressWarning(
    addressType: AddressSource?,
    prefillAddressWarningType: WarningType,
  ) = ifSnowplowEnabled {
    // The content name comes from the warning type, so a NO_WARNING warning is sent with an empty
    // content name.
    checkoutStandardisedEventTracker.trackAddressMapValidationButton(
      addressType = mapAddressType(addressType),
      contentName = prefillAddressWarningType.getPrefillWarningContent(),
    )
  }

  /**
   * A null address counts as missing every field, so all four field messages are sent and the
   * address type is null.
   */
  fun trackAddressValidation(selectedAddress: ConsumerAddress?) = ifSnowplowEnabled {
    val builder = StringBuilder()
    if (selectedAddress?.line1.isNullOrBlank()) {
      builder.appendPathSegment(AddressFieldError.ADDRESS_LINE_1.errorMessage)
    }
    if (selectedAddress?.line2.isNullOrBlank()) {
      builder.appendPathSegment(AddressFieldError.ADDRESS_LINE_2.errorMessage)
    }
    if (selectedAddress?.city.isNullOrBlank()) {
      builder.appendPathSegment(AddressFieldError.ADDRESS_CITY.errorMessage)
    }
    if (selectedAddress?.zipCode.isNullOrBlank()) {
      builder.appendPathSegment(AddressFieldError.ADDRESS_POSTCODE.errorMessage)
    }
    // The event is sent even when no field is blank, in which case the error message is an empty
    // string.
    checkoutStandardisedEventTracker.trackFullAddressRequiredError(
      addressType = mapAddressType(selectedAddress?.addressType),
      errorMessage = builder.toString()
    )
  }

  fun trackFullAddressRequired(
    addressType: AddressSource?,
    isMapValidationShown: Boolean,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackFullAddressRequired(
      addressType = mapAddressType(addressType),
      isMapValidationShown = isMapValidationShown
    )
  }

  fun trackMapValidationResult(
    addressType: AddressSource?,
    isMapValidationShown: Boolean,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackConfirmAddressDetails(
      addressType = mapAddressType(addressType),
      isMapValidationShown = isMapValidationShown
    )
  }

  fun trackApiError(
    conversationId: String?,
    apiName: String,
    errorMessage: String,
    errorCode: String?,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackApiError(
      conversationId = conversationId,
      apiName = apiName,
      errorMessage = errorMessage,
      errorCode = errorCode,
    )
  }

  /**
   * Overload of trackApiError that adds partner, basket totals and fulfilment method; the
   * conversation id and error code default to null.
   */
  fun trackApiError(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    conversationId: String? = null,
    apiName: String,
    errorMessage: String,
    errorCode: String? = null,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackApiErrorWithBasket(
      conversationId = conversationId,
      apiName = apiName,
      errorMessage = errorMessage,
      errorCode = errorCode,
      partnerId = dispatcherData.restaurantId,
      basketId = dispatcherData.basketId,
      basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout,
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
    )
  }

  fun trackComponentError(
    componentName: String,
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    errorMessage: String,
    errorCode: String? = null
  ) {
    // Unlike most methods, this tests the flag directly and also drops the event when errorMessage
    // is empty, so an empty error is never reported.
    if (errorMessage.isNotEmpty() && checkoutFeatures.isSnowplowEnabled()) {
      checkoutStandardisedEventTracker.trackComponentError(
        componentName = componentName,
        errorMessage = errorMessage,
        errorCode = errorCode,
        partnerId = dispatcherData.restaurantId,
        basketId = dispatcherData.basketId,
        basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout,
        deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
        serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
        fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
      )
    }
  }

  fun trackAddressWarningShown(
    addressType: AddressSource?,
    prefillAddressWarningType: WarningType,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackCancelAddress(
      addressType = mapAddressType(addressType),
      contentName = prefillAddressWarningType.getPrefillWarningContent(),
    )
  }

  fun trackAddressWarningAccepted(
    addressType: AddressSource?,
    prefillAddressWarningType: WarningType,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackConfirmAddress(
      addressType = mapAddressType(addressType),
      contentName = prefillAddressWarningType.getPrefillWarningContent(),
    )
  }

  fun trackAddressWarningChanged(
    addressType: AddressSource?,
    prefillAddressWarningType: WarningType,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackPinMapLocation(
      addressType = mapAddressType(addressType),
      contentName = prefillAddressWarningType.getPrefillWarningContent(),
    )
  }

  /**
   * Builds the order-placed event. Only a Display delivery state supplies the delivery benefit,
   * promo and banner data; any other DeliveryDisplayState leaves all three null.
   */
  fun trackCheckoutDetails(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
  ) = ifSnowplowEnabled {
    val deliveryOptions = displayCustomerDetails.deliveryOptions as? Display2
    // Applied free delivery takes priority over a selected one-time purchase; see
    // createDeliveryBenefit.
    val deliveryBenefit = deliveryOptions?.createDeliveryBenefit(displayCustomerDetails.displayBasketBreakdown)
    val promoDetails = deliveryOptions?.let { getFirstPromoPrice(it) }
    val deliveryBanner = deliveryOptions?.let { getFreeDeliveryBanner(
      it, basket = displayCustomerDetails.displayBasketBreakdown,
    ) }

    checkoutStandardisedEventTracker.trackOrderPlaced(
      partnerId = dispatcherData.restaurantId,
      basketId = dispatcherData.basketId,
      basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
      paymentMethod = displayDataMapper.buildPaymentAmounts(
        displayCustomerDetails = displayCustomerDetails,
        lanraLiaEnabledByDefault = false,
      ),
      creditOptions = displayCustomerDetails.landaVelState
        ?.creditOptions?.filter { it.applied } ?: listOf(),
      tipAmount = displayCustomerDetails.displayTipping.tippingAmount,
      voucherCode = displayCustomerDetails.displayVoucher.voucher.ifEmpty { null },
      voucherAmount = displayCustomerDetails.displayBasketBreakdown.voucherAmount,
      minimumOrderValue = dispatcherData.minimumOrderValue,
      deliveryBenefit = deliveryBenefit,
      oneTimePurchase = promoDetails,
      deliveryBenefitExtension = deliveryBanner,
    )
  }

  fun trackPaymentDetails(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
    lanraLiaEnabledByDefault: Boolean = false,
  ) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackPaymentOptions(
      partnerId = dispatcherData.restaurantId,
      basketId = dispatcherData.basketId,
      basketTotal = displayCustomerDetails.displayBasketBreakdown.totalCheckout,
      deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
      serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
      fulfillmentMethod = mapFulfillmentMethod(dispatcherData),
      paymentMethod = displayDataMapper.buildPaymentAmounts(
        displayCustomerDetails = displayCustomerDetails,
        lanraLiaEnabledByDefault = lanraLiaEnabledByDefault,
      ),
    )
  }

  /**
   * Sends the tracker's standard-delivery event.
   */
  fun trackCheckoutExit() = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackStandardDelivery()
  }

  /**
   * Sends the error-message event with the fixed text "ApiError".
   */
  fun trackApiErrorEvent() = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackErrorMessage("ApiError")
  }

  /**
   * The free-delivery and one-time-purchase events are independent, so a Display state with both
   * sends two events; any other delivery state sends nothing.
   */
  fun trackDeliveryOptions(
    deliveryOptions: DeliveryDisplayState,
    experimentValues: Pair<Int, Int>,
  ) = ifSnowplowEnabled {
    if (deliveryOptions is Display2) {
      if (deliveryOptions.freeDeliveryOption != null) {
        deliveryOptions.trackFreeDelivery(
          requireNotNull(deliveryOptions.freeDeliveryOption),
          experimentValues
        )
      }
      deliveryOptions.oneTimePurchase?.let { trackOneTimePurchase(it) }
    }
  }

  fun trackOneTimePurchaseShown() = trackComponentViewed("oneTimePurchase")

  /**
   * Sends the same GarteRex link event as trackPaymentCleared.
   */
  fun trackOneTimePurchaseTermsClicked() = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackGarteRexLink()
  }

  // The delivery address changed (chosen, deleted or the address book left): its type and the fulfilment method.
  fun trackAddressChange(
    dispatcherData: DispatcherData,
    displayCustomerDetails: DisplayCustomerDetails,
  ) = ifSnowplowEnabled {
    // The content name is the lowercased enum name of the fulfilment method, e.g. "delivery",
    // "collection" or "dine_in".
    checkoutStandardisedEventTracker.trackConfirmAddress(
      addressType = mapAddressType(displayCustomerDetails.selectedAddress?.addressType),
      contentName = mapFulfillmentMethod(dispatcherData).name.lowercase(),
    )
  }

  fun trackComponentViewed(componentName: String) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackFormShown(componentName = componentName)
  }

  fun trackComponentDismissed(componentName: String) = ifSnowplowEnabled {
    checkoutStandardisedEventTracker.trackFormDismissed(componentName = componentName)
  }

  /**
   * Reports the membership ids of every option offered, not only the selected ones.
   */
  private fun trackOneTimePurchase(oneTimePurchase: List<OneTimePurchaseModelOption>) {
    val selectedSubscriptionIds = oneTimePurchase.map { it.membershipId }

    // If at least one option is available, the purchases-offered event is sent. If none is
    // available, including an empty list, an error with the MOV_NOT_REACHED reason is sent
    // instead.
    if (oneTimePurchase.any { it.isAvailable }) {
      checkoutStandardisedEventTracker.trackPlusPurchases(plusBenefitData = selectedSubscriptionIds)
    } else {
      val ineligibilityReason = OfferIneligibilityReason.MOV_NOT_REACHED.errorMessage
      checkoutStandardisedEventTracker.trackPlusPurchaseError(
        errorMessage = ineligibilityReason,
        plusBenefitData = selectedSubscriptionIds,
      )
    }
  }

  /**
   * Extension on the Display state so that its deliveryFee and deliveryBenefitExtension can be
   * read alongside the option being tracked.
   */
  private fun Display2.trackFreeDelivery(
    freeDeliveryOption: FreeDeliveryOption,
    experimentValues: Pair<Int, Int>,
  ) {
    when {
      freeDeliveryOption.canNotUseReasons.isEmpty() -> {
        // ChronoUnit.DAYS.between counts whole days truncated toward zero: an expiry 3.5 days
        // ahead gives 3, and one already past gives a negative number.
        val duration = ChronoUnit.DAYS.between(clock.instant(), freeDeliveryOption.expiration).toInt()
        // Any non-null deliveryBenefitExtension marks the benefit as REACTIVATE; otherwise it is
        // ACTIVE.
        val benefitType = deliveryBenefitExtension?.let {
          ContextPlusBenefitV1_0_1.Status.REACTIVATE
        } ?: ContextPlusBenefitV1_0_1.Status.ACTIVE
        checkoutStandardisedEventTracker.trackDeliveryOptions(
          deliveryOptionsTrackingModel = DeliveryOptionDetails(
            deliveryVoucherType = freeDeliveryOption.voucherCode,
            deliveryFee = deliveryFee,
            optionOffered = freeDeliveryOption.toPlusOrDeliveryOption(),
            expirationDays = duration,
            expirationBucket = getDeliveryBucket(duration, experimentValues),
            benefitType = benefitType,
          ),
        )
      }

      else -> {
        // Only the first reason the option can't be used is reported, mapped to both the delivery
        // option and the error message.
        val error = freeDeliveryOption.canNotUseReasons.first()
        checkoutStandardisedEventTracker.trackDeliveryOptionError(
          deliveryOption = error.toDeliveryOption(),
          errorMessage = error.toErrorMessage(),
        )
      }
    }
  }

  fun trackFreeDeliveryVoucher(
    code: String,
    amount: Double,
    isCommercialPartnership: Boolean,
    isMembershipEnabled: Boolean,
  ) {
    ifSnowplowEnabled {
      checkoutStandardisedEventTracker.trackDeliveryOptionVoucher(
        code = code,
        amount = amount,
        deliveryOption = when  {
          isMembershipEnabled -> ContextFulfillmentV1_0_3.DeliveryOption.PLUSFREEDELIVERY
          else -> isCommercialPartnership.freeDeliveryOptionFor()
        }
      )
    }
  }

  fun trackMembership(membershipId: String) {
    ifSnowplowEnabled {
      checkoutStandardisedEventTracker.trackMembershipCheckbox(membershipName = membershipId)
    }
  }

  /**
   * Sends the same GarteRex link event as trackOneTimePurchaseTermsClicked.
   */
  fun trackPaymentCleared() {
    ifSnowplowEnabled {
      checkoutStandardisedEventTracker.trackGarteRexLink()
    }
  }

  fun trackItemPrice(name: String, price: Double) {
    ifSnowplowEnabled {
      checkoutStandardisedEventTracker.trackPlusBenefit(plusBenefitData = Pair(first = name, second = price))
    }
  }

  /**
   * Returns the first benefit found, in this order: an applied free-delivery option, then the
   * first selected one-time-purchase option, else null. Both kinds take the voucher amount from
   * deliveryBenefitAmount.
   */
  private fun Display2.createDeliveryBenefit(
    displayBasketBreakdown: BasketBreakdown,
  ): FreeDeliveryBenefit? {
    freeDeliveryOption?.let { freeDelivery ->
      val freeDeliveryBenefit = when {
        freeDelivery.isApplied -> FreeDeliveryBenefit(
          freeDeliveryVoucherId = freeDelivery.voucherCode,
          freeDeliveryVoucherAmount = displayBasketBreakdown.deliveryBenefitAmount,
          isPlusMember = freeDelivery.isMembershipEnabled,
        )
        else -> null
      }

      // A free-delivery option that exists but is not applied falls through to the
      // one-time-purchase check rather than ending with null.
      if (freeDeliveryBenefit != null) return freeDeliveryBenefit
    }

    oneTimePurchase?.let { plusPurchase ->
      val selectedPlusPurchase = plusPurchase.firstOrNull { option -> option.isSelected }

      // A selected one-time purchase is always reported with isPlusMember true, whatever the
      // free-delivery option says.
      return selectedPlusPurchase?.let { plusPurchaseOption ->
        FreeDeliveryBenefit(
          freeDeliveryVoucherId = plusPurchaseOption.voucherCode,
          freeDeliveryVoucherAmount = displayBasketBreakdown.deliveryBenefitAmount,
          isPlusMember = true,
        )
      }
    }
    return null
  }

  /**
   * Only STORED_ADDRESS has an analytics counterpart; every other source and null map to null, so
   * those events carry no address type.
   */
  private fun mapAddressType(addressSource: AddressSource?): AddressType? = when (addressSource) {
    AddressSource.STORED_ADDRESS -> AddressType.ADDRESSBOOK
    else -> null
  }

  /**
   * Inline, so the lambda runs in place with no allocation, and the flag is checked at each call
   * rather than once at construction.
   */
  private inline fun ifSnowplowEnabled(execute: () -> Unit) =
    if (checkoutFeatures.isSnowplowEnabled()) execute() else Unit

  /**
   * The when has no else branch, so adding a FulfillmentType value stops this from compiling until
   * it is mapped.
   */
  private fun mapFulfillmentMethod(dispatcherData: DispatcherData): ContextFulfillmentV1_0_3.Method = when(dispatcherData.serviceType) {
    FulfillmentType.DELIVERY -> ContextFulfillmentV1_0_3.Method.DELIVERY
    FulfillmentType.COLLECTION -> ContextFulfillmentV1_0_3.Method.COLLECTION
    FulfillmentType.DINE_IN -> ContextFulfillmentV1_0_3.Method.DINE_IN
  }

  /**
   * Strong and soft warnings map to content names from AddressConfirmContent; NO_WARNING gives an
   * empty string.
   */
  private fun WarningType.getPrefillWarningContent(): String {
    return when (this) {
      WarningType.STRONG_WARNING -> AddressConfirmContent.FULL_ADDRESS_REQUIRED.contentName
      WarningType.SOFT_WARNING -> AddressConfirmContent.PLEASE_CONFIRM_ADDRESS_DETAILS.contentName
      WarningType.NO_WARNING -> ""
    }
  }

  private fun StringBuilder.appendPathSegment(addressPart: String) {
    // Adds the "/" separator only once the builder already holds text, so the result has no
    // leading slash.
    if(this.isNotBlank()) append("/")
    append(addressPart)
  }
}
