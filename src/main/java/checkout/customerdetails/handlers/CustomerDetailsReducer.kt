/*
 * Validates one customer-details input event by length and returns an updated copy of the display
 * state holding the new value, its error flag and error text, sometimes reporting the error to
 * analytics. The reducer reads the raw text from the event, checks it against the bounds from
 * minLength and maxLength, and takes the message from tooShortError or tooLongError before a
 * per-event branch builds the copy. The remaining predicates only read a display state, such as
 * one produced here, to decide whether the form shows errors or is not ready to submit.
 * isIncomplete calls isManualReviewRequired first and then the smaller checks. No state is stored
 * between calls; each call returns a new copy of the display state.
 */
package checkout.customerdetails.handlers

import app.checkout.ActiveAgeVerificationState
import app.checkout.CourierType
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayNote
import app.checkout.isRequiredFor
import app.checkout.analytics.CheckoutComponent
import app.checkout.analytics.CheckoutFormError
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsInputEvent
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType
import app.order.fulfillment.FulfillmentType
import app.payment2.AddressSource
import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.app.R.string as StringRes
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.dispatch.DispatcherData

/**
 * Holds only the analytics tracker and the age-verification resolver, so one instance can serve
 * any number of reduce calls.
 */
internal class CustomerDetailsReducer(
    private val trackingHandler: CheckoutAnalytics,
    private val activeAgeVerificationStateResolver: DateOfBirthVerificationResolver,
) {

    fun reduce(
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: DispatcherData,
        customerDetailsInputEvent: CustomerDetailsInputEvent,
    ): DisplayCustomerDetails {
        // This when has no else branch, so the compiler requires every event type to be listed; a
        // new event type must also be added to maxLength and tooLongError, which are exhaustive in
        // the same way.
        val input = when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.LastNameChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.PhoneChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.TableNumberChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.NoteChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.KitchenNoteChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.CourierNoteChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.EmailChanged -> customerDetailsInputEvent.input
            is CustomerDetailsInputEvent.VoucherChanged -> customerDetailsInputEvent.input
        }
        // Types without a lower bound get Int.MIN_VALUE, which no length can be below. Only first
        // name (1), phone (3) and table (1) can be too short; for example, phone input "12" has
        // length 2 < 3.
        val tooShort = input.length < minLength(customerDetailsInputEvent)
        val tooLong = input.length > maxLength(customerDetailsInputEvent)
        val isError = tooShort || tooLong
        // tooShort is tested first, but the two cannot both hold, because every listed minimum is
        // below its maximum. With no error the text is an empty UiText rather than null.
        val errorMessage = when {
            tooShort -> tooShortError(customerDetailsInputEvent)
            tooLong -> tooLongError(customerDetailsInputEvent)
            else -> UiText.fromString("")
        }
        // With no selected address the source counts as STORED_ADDRESS, so a blank phone then gets
        // only a soft warning.
        val addressSource = displayCustomerDetails.selectedAddress?.addressType ?: AddressSource.STORED_ADDRESS

        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged -> {
                // Tracking runs on every invalid edit, so each keystroke that leaves the name
                // invalid sends another error event.
                if (isError) {
                    trackingHandler.trackComponentError(
                        CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        dispatcherData,
                        displayCustomerDetails,
                        CheckoutFormError.NAME_ERROR.errorMessage,
                    )
                }
                displayCustomerDetails.copy(
                    firstName = input,
                    isFirstNameError = isError,
                    firstNameErrorText = errorMessage,
                )
            }

            is CustomerDetailsInputEvent.LastNameChanged -> {
                // Last name has no minimum, so tooShort is always false here and tooLong equals
                // isError; empty input is accepted.
                if (tooLong) {
                    trackingHandler.trackComponentError(
                        CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        dispatcherData,
                        displayCustomerDetails,
                        CheckoutFormError.NAME_ERROR.errorMessage,
                    )
                }
                displayCustomerDetails.copy(
                    lastName = input,
                    isLastNameError = tooLong,
                    lastNameErrorText = errorMessage,
                )
            }

            is CustomerDetailsInputEvent.PhoneChanged -> {
                if (isError) {
                    trackingHandler.trackComponentError(
                        CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        dispatcherData,
                        displayCustomerDetails,
                        CheckoutFormError.PHONE_ERROR.errorMessage,
                    )
                }
                // The warning level depends only on whether the phone is blank and on the address
                // source, not on the length check.
                displayCustomerDetails.copy(
                    phoneNumber = input,
                    isPhoneNumberError = isError,
                    phoneErrorText = errorMessage,
                    phoneNumberWarningType = warningLevelFor(input, addressSource),
                )
            }

            is CustomerDetailsInputEvent.TableNumberChanged -> displayCustomerDetails.copy(
                table = input,
                tableErrorText = errorMessage,
                isTableError = isError,
            )

            is CustomerDetailsInputEvent.NoteChanged -> displayCustomerDetails.copy(
                isOrderNoteError = isError,
                orderNoteErrorText = errorMessage,
                notes = buildNotes(displayCustomerDetails, CustomerDetailsField.NOTE, input),
            )

            is CustomerDetailsInputEvent.KitchenNoteChanged -> displayCustomerDetails.copy(
                isKitchenNoteError = isError,
                kitchenNoteErrorText = errorMessage,
                notes = buildNotes(displayCustomerDetails, CustomerDetailsField.NOTE_KITCHEN, input),
            )

            is CustomerDetailsInputEvent.CourierNoteChanged -> displayCustomerDetails.copy(
                isCourierNoteError = isError,
                courierNoteErrorText = errorMessage,
                notes = buildNotes(displayCustomerDetails, CustomerDetailsField.NOTE_COURIER, input),
            )

            is CustomerDetailsInputEvent.EmailChanged -> displayCustomerDetails.copy(
                isLanraLiaReferenceError = isError,
                displayLanraLiaPaymentOption = displayCustomerDetails.displayLanraLiaPaymentOption.copy(
                    referenceCodeLanraLia = input,
                ),
            )

            is CustomerDetailsInputEvent.VoucherChanged -> {
                // A voucher error goes to the team-message tracker rather than to a component
                // error event.
                if (isError) {
                    trackingHandler.trackTeamMessage(CheckoutFormError.VOUCHER_VALIDATION_ERROR.errorMessage)
                }
                // The voucher text is stored inside displayVoucher, so the nested object is copied
                // as well.
                displayCustomerDetails.copy(
                    isVoucherLengthError = isError,
                    voucherErrorText = errorMessage,
                    displayVoucher = displayCustomerDetails.displayVoucher.copy(
                        voucher = input,
                    ),
                )
            }
        }
    }

    /**
     * A result of Int.MIN_VALUE means no lower bound, because a string length is never negative.
     */
    fun minLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int =
        when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged -> 1
            is CustomerDetailsInputEvent.PhoneChanged -> 3
            is CustomerDetailsInputEvent.TableNumberChanged -> 1
            else -> Int.MIN_VALUE
        }

    /**
     * Upper bounds in characters, inclusive: a 100-character first name passes, while 101
     * characters sets tooLong.
     */
    fun maxLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int =
        when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged -> 100
            is CustomerDetailsInputEvent.LastNameChanged -> 100
            is CustomerDetailsInputEvent.PhoneChanged -> 16
            is CustomerDetailsInputEvent.TableNumberChanged -> 12
            is CustomerDetailsInputEvent.NoteChanged -> 200
            is CustomerDetailsInputEvent.KitchenNoteChanged -> 200
            is CustomerDetailsInputEvent.CourierNoteChanged -> 200
            is CustomerDetailsInputEvent.EmailChanged -> 200
            is CustomerDetailsInputEvent.VoucherChanged -> 50
        }

    /**
     * The phone message is formatted with minLength, so it shows 3. Events without a minimum fall
     * through to empty text, which reduce never uses because tooShort is false for them.
     */
    fun tooShortError(customerDetailsInputEvent: CustomerDetailsInputEvent): UiText =
        when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged ->
                UiText.ofResource(StringRes.customer_details_form_validation_mandatory_first_name)
            is CustomerDetailsInputEvent.PhoneChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_phone_too_short, FormatArg.IntArg(minLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.TableNumberChanged ->
                UiText.ofResource(StringRes.customer_details_form_validation_mandatory_table_number)
            else -> UiText.fromString("")
        }

    /**
     * Each message is formatted with its own maxLength. For example, a 101-character first name
     * gives the first-name-too-long text with 100. EmailChanged has no message, so reduce only
     * sets its error flag.
     */
    fun tooLongError(customerDetailsInputEvent: CustomerDetailsInputEvent): UiText =
        when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_first_name_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.LastNameChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_last_name_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.VoucherChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_voucher_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.PhoneChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_phone_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.TableNumberChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_table_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.NoteChanged,
            is CustomerDetailsInputEvent.KitchenNoteChanged,
            is CustomerDetailsInputEvent.CourierNoteChanged ->
                UiText.ofResource(StringRes.customer_details_form_label_error_note_too_long, FormatArg.IntArg(maxLength(customerDetailsInputEvent)))
            is CustomerDetailsInputEvent.EmailChanged -> UiText.fromString("")
        }

    /**
     * True when any of the listed field error flags is set. The address error counts only for
     * DELIVERY and the table error only for DINE_IN; the order note and voucher flags are not
     * read.
     */
    fun isManualReviewRequired(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        displayCustomerDetails.isFirstNameError ||
            displayCustomerDetails.isLastNameError ||
            displayCustomerDetails.isPhoneNumberError ||
            displayCustomerDetails.isPaymentTypeEmptyError ||
            (displayCustomerDetails.serviceType == FulfillmentType.DELIVERY && displayCustomerDetails.isAddressError) ||
            displayCustomerDetails.isCourierNoteError ||
            displayCustomerDetails.isKitchenNoteError ||
            (displayCustomerDetails.serviceType == FulfillmentType.DINE_IN && displayCustomerDetails.isTableError)

    fun isIncomplete(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        if (isManualReviewRequired(displayCustomerDetails)) {
            // A flagged field error is enough; the cheaper and more costly checks below are then
            // skipped.
            true
        } else {
            // Each || operand short-circuits. For delivery, a missing first address line counts as
            // blank through getOrElse, and a strong prefill warning also counts as incomplete.
            displayCustomerDetails.firstName.isNullOrBlank() ||
                displayCustomerDetails.phoneNumber.isNullOrBlank() ||
                displayCustomerDetails.quadaRa.isNullOrBlank() ||
                isAddressMissing(displayCustomerDetails) ||
                (
                    displayCustomerDetails.serviceType == FulfillmentType.DELIVERY &&
                        (
                            displayCustomerDetails.addressLines.getOrElse(0) { "" }
                                .isBlank() ||
                                displayCustomerDetails.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING
                            )
                    ) ||
                isPaymentDeferred(displayCustomerDetails) ||
                isMitIdVerified(displayCustomerDetails) ||
                hasInvalidSavedAddress(displayCustomerDetails) ||
                isDroneDelivery(displayCustomerDetails)
        }

    /**
     * All three must hold: no ASAP fulfilment, no quadaRa, and at least one additional product. A
     * null product list counts as empty.
     */
    fun isPaymentDeferred(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        !displayCustomerDetails.isFulfilmentAsapAvailable &&
            !displayCustomerDetails.quadaRaExists &&
            !displayCustomerDetails.domainAdditionalProducts.isNullOrEmpty()

    /**
     * True when the payment selection has a blank display name and the delivery charge is not
     * exactly 0.0; a zero charge never counts as missing.
     */
    fun isAddressMissing(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        displayCustomerDetails.displayPaymentSelection.displayName.isBlank() &&
            displayCustomerDetails.displayBasketBreakdown.deliveryCharge != 0.0

    /**
     * True only when the selected courier type is DRONE while drone delivery is switched off; a
     * null delivery method gives false.
     */
    fun isDroneDelivery(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        displayCustomerDetails.droneDeliveryState.deliveryMethod?.deliveryType == CourierType.DRONE &&
            !displayCustomerDetails.droneDeliveryState.isDroneDeliveryEnabled

    fun hasInvalidSavedAddress(displayCustomerDetails: DisplayCustomerDetails): Boolean {
        // Takes the membership id of the first selected one-time purchase. If the options are not
        // in Display state, or nothing is selected, the id is null.
        val selectedMembershipId = when (val deliveryOptions = displayCustomerDetails.deliveryOptions) {
            is DeliveryDisplayState.Display -> deliveryOptions.oneTimePurchase?.firstOrNull { it.isSelected }?.membershipId
            else -> null
        }
        // Finds the consent entry for that membership; a null consent list yields null.
        val selectedMembershipConsent = displayCustomerDetails.membershipConsentState?.firstOrNull { it.membershipId == selectedMembershipId }

        // Returns true only for a consent that is required and not yet checked. No matching
        // consent, or a null list, gives false.
        return selectedMembershipConsent?.run {
            isRequired && !isChecked
        } ?: false
    }

    fun isMitIdVerified(displayCustomerDetails: DisplayCustomerDetails): Boolean {
        // Returns true when the resolver's verification state requires the MitId process, and so
        // marks the form incomplete until that process is done.
        return activeAgeVerificationStateResolver.createVerificationState(displayCustomerDetails)
            .isRequiredFor(ActiveAgeVerificationState.VerificationProcess.MitIdVerification)
    }

    fun isTipWithinLimits(displayCustomerDetails: DisplayCustomerDetails, applyTippingCompose: ApplyTippingCompose): Boolean =
        with(applyTippingCompose.tipUpdateDetails) {
            // The minimum and maximum are compared inclusively, so a tip equal to either limit is
            // within range.
            val isTipBelowMinimum = tipAmount < displayCustomerDetails.displayTipping.tipMinAmount
            val isTipAboveMaximum = tipAmount > displayCustomerDetails.displayTipping.tipMaxAmount

            // && binds tighter than ||, so a preset tip always passes, and only a custom amount is
            // checked against the limits. For example, with min 1 and max 50, a custom tip of 60
            // gives false.
            !applyTippingCompose.tipUpdateDetails.isCustomTipAmount || !isTipBelowMinimum && !isTipAboveMaximum
        }

    private fun warningLevelFor(phoneNumber: String, source: AddressSource): DisplayCustomerDetails.WarningType =
        when {
            // A blank phone combined with a recently searched address gives the strong warning,
            // which isIncomplete treats as blocking for delivery when it sits in
            // prefillAddressWarningType.
            phoneNumber.isBlank() && source == AddressSource.RECENT_SEARCHED -> DisplayCustomerDetails.WarningType.STRONG_WARNING
            phoneNumber.isBlank() -> DisplayCustomerDetails.WarningType.SOFT_WARNING
            else -> DisplayCustomerDetails.WarningType.NO_WARNING
        }

    // The edited note goes first and replaces any existing note of the same type.
    private fun buildNotes(
        customerDetails: DisplayCustomerDetails,
        field: CustomerDetailsField,
        note: String,
    ): MutableList<DisplayNote> {
        // Fields other than the three note fields fall back to KITCHEN.
        val noteType = when (field) {
            CustomerDetailsField.NOTE -> NoteType.ORDER
            CustomerDetailsField.NOTE_KITCHEN -> NoteType.KITCHEN
            CustomerDetailsField.NOTE_COURIER -> NoteType.COURIER
            else -> NoteType.KITCHEN
        }
        // Empty input still adds a note of that type with empty text, and that note replaces the
        // previous one.
        return mutableListOf(DisplayNote(noteType, note)).apply {
            // Notes of other types keep their relative order; if the old list held several notes
            // of one other type, all of them are kept.
            customerDetails.notes.forEach { existing ->
                if (existing.type != noteType) {
                    this.add(existing)
                }
            }
        }
    }
}
