/*
 * Turns checkout failures on the customer details screen into dialog models, each error family
 * with its own title, body and buttons, or a hidden dialog. mapCheckoutErrorType is the entry
 * point: from a CustomerDetailsState it takes one error, either carried directly or the first
 * result of CheckoutErrorMapper for domain errors and issue codes, and logs that pick. It then
 * dispatches by error type to the per-family builders. The primary button it wires calls back into
 * displayCustomerDetailsError, which sends navigation or dialog-hide events to the view model, and
 * the secondary button hides the dialog.
 */
package checkout.customerdetails.errors

import app.checkout.AgeVerificationResult
import app.checkout.AgeVerificationResult.AgeVerificationFailed
import app.checkout.AgeVerificationResult.DateOfBirthRequired
import app.checkout.BasketMismatch
import app.checkout.BasketMismatch.MismatchedBasket
import app.checkout.BasketMismatch.MismatchedPriceBasket
import app.checkout.DialogUiModel
import app.checkout.QuadaRaError
import app.checkout.QuadaRaError.FulfilmentTimesEmpty
import app.checkout.QuadaRaError.GeoLocationRequired
import app.checkout.OrderError
import app.checkout.OrderPayResult
import app.checkout.OrderPayResult.OrderPayError
import app.checkout.PaymentError2 as PaymentError
import app.checkout.PaymentError2.GooglePayCancelledError
import app.checkout.PaymentError2.GooglePayError
import app.checkout.PaymentError2.OnlinePaymentCancelledError
import app.checkout.PaymentError2.OnlinePaymentFailedError
import app.checkout.PaymentError2.OnlinePaymentUnknownError
import app.checkout.VerificationError
import app.checkout.VerificationError.ConflictWithTargetResourceError
import app.checkout.VerificationError.HttpIssueError
import app.checkout.VerificationError.InternalServerIssueError
import app.checkout.VerificationError.InvalidRequestError
import app.checkout.VerificationError.ResourceNotFoundError
import app.checkout.VerificationError.RetryServerError
import app.checkout.VerificationError.TooManyRequestsError
import app.checkout.VerificationError.UserNotAssociatedWithBasketError
import app.checkout.VerificationError.UserNotLoggedInError
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.ErrorLoadingCompose
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.LoginUser
import app.checkout.action.ReturnToBasket
import app.checkout.action.ReturnToBasketAndClear
import app.checkout.action.UpdateErrorDialogState
import app.checkout.logging2.CheckoutErrorLogger
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.fulfillment.FulfillmentType
import charges.OrderFailureReason
import checkout.customerdetails.errors.CustomerDetailsState.DisplayErrorState
import checkout.customerdetails.errors.CustomerDetailsState.DomainErrorState
import checkout.customerdetails.errors.CustomerDetailsState.IssueErrorState
import com.renvalio.app.R
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel

/**
 * Holds no mutable state, only the logger and the mapper used when a state carries raw domain
 * errors or issue codes. All dialog building is pure except buildGeneralErrorDialog, which sends
 * view model events for some errors, and displayCustomerDetailsError, which exists only to send
 * them.
 */
