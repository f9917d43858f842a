/*
 * Turns checkout screen activity into analytics events. Each public method gathers the values for
 * one user action, API outcome or order step and sends them as events: most go through the generic
 * event logger, form lifecycle events go to the form tracker, and the purchase record goes to the
 * transaction logger. Events are built with the fluent TrackingEvent builder, using the private
 * Key and Value string tables. Many form-style event names are made from a lowercased category
 * plus an action, such as "form_error". API failures are sorted in two stages that pick a status
 * code and message before one shared API error writer runs. The only mutable state is two name
 * sets, and every form-tracker call reads them, so marks made before a call appear in it.
 */
package app.checkout.analytics

import charges.ActionStatus
import app.checkout.AgeVerificationResult
import app.checkout.BasketMismatch
import app.checkout.DisplayCustomerDetails
import app.checkout.QuadaRaError
import app.checkout.OrderError
import app.checkout.OrderPayResult
import app.checkout.VerificationError
import app.checkout.action.ApplyVoucherCompose
import app.checkout.action.BasketUpdateEvent
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.PayForCheckoutEvent
import app.checkout.action.PayPalPaymentCompose
import app.checkout.action.UpdateCustomerDetailsCompose
import app.checkout.logging2.TransactionAnalyticsLogger
import app.consumer2.ConsumerType
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeocodingMethod
import app.geocoding.Provider
import app.payment3.PaymentMethodItem
import app.voucher.BenefitStatus
import app.voucher.VoucherErrorReason
import checkout.dispatch.DispatcherData
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormEventTracker
import java.util.Locale

/**
 * @param logger generic event logger
 * @param formTracker form event tracker
 * @param orderEventLogger tracks the purchase event
 */