class CustomerDetailsErrorMapper internal constructor(
    private val displayErrorLog: CheckoutErrorLogger,
    private val displayErrorCodeMapper: CheckoutErrorMapper,
) {

    /**
     * Returns a heading and body pair for a service type that can't be used. The heading names the
     * chosen type. The body names the chosen type and then the other of delivery or collection.
     * For example, DELIVERY gives a heading formatted with the delivery text and a body formatted
     * with delivery, then collection.
     */
    private fun serviceTypeUnavailableDialog(serviceType: FulfillmentType) =
        with(serviceType) {
            val bodyTextPrimary =
                when (this) {
                    FulfillmentType.DINE_IN -> R.string.customer_details_error_text_dinein
                    FulfillmentType.DELIVERY -> R.string.customer_details_error_text_delivery
                    FulfillmentType.COLLECTION -> R.string.customer_details_error_text_collection
                }

            // Dine-in uses its own body text, so it has no alternative service type
            val bodyTextSecondary =
                when (this) {
                    // Nothing reads this value, because the DINE_IN branch of body below builds a
                    // string with no format arguments.
                    FulfillmentType.DINE_IN -> Int.MIN_VALUE
                    FulfillmentType.DELIVERY -> R.string.customer_details_error_text_collection
                    FulfillmentType.COLLECTION -> R.string.customer_details_error_text_delivery
                }

            // The heading is formatted with the primary text for all three types, dine-in
            // included.
            val heading = UiText.fromStringRes(R.string.service_type_unavailable_dialog_heading, FormatArg.StringResArg(bodyTextPrimary))
            val body =
                if (this == FulfillmentType.DINE_IN) {
                    UiText.fromStringRes(R.string.service_type_unavailable_dine_in_dialog_body)
                } else {
                    UiText.fromStringRes(
                        R.string.service_type_unavailable_dialog_body,
                        FormatArg.StringResArg(bodyTextPrimary),
                        FormatArg.StringResArg(bodyTextSecondary),
                    )
                }

            // mapCheckoutIssueError destructures this pair in the order heading, then body, so the
            // order must stay.
            Pair(heading, body)
        }

    /**
     * Same pair shape as serviceTypeUnavailableDialog, but both heading and body name only the
     * chosen service type, with no alternative offered.
     */
    private fun quadaRaUnavailableDialog(serviceType: FulfillmentType) =
        with(serviceType) {
            val bodyTextPrimary =
                when (this) {
                    FulfillmentType.DELIVERY -> R.string.customer_details_error_text_delivery
                    FulfillmentType.COLLECTION -> R.string.customer_details_error_text_collection
                    FulfillmentType.DINE_IN -> R.string.customer_details_error_text_dinein
                }

            val heading = UiText.fromStringRes(R.string.fulfilment_time_unavailable_dialog_heading, FormatArg.StringResArg(bodyTextPrimary))
            val body = UiText.fromStringRes(R.string.fulfilment_time_unavailable_dialog_body, FormatArg.StringResArg(bodyTextPrimary))

            Pair(heading, body)
        }

    /**
     * AgeVerificationFailed always shows the age dialog. DateOfBirthRequired shows it only when
     * date-of-birth verification is enabled, so the prompt is suppressed when the feature is off.
     */
    fun mapAgeVerificationError(
        ageVerificationError: AgeVerificationResult,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit,
    ) = when (ageVerificationError) {
        is AgeVerificationFailed -> buildAgeVerificationDialog(primaryButtonAction)
        is DateOfBirthRequired ->
            if (ageVerificationError.isDateOfBirthVerificationEnabled) {
                buildAgeVerificationDialog(primaryButtonAction)
            } else {
                // No dialog is shown for a date-of-birth request while verification is disabled.
                DialogUiModel.Hide
            }
    }

    /**
     * OrderPayError is the only case matched. It gets the generic heading and a body chosen from
     * its rejection reason, with both buttons wired.
     */
    fun mapOrderAndPayError(
        orderAndPayError: OrderPayResult,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit,
    ) = when (orderAndPayError) {
        is OrderPayError -> {
            DialogUiModel.Show(
                title = UiText.fromStringRes(R.string.general_error_dialog_heading),
                body = orderAndPayComposeErrorText(orderAndPayError),
                primaryButtonAction = primaryButtonAction,
                secondaryButtonAction = secondaryButtonAction,
            )
        }
    }

    /**
     * Picks the body text from the rejection reason. PAYMENT_REFUSED and unlisted reasons prefer
     * the server's failedMessage, shown verbatim when non-empty, and fall back to a string
     * resource when it is empty. The other listed reasons always use fixed resources and ignore
     * failedMessage.
     */
    private fun orderAndPayComposeErrorText(orderAndPayComposeError: OrderPayError) =
        when (orderAndPayComposeError.rejectedReason) {
            OrderFailureReason.PAYMENT_REFUSED -> {
                // An empty failedMessage means no server text, so the localized refused-payment
                // text is used instead.
                if (orderAndPayComposeError.failedMessage.isEmpty()) {
                    UiText.fromStringRes(R.string.customer_details_order_error_payment_refused_dialog_body)
                } else {
                    UiText.fromString(orderAndPayComposeError.failedMessage)
                }
            }

            // These five reasons use fixed resources even if the server sent a message.
            OrderFailureReason.DUPLICATE -> UiText.fromStringRes(R.string.customer_details_order_error_duplicate_dialog_body)
            OrderFailureReason.TOTALS_DO_NOT_MATCH -> UiText.fromStringRes(R.string.customer_details_order_error_totals_do_not_match_dialog_body)
            OrderFailureReason.INELIGIBLE -> UiText.fromStringRes(R.string.customer_details_order_error_ineligible_dialog_body)
            OrderFailureReason.UNFULFILLABLE -> UiText.fromStringRes(R.string.customer_details_order_error_unfulfillable_dialog_body)
            OrderFailureReason.UNKNOWN -> UiText.fromStringRes(R.string.customer_details_order_error_unknown_dialog_body)
            else ->
                if (orderAndPayComposeError.failedMessage.isEmpty()) {
                    UiText.fromStringRes(R.string.general_error_dialog_body)
                } else {
                    UiText.fromString(orderAndPayComposeError.failedMessage)
                }
        }

    /**
     * Builds the dialog for an order error. Both service-type pairs are built before matching,
     * whatever the case, so any FulfillmentType value must resolve in both helpers. Blocking
     * errors get one back-to-menu button bound to primaryButtonAction. QuadaRaUnavailable and
     * LocationUndeliverable also get one button, but it is bound to secondaryButtonAction, so with
     * mapCheckoutErrorType's wiring it only hides the dialog. The note-not-accepted cases keep
     * both buttons.
     */
    fun mapCheckoutIssueError(
        checkoutIssueError: OrderError,
        serviceType: FulfillmentType,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit,
    ) = with(checkoutIssueError) {
        // Only ServiceTypeUnavailable uses this pair, and only QuadaRaUnavailable uses the next
        // one.
        val (serviceTypeNoServiceHeading, serviceTypeNoServiceBody) = serviceTypeUnavailableDialog(serviceType)
        val (serviceTypeNoFulfilTimeHeading, serviceTypeNoFulfilTimeBody) = quadaRaUnavailableDialog(serviceType)

        when (this) {
            is OrderError.RestaurantNotTakingOrders ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.restaurant_not_taking_orders_dialog_heading),
                    body = UiText.fromStringRes(R.string.restaurant_not_taking_orders_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is OrderError.ServiceTypeUnavailable ->
                DialogUiModel.Show(
                    title = serviceTypeNoServiceHeading,
                    body = serviceTypeNoServiceBody,
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is OrderError.AdditionalItemsRequired ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.additional_items_required_dialog_heading),
                    body = UiText.fromStringRes(R.string.additional_items_required_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is OrderError.ItemsUnorderable ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.items_unorderable_dialog_heading),
                    body = UiText.fromStringRes(R.string.items_unorderable_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is OrderError.MinimumOrderValueNotSet ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.minimum_order_value_not_set_dialog_heading),
                    body = UiText.fromStringRes(R.string.minimum_order_value_not_set_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is OrderError.QuadaRaUnavailable ->
                DialogUiModel.Show(
                    title = serviceTypeNoFulfilTimeHeading,
                    body = serviceTypeNoFulfilTimeBody,
                    showSecondaryButton = false,
                    primaryButtonAction = secondaryButtonAction,
                )

            is OrderError.LocationUndeliverable ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.location_undeliverable_dialog_heading),
                    body = UiText.fromStringRes(R.string.location_undeliverable_dialog_body),
                    showSecondaryButton = false,
                    primaryButtonAction = secondaryButtonAction,
                )
            is OrderError.CourierNoteNotAccepted,
            is OrderError.KitchenNoteNotAccepted,
            is OrderError.OrderNoteNotAccepted
            ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.order_note_not_accepted_dialog_heading),
                    body = UiText.fromStringRes(R.string.order_note_not_accepted_dialog_body),
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )

            // UnknownOrderError is matched as a single object, not by type, and shows nothing.
            OrderError.UnknownOrderError -> DialogUiModel.Hide
        }
    }

    /**
     * Both variants show a single back-to-menu button. With mapCheckoutErrorType's wiring that
     * button reaches displayCustomerDetailsError, which lists both variants among the errors that
     * send ReturnToBasket.
     */
    fun mapCheckoutOtherError(checkoutOtherError: QuadaRaError, primaryButtonAction: () -> Unit) =
        when (checkoutOtherError) {
            is FulfilmentTimesEmpty ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.fulfilment_times_empty_dialog_heading),
                    body = UiText.fromStringRes(R.string.fulfilment_times_empty_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is GeoLocationRequired ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.location_empty_dialog_heading),
                    body = UiText.fromStringRes(R.string.location_empty_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )
        }

    /**
     * Builds the dialog for a payment failure. Every visible case has the generic or
     * payment-specific heading and both buttons. A cancelled Google Pay sheet produces no dialog.
     */
    fun mapPaymentError(
        paymentError: PaymentError,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit,
    ) = with(paymentError) {
        // AuthorizePaymentError shows its displayText as-is, with no fallback for empty text.
        when (this) {
            is PaymentError.AuthorizePaymentError ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.general_error_dialog_heading),
                    body = UiText.fromString(displayText),
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )

            is GooglePayCancelledError -> DialogUiModel.Hide
            is GooglePayError -> {
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.general_error_dialog_heading),
                    body =
                        when {
                            // An empty Google Pay message falls back to the localized Google Pay
                            // body, and a non-empty one is shown verbatim.
                            errorMessage.isEmpty() -> UiText.fromStringRes(R.string.google_pay_error_dialog_body)
                            else -> UiText.fromString(errorMessage)
                        },
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )
            }

            is OnlinePaymentCancelledError ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.customer_details_pay_error_cancelled_title),
                    body = UiText.fromStringRes(R.string.customer_details_pay_error_cancelled_body),
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )

            is OnlinePaymentFailedError ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.customer_details_pay_error_failed_title),
                    body = UiText.fromStringRes(R.string.customer_details_pay_error_failed_body),
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )

            is OnlinePaymentUnknownError ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.customer_details_pay_error_unsettled_title),
                    body = UiText.fromStringRes(R.string.customer_details_pay_error_unsettled_body),
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonAction = secondaryButtonAction,
                )
        }
    }

    /**
     * Both basket mismatches show one back-to-menu button. A structural mismatch and a price
     * change differ only in their texts.
     */
    fun mapInvalidBasketError(
        invalidBasketError: BasketMismatch,
        primaryButtonAction: () -> Unit,
    ) = when (invalidBasketError) {
        is MismatchedBasket ->
            DialogUiModel.Show(
                title = UiText.fromStringRes(R.string.mismatched_basket_dialog_heading),
                body = UiText.fromStringRes(R.string.mismatched_basket_dialog_body),
                primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                showSecondaryButton = false,
                primaryButtonAction = primaryButtonAction,
            )

        is MismatchedPriceBasket ->
            DialogUiModel.Show(
                title = UiText.fromStringRes(R.string.checkout_details_basket_price_change_title),
                body = UiText.fromStringRes(R.string.checkout_details_basket_price_change_message),
                primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                showSecondaryButton = false,
                primaryButtonAction = primaryButtonAction,
            )
    }

    /**
     * Entry point for the screen's error state. It resolves at most one VerificationError from the
     * state and returns Hide when none is found. It then builds the two button actions and hands
     * the error to the family builder that matches its type. The order matters: the error must be
     * known before the actions capture it, and the builders only receive the actions, never the
     * view model.
     */
    fun mapCheckoutErrorType(
        checkoutErrorType: CustomerDetailsState,
        customerDetailsViewModel: CustomerDetailsViewModel,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
    ): DialogUiModel =
        with(checkoutErrorType) {
            // The when yields a nullable error. The elvis returns Hide from the whole function
            // when the state yields nothing, so later steps never see null.
            val displayCustomerDetailsError =
                when (this) {
                    is DisplayErrorState -> {
                        // This state already holds a resolved error, so it is neither mapped nor
                        // logged here.
                        this.error
                    }
                    is DomainErrorState -> {
                        // Only the first mapped error is kept and the rest are dropped. An empty
                        // result list gives null, which ends in Hide.
                        displayErrorCodeMapper.mapDomainError(this.error)
                            .firstOrNull()
                            .also {
                                // Logs only when an error was found. The conversation id is passed
                                // as an empty string.
                                if (it != null) displayErrorLog.reportError(
                                    displayCheckoutError = it,
                                    customerDetailsUiEvent = customerDetailsUiEvent,
                                    conversationIdGetCheckout = "",
                                )
                            }
                    }
                    is IssueErrorState -> {
                        // The date-of-birth flag goes along with the issues so the mapper can
                        // decide how those codes translate. As with domain errors, only the first
                        // result is used.
                        displayErrorCodeMapper.mapIssueCodes(
                            this.issues,
                            this.isDateOfBirthVerificationEnabled,
                        )
                            .firstOrNull()
                            .also {
                                // This overload also logs the raw issue list as text next to the
                                // chosen error.
                                if (it != null) displayErrorLog.reportError(
                                    issues.toString(),
                                    it,
                                    customerDetailsUiEvent,
                                    conversationIdGetCheckout = "",
                                )
                            }
                    }
                } ?: return DialogUiModel.Hide

            // Read from the view model only once an error exists. It matters only for order errors
            // that name the service type.
            val serviceType = customerDetailsViewModel.dispatcherData.serviceType
            // Defers displayCustomerDetailsError until the button is pressed. The qualifier points
            // the call at the member function rather than the local value with the same name.
            val primaryButtonAction = {
                this@CustomerDetailsErrorMapper.displayCustomerDetailsError(
                    displayCustomerDetailsError,
                    customerDetailsViewModel,
                    customerDetailsUiEvent,
                )
            }

            // Closes the dialog by sending a Hide state to the view model, whatever the error.
            val secondaryButtonAction = {
                customerDetailsViewModel.sendUiEvent(UpdateErrorDialogState(DialogUiModel.Hide))
            }
            // Sealed families are matched first. Anything else, such as the HTTP-style and login
            // errors, goes to buildGeneralErrorDialog.
            when (displayCustomerDetailsError) {
                is OrderError -> mapCheckoutIssueError(displayCustomerDetailsError, serviceType, primaryButtonAction, secondaryButtonAction)
                is QuadaRaError -> mapCheckoutOtherError(displayCustomerDetailsError, primaryButtonAction)
                is AgeVerificationResult -> mapAgeVerificationError(displayCustomerDetailsError, primaryButtonAction, secondaryButtonAction)
                is BasketMismatch -> mapInvalidBasketError(displayCustomerDetailsError, primaryButtonAction)
                is OrderPayResult -> mapOrderAndPayError(displayCustomerDetailsError, primaryButtonAction, secondaryButtonAction)
                is PaymentError -> mapPaymentError(displayCustomerDetailsError, primaryButtonAction, secondaryButtonAction)

                else -> {
                    buildGeneralErrorDialog(displayCustomerDetailsError, customerDetailsViewModel, primaryButtonAction)
                }
            }
        }

    /**
     * Shared by both age verification outcomes. It shows one button bound to the primary action.
     */
    private fun buildAgeVerificationDialog(primaryButtonAction: () -> Unit) =
        DialogUiModel.Show(
            title = UiText.fromStringRes(R.string.age_verification_error_dialog_heading),
            body = UiText.fromStringRes(R.string.age_verification_error_dialog_body),
            showSecondaryButton = false,
            primaryButtonAction = primaryButtonAction,
        )

    /**
     * Handles errors outside the specific families. HTTP-style failures get the generic
     * single-button dialog. The login and retry cases send a view model event as a side effect
     * while building, and return Hide, so calling this twice sends the event twice. Unlisted types
     * produce no dialog.
     */
    private fun buildGeneralErrorDialog(
        displayCustomerDetailsError: VerificationError,
        customerDetailsViewModel: CustomerDetailsViewModel,
        primaryButtonAction: () -> Unit,
    ) = with(displayCustomerDetailsError) {
        when (this) {
            is InvalidRequestError,
            is ResourceNotFoundError,
            is ConflictWithTargetResourceError,
            is TooManyRequestsError,
            is InternalServerIssueError,
            is HttpIssueError,
            ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.general_error_dialog_heading),
                    body = UiText.fromStringRes(R.string.general_error_dialog_body),
                    showSecondaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                )

            is UserNotLoggedInError -> {
                // The login flow is started at once, with no dialog.
                customerDetailsViewModel.sendUiEvent(LoginUser)
                DialogUiModel.Hide
            }

            is RetryServerError -> {
                // The load failure is reported through a UI event instead of a dialog.
                customerDetailsViewModel.sendUiEvent(ErrorLoadingCompose)
                DialogUiModel.Hide
            }

            is UserNotAssociatedWithBasketError ->
                DialogUiModel.Show(
                    title = UiText.fromStringRes(R.string.user_not_associated_with_basket_error_dialog_heading),
                    body = UiText.fromStringRes(R.string.user_not_associated_with_basket_error_dialog_body),
                    primaryButtonText = UiText.fromStringRes(R.string.customer_details_back_to_menu_cta_button),
                    showSecondaryButton = false,
                    isErrorDialogShownAtCheckoutLoad = true,
                    primaryButtonAction = primaryButtonAction,
                )

            else -> {
                // Unrecognised errors are silently hidden.
                DialogUiModel.Hide
            }
        }
    }

    /**
     * Runs when the primary button is pressed and sends exactly one UI event, chosen by the error
     * type. Errors that make the order impossible return to the basket. A user not associated with
     * the basket returns with the basket cleared. HTTP-style failures depend on the event that
     * triggered them. Everything else just closes the dialog.
     */
    fun displayCustomerDetailsError(
        displayCustomerDetailsError: VerificationError,
        customerDetailsViewModel: CustomerDetailsViewModel,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
    ) {
        with(displayCustomerDetailsError) {
            when (this) {
                is OrderError.RestaurantNotTakingOrders,
                is OrderError.ServiceTypeUnavailable,
                is OrderError.AdditionalItemsRequired,
                is OrderError.ItemsUnorderable,
                is OrderError.MinimumOrderValueNotSet,
                is OrderError.QuadaRaUnavailable,
                is FulfilmentTimesEmpty,
                is GeoLocationRequired,
                -> {
                    // Each of these errors blocks placing the order as it stands, so the user is
                    // sent back to the basket.
                    customerDetailsViewModel.sendUiEvent(ReturnToBasket)
                }

                is UserNotAssociatedWithBasketError -> {
                    // Unlike ReturnToBasket, this event is chosen only when the basket is not
                    // associated with the user.
                    customerDetailsViewModel.sendUiEvent(ReturnToBasketAndClear)
                }
                is InvalidRequestError,
                is ResourceNotFoundError,
                is ConflictWithTargetResourceError,
                is TooManyRequestsError,
                is InternalServerIssueError,
                is HttpIssueError,
                -> {
                    // A failure during LoadCustomerDetails sends the user back to the basket.
                    // After any other event the dialog just closes and the user stays on the
                    // screen.
                    if (customerDetailsUiEvent is LoadCustomerDetails) {
                        customerDetailsViewModel.sendUiEvent(ReturnToBasket)
                    } else {
                        customerDetailsViewModel.sendUiEvent(UpdateErrorDialogState(DialogUiModel.Hide))
                    }
                }

                else -> {
                    // Covers every other error, including basket mismatches, age verification and
                    // payment errors: the dialog is only closed.
                    customerDetailsViewModel.sendUiEvent(UpdateErrorDialogState(DialogUiModel.Hide))
                }
            }
        }
    }
}