internal class CheckoutAnalytics(
    private val logger: EventLogger,
    private val formTracker: FormEventTracker,
    private val orderEventLogger: TransactionAnalyticsLogger,
) {

    /**
     * Sent as the auto-filled field list in all four form-tracker calls. The hash set keeps each
     * name once, and the order that toList gives is not defined.
     */
    private val invalidFieldNames = hashSetOf<String>()
    /**
     * Holds the names of customer-detail fields marked as changed by markFieldEdited and
     * unmarkFieldEdited. Marking a field twice stores it once, and a single unmark clears it. It
     * is sent as the changed-field list with inline errors, address book clicks and form submits,
     * but not with the form start event.
     */
    private val editedFieldNames = hashSetOf<String>()

    /**
     * Reports the given inline error field names together with the current contents of both field
     * sets, so the snapshot reflects every mark made before this call.
     */
    fun reportInlineErrors(errorFields: Set<String>) {
        formTracker.trackFormInlineError(
            screenName = EventValue.Screen.Name.CHECKOUT_OVERVIEW,
            formName = FORM_VERSION,
            formInlineErrorFields = errorFields.toList(),
            formAutoFilledFields = invalidFieldNames.toList(),
            formChangedFields = editedFieldNames.toList(),
        )
    }

    fun trackCheckoutView(
        restaurantId: Long,
        restaurantName: String,
        menuId: String,
        menuVersion: String,
        menuType: String,
        basketId: String,
        orderTotal: Double,
        minimumOrderValue: Double,
        deliveryFee: Double,
    ) {
        // The keys here are mostly literals that match values in the Key table; only the minimum
        // order value uses the constant. The restaurant id is sent as text, and the amounts are
        // sent as numbers.
        val trackingEvent = TrackingEvent.builder(Key.CHECKOUT_VIEW)
            .addData("restaurant_id", restaurantId.toString())
            .addData("restaurant_name", restaurantName)
            .addData("menu_id", menuId)
            .addData("menu_version", menuVersion)
            .addData("menu_type", menuType)
            .addData("basket_id", basketId)
            .addData("order_total", orderTotal)
            .addData(Key.ORDER_MINIMUM_ORDER_VALUE, minimumOrderValue)
            .addData("order_deliveryFee", deliveryFee)
            .build()
        logger.logEvent(trackingEvent)
    }

    fun trackVoucherStatus(
        voucherStatusType: BenefitStatus?,
        voucherErrorReason: VoucherErrorReason?,
        voucher: String?,
        applicationType: String,
    ) {
        // A null status logs nothing, and UNKNOWN also logs nothing. VALID logs a success, and the
        // four rejection states log an error whose code is the status value. The when has no else,
        // so the compiler requires a branch for each BenefitStatus value and a new value needs one
        // here.
        voucherStatusType?.let {
            when (it) {
                BenefitStatus.UNKNOWN -> Unit
                BenefitStatus.VALID -> trackVoucherSuccess(voucher, applicationType)
                BenefitStatus.REDEEMED, BenefitStatus.UNAVAILABLE,
                BenefitStatus.EXPIRED, BenefitStatus.INELIGIBLE,
                -> trackVoucherError(it, voucherErrorReason, voucher, applicationType)
            }
        }
    }

    /**
     * Builds a "form_error" event for the voucher add component. The component id joins the
     * voucher and application type with " | ", so a null voucher shows up as the text "null", for
     * example "null | manual". The error message gets a null value when no reason is given.
     */
    private fun trackVoucherError(
        voucherStatusType: BenefitStatus,
        voucherErrorReason: VoucherErrorReason?,
        voucher: String?,
        applicationType: String,
    ) {
        logger.logEvent(
            TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Key.FORM_ERROR))
                .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_ADD)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, "$voucher | $applicationType")
                .addData(Key.FORM_ACTION, Key.FORM_ERROR)
                .addData(Key.ERROR_CODE, voucherStatusType.value)
                .addData(Key.ERROR_MESSAGE, voucherErrorReason?.value)
                .build(),
        )
    }

    /**
     * Uses the same component and id format as the error event, but is named "form_success" and
     * has no error fields. It is public, so a success can be tracked directly as well as through
     * trackVoucherStatus.
     */
    fun trackVoucherSuccess(voucher: String?, applicationType: String) {
        logger.logEvent(
            TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Key.FORM_SUCCESS))
                .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_ADD)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, "$voucher | $applicationType")
                .addData(Key.FORM_ACTION, Key.FORM_SUCCESS)
                .build(),
        )
    }

    /**
     * Sends the address book click with both field sets as they stand at the moment of the call.
     */
    fun trackAddressBookClick() {
        formTracker.trackFormClickAddressBook(
            screenName = EventValue.Screen.Name.CHECKOUT_OVERVIEW,
            formName = FORM_VERSION,
            formAutoFilledFields = invalidFieldNames.toList(),
            formChangedFields = editedFieldNames.toList(),
        )
    }

    fun trackCheckoutApiError(
        conversationId: String,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        displayCheckoutError: VerificationError,
    ) {
        // Chooses the API label from the event type. Customer-detail and voucher updates count as
        // the update call, payment counts as the pay call and loading counts as the get call. Any
        // other event gets an empty name.
        val apiName = when (customerDetailsUiEvent) {
            is UpdateCustomerDetailsCompose,
            is ApplyVoucherCompose,
            -> CheckoutApiType.UPDATE_CHECKOUT_API.apiName

            is PayForCheckoutEvent,
            -> CheckoutApiType.PAY_FOR_CHECKOUT_API.apiName

            is LoadCustomerDetails,
            -> CheckoutApiType.GET_CHECKOUT_API.apiName

            else -> ""
        }

        // If the event equals the load event object, the method returns before anything is logged,
        // so failures while loading produce no API error event.
        if (customerDetailsUiEvent == LoadCustomerDetails) return

        // Branches are tested in order, and the first matching type wins. Order and fulfilment
        // rule failures are recorded with status "200" and a fixed message. Server and session
        // problems carry their own codes. Anything not matched here falls through to
        // trackCheckoutError.
        when (displayCheckoutError) {
            is QuadaRaError.GeoLocationRequired -> {
                logApiError(apiName, "200", "GEOLOCATION_REQUIRED", conversationId)
            }

            is OrderError.ServiceTypeUnavailable -> {
                logApiError(apiName, "200", "SERVICE_TYPE_UNAVAILABLE", conversationId)
            }

            is OrderError.AdditionalItemsRequired -> {
                logApiError(apiName, "200", "ADDITIONAL_ITEMS_REQUIRED", conversationId)
            }

            is OrderError.QuadaRaUnavailable -> {
                logApiError(apiName, "200", "FULFILMENT_TIME_UNAVAILABLE", conversationId)
            }

            is AgeVerificationResult.AgeVerificationFailed -> {
                logApiError(apiName, "200", "AGE_VERIFICATION_REQUIRED", conversationId)
            }

            is AgeVerificationResult.DateOfBirthRequired -> {
                logApiError(apiName, "200", "DATE_OF_BIRTH_REQUIRED", conversationId)
            }

            is OrderError.RestaurantNotTakingOrders -> {
                logApiError(apiName, "200", "RESTAURANT_NOT_TAKING_ORDERS", conversationId)
            }

            is OrderError.CourierNoteNotAccepted -> {
                logApiError(apiName, "200", "COURIER_NOTE_NOT_ACCEPTED", conversationId)
            }

            is OrderError.KitchenNoteNotAccepted -> {
                logApiError(apiName, "200", "KITCHEN_NOTE_NOT_ACCEPTED", conversationId)
            }

            is OrderError.OrderNoteNotAccepted -> {
                logApiError(apiName, "200", "ORDER_NOTE_NOT_ACCEPTED", conversationId)
            }

            is OrderError.ItemsUnorderable -> {
                logApiError(apiName, "200", "ITEMS_UNORDERABLE", conversationId)
            }

            is OrderError.MinimumOrderValueNotSet -> {
                logApiError(apiName, "200", "MINIMUM_ORDER_VALUE_NOT_SET", conversationId)
            }

            is OrderError.LocationUndeliverable -> {
                logApiError(apiName, "200", "LOCATION_UNDELIVERABLE", conversationId)
            }

            is OrderPayResult.OrderPayError -> {
                // Appends the reason and failure text to the fixed prefix through positional
                // placeholders. For example, reason "DECLINED" and message "card refused" give
                // "ORDER_AND_PAY_ERROR - reason: DECLINED, fail msg: card refused".
                val error = String.format(
                    ORDER_AND_PAY_ERROR_LOG_FORMAT,
                    displayCheckoutError.rejectedReason,
                    displayCheckoutError.failedMessage,
                )
                logApiError(apiName, "200", ORDER_AND_PAY_ERROR + error, conversationId)
            }

            is QuadaRaError.FulfilmentTimesEmpty -> {
                logApiError(apiName, "200", "FULFILMENT_TIMES_EMPTY", conversationId)
            }

            is VerificationError.RetryServerError -> {
                // Unlike the 503 case in trackCheckoutError, this sends a fixed message rather
                // than the error's own text.
                logApiError(apiName, "503", "RETRY_SERVER_ERROR", conversationId)
            }

            is VerificationError.UserNotLoggedInError -> {
                // The empty message is replaced inside logApiError, because code "400" always maps
                // to USER_AGENT_INVALID there.
                logApiError(apiName, "400", "", conversationId)
            }

            is VerificationError.UserNotAssociatedWithBasketError -> {
                // Code "401" is not remapped, so the error's own message is logged as given.
                logApiError(apiName, "401", displayCheckoutError.errorMessage, conversationId)
            }

            is BasketMismatch.MismatchedBasket -> {
                logApiError(apiName, "200", "MISMATCHED_BASKET", conversationId)
            }

            is BasketMismatch.MismatchedPriceBasket -> {
                logApiError(apiName, "200", "MISMATCHED_PRICE_BASKET", conversationId)
            }

            else -> {
                trackCheckoutError(conversationId, displayCheckoutError, apiName)
            }
        }
    }

    /**
     * Handles HTTP-style verification errors by status code, and any error type not listed logs
     * nothing. For 400, 404 and 409, logApiError discards the passed errorMessage and uses a fixed
     * text, so only the 429, 500 and 503 cases keep the error's own message.
     */
    private fun trackCheckoutError(
        conversationId: String,
        displayCheckoutError: VerificationError,
        apiName: String,
    ) {
        when (displayCheckoutError) {
            is VerificationError.InvalidRequestError -> logApiError(
                apiName,
                "400",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            is VerificationError.ResourceNotFoundError -> logApiError(
                apiName,
                "404",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            is VerificationError.ConflictWithTargetResourceError -> logApiError(
                apiName,
                "409",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            is VerificationError.TooManyRequestsError -> logApiError(
                apiName,
                "429",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            is VerificationError.InternalServerIssueError -> logApiError(
                apiName,
                "500",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            is VerificationError.HttpIssueError -> logApiError(
                apiName,
                "503",
                displayCheckoutError.errorMessage,
                conversationId,
            )

            else -> Unit
        }
    }

    /**
     * errorCode has a default but comes before required parameters, so a caller that omits it must
     * name the remaining arguments. Logs "form_error" for the custom tip component, with the
     * entered amount as the component id.
     */
    fun trackTipError(errorCode: Int = 0, errorReason: String, amount: String) {
        logger.logEvent(
            TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Key.FORM_ERROR))
                .addData(Key.COMPONENTNAME, TIP_COURIER_CUSTOM)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, amount)
                .addData(Key.FORM_ACTION, Key.FORM_ERROR)
                .addData(Key.ERROR_CODE, errorCode)
                .addData(Key.ERROR_MESSAGE, errorReason)
                .build(),
        )
    }

    /**
     * Same layout as trackTipError, but the event is named "form_inline_error" and carries the
     * inline error action, for errors shown next to the tip field.
     */
    fun trackTipInlineError(errorCode: Int = 0, errorReason: String, amount: String) {
        logger.logEvent(
            TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Key.FORM_INLINE_ERROR))
                .addData(Key.COMPONENTNAME, TIP_COURIER_CUSTOM)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, amount)
                .addData(Key.FORM_ACTION, Key.FORM_INLINE_ERROR)
                .addData(Key.ERROR_CODE, errorCode)
                .addData(Key.ERROR_MESSAGE, errorReason)
                .build(),
        )
    }

    fun trackVoucherView() {
        // Named "form_view" for the voucher add component and sent without any component id.
        val event = TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Key.VIEW))
            .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_ADD)
            .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
            .addData(Key.FORM_ACTION, Key.VIEW)

        logger.logEvent(event.build())
    }

    /**
     * Logs a content view of the voucher list component, with the given voucher sent as the
     * content value.
     */
    fun trackVoucherListView(voucher: String) {
        logger.logEvent(
            TrackingEvent.builder(Key.CONTENT_VIEW)
                .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_LIST)
                .addData(Key.COMPONENT_TYPE, Key.LIST)
                .addData(Key.CONTENT_VALUE, voucher)
                .addData(Key.CONTENT_ACTION, Key.VIEW)
                .build(),
        )
    }

    fun trackCheckoutStart(
        restaurantId: Long,
        basketTotal: Double,
        basketId: String,
        hasPayPal: Boolean = false,
        hasGPay: Boolean = false,
    ) {
        // Builds the payment method text. Both flags give "PayPal|GPay", only GPay gives "GPay",
        // only PayPal gives "PayPal", and neither gives an empty string. The separator is added
        // only when the builder already holds text, which happens only when PayPal was appended.
        val methods = StringBuilder().apply {
            if (hasPayPal) {
                append("PayPal")
            }
            if (hasGPay) {
                append(if (toString().isBlank()) "GPay" else "|GPay")
            }
        }

        // Records checkout step "1" with restaurant, basket and payment method data.
        logger.logEvent(
            TrackingEvent.builder(Value.Action.CHECKOUT)
                .addData(Key.SCREEN_NAME, EventValue.Screen.Name.CHECKOUT_OVERVIEW)
                .addData(Key.RESTAURANT_ID, restaurantId)
                .addData(Key.BASKET_TOTAL, basketTotal)
                .addData(Key.BASKET_ID, basketId)
                .addData(Key.CHECKOUT_STEP, "1")
                .addData(Key.PAYMENT_METHOD, methods.toString())
                .build(),
        )

        // Starts the form session after the checkout event. Only the auto-filled set is sent here,
        // not the edited set.
        formTracker.trackFormStart(
            screenName = EventValue.Screen.Name.CHECKOUT_OVERVIEW,
            formName = FORM_VERSION,
            formAutoFilledFields = invalidFieldNames.toList(),
        )
    }

    fun trackTipView() {
        // Custom tip view with no amount, so the component id is left out.
        trackTipCourierAction(action = Key.VIEW)
    }

    fun trackVoucherSubmit(voucher: String, applicationType: String) {
        // Named "form_submit". It uses the same "voucher | application type" component id as the
        // voucher success and error events.
        logger.logEvent(
            TrackingEvent.builder(formEventName(Value.EventCategory.FORM, Value.Action.SUBMIT))
                .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_ADD)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, "$voucher | $applicationType")
                .addData(Key.FORM_ACTION, Value.Action.SUBMIT)
                .build(),
        )
    }

    fun trackCheckoutNote(notes: String?) {
        // Only null or empty counts as no note. A note made only of spaces is reported as "With
        // note".
        val withNote = if (!notes.isNullOrEmpty()) {
            Value.CHECKOUT_WITH_NOTES
        } else {
            Value.CHECKOUT_WITHOUT_NOTES
        }

        val event = TrackingEvent.builder(Key.SIMPLE)
            .addData(Key.COMMON_EVENT_ACTION, Value.Action.CHECKOUT_NOTE)
            .addData(Key.COMMON_EVENTEXTRA, withNote)
            .build()
        logger.logEvent(event)
    }

    fun trackCustomerDetailsView() {
        // Screen view for customer details, which is a different screen name from the checkout
        // overview used by the form events.
        val event = TrackingEvent.builder(Key.SCREEN)
            .addData(Key.COMMON_SCREEN_NAME, EventValue.Screen.Name.CUSTOMER_DETAILS)
            .build()
        logger.logEvent(event)
    }

    fun trackFirstNameSelect() {
        trackOverviewSelect(Value.Action.FIRST_NAME)
    }

    /**
     * An expression body whose when gives Unit in every branch. It logs only when geolocation
     * exists and did not come from the search fallback. The label joins method and provider with
     * an underscore: NEW_PIN with GOOGLE gives "new_pin_google", and an unmapped method gives a
     * label such as "_google".
     */
    fun trackGeolocation(deliveryAddressGeolocation: DeliveryAddressGeolocation?) = when {
        deliveryAddressGeolocation == null -> {
            // Ignore - no geolocation data held
        }

        isSearchLocationFallback(deliveryAddressGeolocation.geolocationMethod) -> {
            // Ignore - search result fallback used
        }

        else -> {
            logger.logEvent(
                TrackingEvent.builder(Key.SIMPLE_V2)
                    .addData(Key.COMMON_SCREEN_NAME, EventValue.Screen.Name.CHECKOUT)
                    .addData(Key.COMMON_CATEGORY, Value.EventCategory.SYSTEM)
                    .addData(Key.COMMON_EVENT_ACTION, Value.EventAction.CHECKOUT_GEOCODING)
                    .addData(
                        Key.COMMON_EVENTLABEL,
                        "${geocodingMethodLabel(deliveryAddressGeolocation.geolocationMethod)}_" +
                            pinProviderLabel(deliveryAddressGeolocation.provider),
                    )
                    .build(),
            )
        }
    }

    fun trackLastNameSelect() {
        trackOverviewSelect(Value.Action.LAST_NAME)
    }

    fun trackContinueCheckout() {
        // A plain event with only the continue action. submitCheckoutNote also fires it first.
        val event = TrackingEvent.builder(Key.SIMPLE)
            .addData(Key.COMMON_EVENT_ACTION, Value.Action.CONTINUE_CHECKOUT)
            .build()

        logger.logEvent(event)
    }

    fun trackCourierNoteSelect() {
        trackOverviewSelect(Value.Action.COURIER_NOTE)
    }

    fun trackKitchenNoteSelect() {
        trackOverviewSelect(Value.Action.KITCHEN_NOTE)
    }

    fun trackFieldSelect(customerDetailsField: CustomerDetailsField) {
        // Maps six customer-detail fields to their select events. Any other field logs nothing.
        // Address selection is tracked separately through trackAddressSelect.
        when (customerDetailsField) {
            CustomerDetailsField.NOTE_KITCHEN -> trackKitchenNoteSelect()
            CustomerDetailsField.NOTE_COURIER -> trackCourierNoteSelect()
            CustomerDetailsField.FIRST_NAME -> trackFirstNameSelect()
            CustomerDetailsField.LAST_NAME -> trackLastNameSelect()
            CustomerDetailsField.PHONE -> trackPhoneSelect()
            CustomerDetailsField.TABLE -> trackTableSelect()
            else -> Unit
        }
    }

    fun trackPhoneSelect() {
        trackOverviewSelect(Value.Action.PHONE)
    }

    fun trackVoucherRemove(voucher: String) {
        // Logs a dismiss action on the voucher remove component, with the voucher as the component
        // id.
        logger.logEvent(
            TrackingEvent.builder(Key.CONTENT_SELECT)
                .addData(Key.VOUCHER_COMPONENT_NAME, CHECKOUT_VOUCHER_REMOVE)
                .addData(Key.COMPONENT_ID, voucher)
                .addData(Key.CONTENT_ACTION, Key.DISMISS)
                .build(),
        )
    }

    fun trackFormSubmit() {
        // Sends the form submission with the current field sets. It is also the last of the three
        // events fired by submitCheckoutNote.
        formTracker.trackFormSubmit(
            screenName = EventValue.Screen.Name.CHECKOUT_OVERVIEW,
            formName = FORM_VERSION,
            formAutoFilledFields = invalidFieldNames.toList(),
            formChangedFields = editedFieldNames.toList(),
        )
    }

    fun trackPaymentSubmit(displayCustomerDetails: DisplayCustomerDetails) {
        // Picks the label for the pay submit event. A non-empty selected payment type wins only
        // when the total to pay is above zero. Otherwise the label comes from the applied amounts.
        fun getPaymentProvider(): String? {
            if (displayCustomerDetails.displayPaymentSelection.paymentType.isNotEmpty() &&
                displayCustomerDetails.displayBasketBreakdown.totalToPay > 0
            ) {
                return displayCustomerDetails.displayPaymentSelection.paymentType
            }

            // Otherwise label by the largest credit or voucher amount applied
            val selectedOption = listOf(
                displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount,
                displayCustomerDetails.displayBasketBreakdown.accountCreditAmount,
                displayCustomerDetails.displayBasketBreakdown.voucherAmount,
            ).max()

            // The branches compare each amount with the maximum in a fixed order, so a tie goes to
            // the earlier branch. Amounts 0, 5 and 5 give account credit. All three at 0 give the
            // JET_PAY value, because the first amount equals the maximum.
            return when (selectedOption) {
                displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount ->
                    PaymentMethodItem.PaymentProvider.JET_PAY.value

                displayCustomerDetails.displayBasketBreakdown.accountCreditAmount -> {
                    PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value
                }

                displayCustomerDetails.displayBasketBreakdown.voucherAmount ->
                    PaymentMethodItem.PaymentProvider.VOUCHER.value
                else -> null
            }
        }

        // The event label is null whenever the local function returns null.
        logger.logEvent(
            TrackingEvent.builder(Key.SIMPLE_V2)
                .addData(Key.COMMON_SCREEN_NAME, EventValue.Screen.Name.CHECKOUT)
                .addData(Key.COMMON_CATEGORY, Value.EventCategory.CHECKOUT_ORDER_PAY)
                .addData(Key.COMMON_EVENT_ACTION, Value.Action.SUBMIT)
                .addData(Key.COMMON_EVENTLABEL, getPaymentProvider())
                .build(),
        )
    }

    fun trackTableSelect() {
        trackOverviewSelect(Value.Action.TABLE)
    }

    /**
     * Submit and success both use the custom tip component with the amount as the component id. An
     * empty amount leaves the id out.
     */
    fun trackTipSubmit(amount: String) {
        trackTipCourierAction(amount, Key.SUBMIT)
    }

    fun trackTipSuccess(amount: String) {
        trackTipCourierAction(amount, Key.SUCCESS)
    }

    fun trackTipAvailability(available: Boolean) {
        // Sends "available" or "unavailable" as the component id of the default tip component.
        val availability = availabilityLabel(available)

        logger.logEvent(
            TrackingEvent.builder(Key.CONTENT_VIEW)
                .addData(Key.COMPONENTNAME, TIP_COURIER_DEFAULT)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, availability)
                .addData(Key.CONTENT_ACTION, Key.VIEW)
                .build(),
        )
    }

    /** The tip is unavailable for the selected payment method, which is sent as the content value. */
    fun logTipPaymentRestricted(paymentType: String) {
        // Uses the unavailable label as the component id, as trackTipAvailability(false) does, and
        // adds the payment type as the content value.
        logger.logEvent(
            TrackingEvent.builder(Key.CONTENT_VIEW)
                .addData(Key.COMPONENTNAME, TIP_COURIER_DEFAULT)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, availabilityLabel(false))
                .addData(Key.CONTENT_VALUE, paymentType)
                .addData(Key.CONTENT_ACTION, Key.VIEW)
                .build(),
        )
    }

    fun trackTipSelect(available: Boolean, selected: Boolean, amount: String) {
        val availability = availabilityLabel(available)
        // The content value combines selection state and amount. For example, a selected tip of
        // "2.00" gives "select-2.00" and an unselected one gives "unselect-2.00". The action sent
        // is view.
        val value = selectionLabel(selected) + "-$amount"

        logger.logEvent(
            TrackingEvent.builder(Key.CONTENT_SELECT)
                .addData(Key.COMPONENTNAME, TIP_COURIER_DEFAULT)
                .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
                .addData(Key.COMPONENT_ID, availability)
                .addData(Key.CONTENT_VALUE, value)
                .addData(Key.CONTENT_ACTION, Key.VIEW)
                .build(),
        )
    }

    fun markFieldEdited(customerDetailsField: CustomerDetailsField) {
        // Adds the field's name to the edited set. Repeated calls have no further effect.
        editedFieldNames.add(customerDetailsField.fieldName)
    }

    fun trackPaymentError(paymentMethod: String) {
        // Logs an alert view of warning type, with the payment method as the component id.
        val trackingEvent = TrackingEvent.builder(Key.ALERT_VIEW)
            .addData(Key.COMPONENT_ID, paymentMethod)
            .addData(Key.COMPONENTNAME, TIPPING_PAYMENT_ERROR)
            .addData(Key.COMPONENT_TYPE, Value.EventCategory.CONTENT_VIEW)
            .addData(Key.ALERT_ACTION, Key.VIEW)
            .addData(Key.ALERT_TYPE, Value.Alert.WARNING)
            .build()
        logger.logEvent(trackingEvent)
    }

    fun unmarkFieldEdited(customerDetailsField: CustomerDetailsField) {
        // Removes the field's name. Removing a name that is not present does nothing.
        editedFieldNames.remove(customerDetailsField.fieldName)
    }

    fun trackAddressSelect() {
        trackOverviewSelect(Value.Action.ADDRESS)
    }

    fun trackCompleteBasket(restaurantId: Long, basketTotal: Double) {
        // The restaurant id is sent as text under the short tracking key, and the checkout type is
        // always "Native".
        val event = TrackingEvent.builder(Key.COMPLETE_BASKET)
            .addData(Key.CHECKOUT_TYPE, "Native")
            .addData(Key.BASKET_AMOUNT, basketTotal)
            .addData(Key.TRACKING_RESTAURANT_ID, restaurantId.toString())
            .build()

        logger.logEvent(event)
    }

    /**
     * The event name is "form_" plus the action, for example "form_view" or "form_submit". The
     * component id is added only for a non-empty amount, so a null or "" amount sends no id.
     */
    private fun trackTipCourierAction(amount: String? = null, action: String) {
        val event = TrackingEvent.builder(formEventName(Value.EventCategory.FORM, action))
            .addData(Key.COMPONENTNAME, TIP_COURIER_CUSTOM)
            .addData(Key.COMPONENT_TYPE, Value.EventCategory.FORM)
            .addData(Key.FORM_ACTION, action)

        if (!amount.isNullOrEmpty()) {
            event.addData(Key.COMPONENT_ID, amount)
        }

        logger.logEvent(event.build())
    }

    /**
     * Results from the search fallback are never reported by trackGeolocation.
     */
    private fun isSearchLocationFallback(method: GeocodingMethod) =
        method == GeocodingMethod.SEARCH_LOCATION_FALLBACK

    private fun availabilityLabel(available: Boolean) =
        if (available) Key.AVAILABLE else Key.UNAVAILABLE

    private fun selectionLabel(selected: Boolean) =
        if (selected) Key.SELECT else Key.UNSELECT

    /**
     * Maps the three reported methods to label text. Any other method gives an empty string.
     */
    private fun geocodingMethodLabel(method: GeocodingMethod) = when (method) {
        GeocodingMethod.SAVED_PIN -> Value.EventValue.SAVED_PIN
        GeocodingMethod.NEW_PIN -> Value.EventValue.NEW_PIN
        GeocodingMethod.FORWARD_GEOCODING -> Value.EventValue.FORWARD_GEOCODING
        else -> ""
    }

    /**
     * The customer map pin gives "user_pin" and the Google provider gives "google". Any other
     * provider gives an empty string.
     */
    private fun pinProviderLabel(provider: Provider) = when (provider) {
        Provider.CUSTOMER_MAP_PIN -> Value.EventValue.USER_PIN
        Provider.GOOGLE -> Value.EventValue.GOOGLE_PIN
        else -> ""
    }

    /**
     * The action text is the format with the field label inserted, for example "Overview Select
     * Phone". The parameter key has the same value as Key.COMMON_EVENT_ACTION.
     */
    private fun trackOverviewSelect(action: String) {
        logger.logEvent(
            TrackingEvent.builder(Key.SIMPLE)
                .addData(PARAM_EVENT_ACTION, String.format(OVERVIEW_SELECT_LABEL, action))
                .build(),
        )
    }

    fun logApiError(
        apiName: String,
        errorCode: String,
        errorMessage: String,
        conversationId: String,
    ) {
        // Codes are compared as strings. For "400", "404" and "409" the caller's message is
        // dropped in favour of a fixed text, so ("409", "basket locked") logs "CHECKOUT_INVALID".
        // Every other code keeps the given message. The method is public, so any caller gets the
        // same remapping.
        val message = when (errorCode) {
            HTTP_BAD_REQUEST -> USER_AGENT_INVALID
            HTTP_NOT_FOUND -> TENANT_NOT_SUPPORTED
            HTTP_CONFLICT -> CHECKOUT_INVALID
            else -> errorMessage
        }

        logger.logEvent(
            TrackingEvent.builder(Key.API_ERROR)
                .addData(Key.API_NAME, apiName)
                .addData(Key.ERROR_CODE, errorCode)
                .addData(Key.ERROR_MESSAGE, message)
                .addData(Key.API_ACTION, Key.FORM_ERROR)
                .addData(Key.CONVERSATION_ID, conversationId)
                .build(),
        )
    }

    fun logApiSuccess(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        conversationId: String,
        payStatusCode: ActionStatus? = null,
    ) {
        // Chooses the API name from the event. Load maps to the get call, and voucher, basket and
        // PayPal updates map to the update call. Payment maps to a name that depends on the pay
        // status, and any other event gets an empty name.
        val apiName = when (customerDetailsUiEvent) {
            is LoadCustomerDetails -> CheckoutApiType.GET_CHECKOUT_API.apiName

            is ApplyVoucherCompose,
            is BasketUpdateEvent,
            is PayPalPaymentCompose,
            -> CheckoutApiType.UPDATE_CHECKOUT_API.apiName

            is PayForCheckoutEvent -> {
                payApiName(payStatusCode)
            }

            else -> ""
        }

        logger.logEvent(
            TrackingEvent.builder(Key.API_SUCCESS)
                .addData(Key.API_NAME, apiName)
                .addData(Key.API_ACTION, Key.SUCCESS)
                .addData(Key.CONVERSATION_ID, conversationId)
                .build(),
        )
    }

    fun trackOrderSubmit(
        dispatcherData: DispatcherData,
        displayCustomerDetails: DisplayCustomerDetails,
    ) {
        // Combines restaurant and menu data from the dispatcher data with order, payment, voucher,
        // tip and credit values from the display details. The total comes from the same
        // CheckoutTotals call that the purchase record uses.
        logger.logEvent(
            TrackingEvent.builder(Key.ORDER_SUBMIT)
                .addData(Key.RESTAURANT_ID, dispatcherData.restaurantId)
                .addData(Key.RESTAURANT_NAME, dispatcherData.restaurantName)
                .addData(Key.MENU_ID, dispatcherData.menuId)
                .addData(Key.MENU_VERSION, dispatcherData.menuVersion)
                .addData(Key.MENU_TYPE, dispatcherData.serviceType.rawValue)
                .addData(
                    Key.ORDER_ID,
                    displayCustomerDetails.displayPaymentDetails.orderId,
                )
                .addData(Key.ORDER_DELIVERYFEE, dispatcherData.deliveryCharge)
                .addData(
                    Key.ORDER_PAYMENTMETHOD,
                    displayCustomerDetails.displayPaymentSelection.paymentType,
                )
                .addData(Key.ORDER_TOTAL, CheckoutTotals.orderTotal(displayCustomerDetails))
                .addData(Key.VOUCHER_CODE, displayCustomerDetails.displayVoucher.voucher)
                .addData(
                    Key.VOUCHER_AMOUNT,
                    displayCustomerDetails.displayBasketBreakdown.voucherAmount,
                )
                .addData(Key.ORDER_TIP, displayCustomerDetails.displayTipping.tippingAmount)
                .addData(
                    Key.ORDER_JETCREDITAPPLIED,
                    displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount,
                )
                .addData(
                    Key.ORDER_ACCOUNTCREDITAPPLIED,
                    displayCustomerDetails.displayBasketBreakdown.accountCreditAmount,
                )
                .build(),
        )
    }

    fun trackOrderPlaced(
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: DispatcherData,
        returningCustomerStatus: ConsumerType,
    ) {
        // Sends the purchase to the transaction logger rather than the generic logger, with the
        // consumer type passed as its value.
        orderEventLogger.logPurchase(
            paymentMethod = displayCustomerDetails.displayPaymentSelection.paymentType,
            orderId = displayCustomerDetails.displayPaymentDetails.orderId,
            restaurantJeid = dispatcherData.basketRestaurantId,
            numItems = dispatcherData.basketItemCount,
            total = CheckoutTotals.orderTotal(displayCustomerDetails),
            subTotal = displayCustomerDetails.displayBasketBreakdown.subTotal,
            deliveryCharge = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
            tipsTotal = displayCustomerDetails.displayTipping.tippingAmount,
            voucherCode = displayCustomerDetails.displayVoucher.voucher,
            voucherAmount = displayCustomerDetails.displayBasketBreakdown.voucherAmount,
            consumerStatus = returningCustomerStatus.value,
            lanraLiaCreditAppliedAmount = displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount,
            accountCreditAppliedAmount = displayCustomerDetails.displayBasketBreakdown.accountCreditAmount,
        )
    }

    private fun payApiName(status: ActionStatus?): String {
        // Only ACCEPTED and AWAITING_ACTION get a pay API name. Any other status, including null
        // when no status is passed, gives an empty name.
        return when (status) {
            ActionStatus.ACCEPTED -> {
                CheckoutApiType.PAY_FOR_CHECKOUT_API_ACCEPTED.apiName
            }

            ActionStatus.AWAITING_ACTION -> {
                CheckoutApiType.PAY_FOR_CHECKOUT_API_AWAITING_ACTION.apiName
            }

            else -> ""
        }
    }

    fun submitCheckoutNote(event: CustomerDetailsUiEvent, note: String) {
        // Logs three events in a fixed order: continue checkout, then note presence, then the form
        // submit with the current field sets.
        trackContinueCheckout()
        trackCheckoutNote(note)
        trackFormSubmit()
    }

    /**
     * Lowercases with the root locale, so the result does not change with device language. For
     * example, ("Form", "error") gives "form_error".
     */
    private fun formEventName(eventType: String, eventAction: String) =
        "${eventType.lowercase(Locale.ROOT)}_$eventAction"

    private object Value {
        const val CHECKOUT_WITHOUT_NOTES = "Without note"
        const val CHECKOUT_WITH_NOTES = "With note"

        object EventAction {
            const val CHECKOUT_GEOCODING = "checkout_geocoding"
        }

        object EventCategory {
            /**
             * formEventName lowercases this when it is used in names, but it is sent as "Form"
             * when used as the component type.
             */
            const val FORM = "Form"
            const val CONTENT_VIEW = "content_view"
            const val CHECKOUT_ORDER_PAY = "checkoutOrderPay"
            const val SYSTEM = "system"
        }

        object Alert {
            const val WARNING = "warning"
        }

        object Action {
            const val CHECKOUT_NOTE = "Checkout Note"
            const val SUBMIT = "submit"
            const val CHECKOUT = "Checkout"
            const val CONTINUE_CHECKOUT = "Continue Checkout"
            const val FIRST_NAME = "Firstname"
            const val LAST_NAME = "Lastname"
            const val PHONE = "Phone"
            const val COURIER_NOTE = "Note Courier"
            const val KITCHEN_NOTE = "Note Kitchen"
            const val TABLE = "Table"
            const val ADDRESS = "Address"
        }

        object EventValue {
            const val SAVED_PIN = "saved_pin"
            const val FORWARD_GEOCODING = "forward_geocoding"
            const val USER_PIN = "user_pin"
            const val NEW_PIN = "new_pin"
            const val GOOGLE_PIN = "google"
        }
    }

    /**
     * Data keys and event names. Some constants share a value: COMPONENTNAME and
     * VOUCHER_COMPONENT_NAME are both "component_name", and SUCCESS and FORM_SUCCESS are both
     * "success", so voucher and tip events write the same fields.
     */
    private object Key {
        const val VIEW = "view"
        const val SUBMIT = "submit"

        const val DISMISS = "dismiss"
        const val LIST = "list"
        const val SUCCESS = "success"
        const val AVAILABLE = "available"
        const val UNAVAILABLE = "unavailable"
        const val SELECT = "select"
        const val UNSELECT = "unselect"
        const val ERROR_MESSAGE = "error_message"
        const val COMPONENT_TYPE = "component_type"
        const val COMPONENT_ID = "component_id"

        const val COMMON_SCREEN_NAME = "screen"
        const val COMMON_CATEGORY = "eventCategory"
        const val COMMON_EVENTLABEL = "eventLabel"
        const val COMMON_EVENTEXTRA = "eventExtra"
        const val COMMON_EVENT_ACTION = "eventAction"

        const val SCREEN_NAME = "screenName"
        const val TRACKING_RESTAURANT_ID = "trId"
        const val CONTENT_ACTION = "content_action"
        const val CONTENT_SELECT = "content_select"
        const val CONTENT_VIEW = "content_view"
        const val VOUCHER_COMPONENT_NAME = "component_name"
        const val FORM_ACTION = "form_action"
        const val CONTENT_VALUE = "content_value"
        const val ALERT_ACTION = "alert_action"
        const val ALERT_TYPE = "alert_type"
        const val FORM_SUCCESS = "success"
        const val FORM_ERROR = "error"
        const val FORM_INLINE_ERROR = "inline_error"
        const val ALERT_VIEW = "alert_view"
        const val ERROR_CODE = "error_code"
        const val COMPONENTNAME = "component_name"

        const val CHECKOUT_TYPE = "checkoutType"

        const val SCREEN = "Screen"

        const val SIMPLE = "Simple"
        const val SIMPLE_V2 = "SimpleV2"
        const val CHECKOUT_STEP = "checkout_step"

        const val VOUCHER_CODE = "voucher_code"
        const val VOUCHER_AMOUNT = "voucher_amount"
        const val ORDER_TOTAL = "order_total"
        const val ORDER_MINIMUM_ORDER_VALUE = "order_minimumOrderValue"
        const val RESTAURANT_NAME = "restaurant_name"
        const val RESTAURANT_ID = "restaurant_id"
        const val MENU_ID = "menu_id"
        const val MENU_VERSION = "menu_version"
        const val MENU_TYPE = "menu_type"
        const val ORDER_DELIVERYFEE = "order_deliveryFee"
        const val ORDER_ID = "order_id"
        const val BASKET_ID = "basket_id"

        const val CHECKOUT_VIEW = "checkout_view"
        const val ORDER_SUBMIT = "order_submit"

        const val COMPLETE_BASKET = "CompleteBasket"
        const val BASKET_AMOUNT = "basketAmount"
        const val BASKET_TOTAL = "basket_total"

        const val API_NAME = "api_name"
        const val API_ERROR = "api_error"
        const val API_ACTION = "api_action"
        const val API_SUCCESS = "api_success"

        const val ORDER_PAYMENTMETHOD = "order_paymentMethod"
        const val ORDER_TIP = "order_tip"
        const val ORDER_JETCREDITAPPLIED = "order_jetCreditApplied"
        const val ORDER_ACCOUNTCREDITAPPLIED = "order_accountCreditApplied"
        const val CONVERSATION_ID = "api_conversationId"
        const val PAYMENT_METHOD = "payment_methods"
    }

    companion object {
        private const val USER_AGENT_INVALID = "USER_AGENT_INVALID"
        private const val TENANT_NOT_SUPPORTED = "TENANT_NOT_SUPPORTED"
        /**
         * Codes are held as strings, because logApiError receives its status codes as text.
         */
        private const val HTTP_BAD_REQUEST = "400"
        private const val HTTP_NOT_FOUND = "404"
        private const val HTTP_CONFLICT = "409"
        private const val ORDER_AND_PAY_ERROR = "ORDER_AND_PAY_ERROR"
        private const val FORM_VERSION = "checkout"
        private const val CHECKOUT_VOUCHER_ADD = "checkoutVoucherAdd"
        private const val CHECKOUT_VOUCHER_REMOVE = "checkoutVoucherRemove"
        private const val CHECKOUT_VOUCHER_LIST = "checkoutVoucherList"
        private const val CHECKOUT_INVALID = "CHECKOUT_INVALID"
        private const val PARAM_EVENT_ACTION = "eventAction"
        private const val OVERVIEW_SELECT_LABEL = "Overview Select %s"
        private const val TIP_COURIER_CUSTOM = "tipYourCourierCustom"
        private const val TIP_COURIER_DEFAULT = "tipYourCourierDefault"
        private const val TIPPING_PAYMENT_ERROR = "tippingPaymentError"
        /**
         * The dollar signs are escaped so that Kotlin keeps them for the positional format
         * arguments instead of reading them as string templates.
         */
        private const val ORDER_AND_PAY_ERROR_LOG_FORMAT = " - reason: %1\$s, fail msg: %2\$s"
    }
}
