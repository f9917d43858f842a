/*
 * Turns each checkout form event into the next DisplayCustomerDetails. updateCustomerDetailState
 * takes the event and the current state, picks a branch by the event's type and returns the
 * updated state, mostly through data-class copies. Branches that touch payment, pre-paid options
 * or tips go through applySelectedPaymentState, updateTip and updatePaymentSwitch, which hand the
 * state to CheckoutPurchaseManager to recompute amounts and totals. Tip chips are rebuilt by
 * buildTipChips and createTipChip, notes by buildCustomerDetailsNotes, and delivery options are
 * adjusted by the offline/online switch extensions. A few branches also write outside the state,
 * through analytics trackers and the delivery notes repository, and some assign into the passed-in
 * state object, so the caller's instance can change too.
 */
package o70

import com.renvalio.checkout.api.model.types.NoteTypes as NoteType
import com.renvalio.location.api.deliverynotes.DeliveryNotesQuery
import com.renvalio.location.api.deliverynotes.DeliveryNotesRepository
import currency.CurrencyFormatter
import app.checkout.cash.CashComposition
import checkout.customerdetails.handlers.CheckoutPurchaseManager
import checkout.customerdetails.handlers.CheckoutAnalytics as TrackingHandler
import app.checkout.DeliveryArea
import app.checkout.DeliveryDisplayState
import app.checkout.DialogUiModel
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayNote
import app.checkout.DisplayTippingChip
import app.checkout.OrderState
import app.checkout.analytics.CheckoutAnalytics
import app.checkout.analytics.TippingComponent
import app.checkout.analytics.TippingContent
import tracking.LocationSnowplowTracker
import rewards.accountcredit.schedule.PreorderDateFormatter
import app.money.formatMoney
import app.linkify.UiText
import app.checkout.action.UpdateDroneSafetyConsent
import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.AddressValidationCompose
import app.checkout.action.AgeVerificationLoadingCompose
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyLanraLiaCompose
import app.checkout.action.ApplyPrePaidOptionsCompose
import app.checkout.action.ClearCustomTipTextCompose
import app.checkout.action.ClearTipCompose
import app.checkout.action.ClearVoucherErrorCompose
import app.checkout.action.ConsentAcceptedCompose
import app.checkout.action.ConsentErrorCompose
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.DeleteNoteCompose
import app.checkout.action.DeliveryBenefitCheckedCompose
import app.checkout.action.DeliveryOptionsLoadedCompose
import app.checkout.action.DismissDeliveryBenefitsCompose
import app.checkout.action.ExpandNotesCompose
import app.checkout.action.HideDialogCompose
import app.checkout.action.MembershipConsentCompose
import app.checkout.action.MembershipConsentReminderCompose
import app.checkout.action.OrderStateChangedCompose
import app.checkout.action.PaymentMethodErrorCompose
import app.checkout.action.PlaceOrderEnabledCompose
import app.checkout.action.PrefillCustomerDetailsCompose
import app.checkout.action.RefreshAddressCompose
import app.checkout.action.ResetTipCompose
import app.checkout.action.ScrollToFieldCompose
import app.checkout.action.SelectPaymentOptionCompose
import app.checkout.action.SelectTipCompose
import app.checkout.action.ShowBottomSheetCompose
import app.checkout.action.ShowBottomSheetWithDataCompose
import app.checkout.action.ShowDialogCompose
import app.checkout.action.ToggleSaveDetailsCompose
import app.checkout.action.UpdateCourierNoteCompose
import app.checkout.action.UpdateCustomTipTextCompose
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.action.UpdateDateOfBirthCompose
import app.checkout.action.UpdateErrorDialogState
import app.checkout.action.UpdateMembershipCompose
import app.checkout.action.UpdateNameCompose
import app.checkout.action.UpdateNoteCompose
import app.checkout.action.UpdateProjectCodeCompose
import app.checkout.action.UpdateScrollPositionCompose
import app.checkout.action.UpdateTipAmountCompose
import app.checkout.action.SavePersonalDetailChangesCompose
import app.checkout.action.SaveNotesCompose
import app.checkout.action.IncompleteAddressError
import app.checkout.action.PaymentNotSelectedError
import app.checkout.action.QuadaRaNotSelectedError
import app.checkout.action.DroneConsentErrorCompose
import com.renvalio.app.R.string as StringRes
import checkout.customerdetails.errors.DisplayDataMapper
import app.data.RelativeDateFormatter
import app.checkout.features.CheckoutFeatures

/**
 * Holds no mutable fields of its own: every call takes the current state and returns the next one,
 * so the caller owns the state and must feed each result back in before handling the next event.
 */
internal class StateUpdateUseCase(
    private val moneyFormatter: CurrencyFormatter,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val checkoutPurchaseManager: CheckoutPurchaseManager,
    private val displayDataMapper: DisplayDataMapper,
    private val trackingHandler: TrackingHandler,
    private val checkoutFeatures: CheckoutFeatures,
    private val deliveryNotesRepository: DeliveryNotesRepository,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val timeFormating: PreorderDateFormatter
) {

    /**
     * Only the LanraLia project code is replaced; the rest of the state is kept.
     */
    private fun resetBasketBreakdown(displayCustomerDetails: DisplayCustomerDetails, projectCode: String) : DisplayCustomerDetails{


        return displayCustomerDetails.copy(displayLanraLiaPaymentOption = displayCustomerDetails.displayLanraLiaPaymentOption.copy(referenceCodeLanraLia = projectCode))
    }

    /**
     * The defaults read the current hasLanraLia and hasAccountCredit flags, so a caller passes
     * only the switch it changes and the other keeps its present value. The result is whatever
     * calculatePrePaidAmounts returns for those two switches.
     */
    private suspend fun updatePaymentSwitch(
        displayCustomerDetails: DisplayCustomerDetails,
        useLanraLiaChecked: Boolean = displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia,
        useAccountCreditChecked: Boolean = displayCustomerDetails.displayAccountCredit.hasAccountCredit
    ): DisplayCustomerDetails {

        return   checkoutPurchaseManager.calculatePrePaidAmounts(
            displayCustomerDetails,
            useLanraLiaChecked,
            useAccountCreditChecked
        )


    }

    /**
     * Applies a newly chosen payment option, then recomputes everything that depends on whether it
     * is online: pre-paid switches, tip, totals, delivery options, benefits, LanraLia
     * availability, address display, fees and cash composition. Returns the input unchanged when
     * the event or its selection is null. Comparisons against displayCustomerDetails use the state
     * before this selection, which is how a move between offline and online is detected.
     */
    private suspend fun applySelectedPaymentState(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsUiEvent: SelectPaymentOptionCompose?
    ): DisplayCustomerDetails {

        val paymentSelection = customerDetailsUiEvent?.paymentSelection ?: return displayCustomerDetails

        var copy = displayCustomerDetails
        // mapPaymentDescription receives the state as it was before this selection is stored,
        // because copy is reassigned only after the argument has been evaluated.
        copy =  copy.copy(
            displayPaymentSelection = paymentSelection.copy(
                paymentDescription = displayDataMapper.mapPaymentDescription(copy)
            )
        )

        val isOnlinePayment = paymentSelection.isOnlinePayment

        // update the breakdown when payment option selected
        copy = if (!isOnlinePayment) {
            // Offline payment never uses LanraLia or account credit.
            updatePaymentSwitch(copy, useLanraLiaChecked = false, useAccountCreditChecked = false)
        } else {
            // pre-paid options are only applied automatically when they are available and have a balance
            val lanraLiaPaymentOption = copy.displayLanraLiaPaymentOption
            // Example: LanraLia available with a balance of 12.0 is switched on; a balance of 0.0
            // leaves it off even when it is available.
            val useLanraLia = lanraLiaPaymentOption.lanraLiaStatusAvailable && lanraLiaPaymentOption.lanraLiaBalance > 0.0
            val accountCredit = copy.displayAccountCredit
            // Account credit is used only once loading has finished and the balance is above zero;
            // while isLoading is true it stays off whatever the balance.
            val useAccountCredit = !accountCredit.isLoading && accountCredit.accountCreditBalance > 0.0
            updatePaymentSwitch(copy, useLanraLia, useAccountCredit)
        }

        // an applied tip is removed when the selected payment option does not support tips
        val displayTipping = displayCustomerDetails.displayTipping
        // Reads the tip from the state before this payment change. Example: a tip applied while
        // choosing cash (offline), or an online method whose isTippingForPaymentAllowed is false,
        // is removed; an online method that allows tips keeps it.
        if (displayTipping.hasTipping && displayTipping.tipApplied &&
            !(paymentSelection.isTippingForPaymentAllowed && isOnlinePayment)
        ) {
            checkoutEventTracker.logTipPaymentRestricted(paymentSelection.paymentType)
            trackingHandler.trackComponentContent(
                TippingComponent.TIP_PAYMENT_RESTRICT_BANNER.componentName,
                TippingContent.TIP_PAYMENT_UNAVAILABLE.contentName
            )
            // With label updates on, buildTipChips looks up the chip holding the current amount;
            // if it is selected it is deselected, and for a custom tip the null clearCustomTip
            // leaves the custom chip unselected. With no chip selected, updateTip sets the amount
            // to 0.0 and tipApplied to false.
            copy = updateTip(
                copy,
                displayTipping.tippingAmount,
                tipApplied = false,
                isCustomTipAmount = displayTipping.isCustomTipAmount,
                isUpdateChipLabels = true,
                clearCustomTip = null
            )
        }

        // Totals are recomputed after the pre-paid and tip updates so they reflect both; this
        // assigns into copy's property instead of building another copy.
        copy.displayBasketBreakdown = copy.displayBasketBreakdown.copy(
            totalToPay = checkoutPurchaseManager.calculateTotalToPay(copy),
            remainingToPay = checkoutPurchaseManager.calculateRemainingToPay(copy)
        )

        // Only a Delivery state is adjusted. At most one flag can be true, and both are false when
        // the old and new selections agree on being online, so the options pass through unchanged;
        // other state types pass through as well.
        val deliveryOptionsState =
            (copy.deliveryOptions as? DeliveryDisplayState.Delivery)?.updateForPaymentSwitch(
                isPaymentSwitchedToOffline = !isOnlinePayment && displayCustomerDetails.displayPaymentSelection.isOnlinePayment,
                isPaymentSwitchedToOnline = isOnlinePayment && !displayCustomerDetails.displayPaymentSelection.isOnlinePayment
            ) ?: copy.deliveryOptions

        // True only when paying online and some selected delivery option shares a benefit's id.
        // Example: option "express" selected and a benefit with id "express" gives true online and
        // false offline.
        val isBenefitSelected = isOnlinePayment &&
            (deliveryOptionsState as? DeliveryDisplayState.Delivery)?.deliveryOptions?.any { option ->
                copy.deliveryBenefits?.any { option.id == it.id && option.isSelected } == true
            } == true

        // Unlike the check above, this ignores the payment type but also needs the matching
        // benefit to be checked already.
        val isBenefitChecked =
            (deliveryOptionsState as? DeliveryDisplayState.Delivery)?.deliveryOptions?.any { option ->
                copy.deliveryBenefits?.any { option.id == it.id && option.isSelected && it.isChecked } == true
            } == true

        // LanraLia is disabled whenever the payment is offline.
        val displayLanraLiaPaymentOption = copy.displayLanraLiaPaymentOption.copy(isDisabled = !isOnlinePayment)
        // The address display is rebuilt with the new online flag; the last argument is true only
        // for a strong prefill address warning.
        val displayAddress = displayDataMapper.mapDisplayAddress(
            copy.displayAddress.savedAddresses,
            copy.savedCoordinates,
            copy.selectedAddress,
            isOnlinePayment,
            copy.displayAddress,
            displayCustomerDetails.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING
        )
        // A blank paymentType sets the empty-payment error; any non-empty type clears it.
        val showPaymentMethodError = paymentSelection.paymentType.isEmpty()
        // Fees are derived from the adjusted delivery options, so discount flags cleared by an
        // offline switch show up here.
        val deliveryFees = displayDataMapper.mapDeliveryFees(
            deliveryOptionsState,
            copy.isMember,
            isOnlinePayment,
            copy.currency
        )

        // With cash selection off, the selection built above is kept and no cash composition is
        // computed or rebased.
        val displayPaymentSelection = if (!checkoutFeatures.isPaymentCashSelectionEnabled()) {
            copy.displayPaymentSelection
        } else {
            // An existing composition is rebased onto the current basket total; only when there is
            // none is a new one calculated from the selection and total.
            val cashComposition = paymentSelection.cashComposition?.updateBasketTotal(copy.displayBasketBreakdown.totalBasket)
                ?: checkoutPurchaseManager.calculateCashComposition(
                    copy.displayPaymentSelection,
                    copy.displayBasketBreakdown.totalBasket
                )
            copy.displayPaymentSelection.copy(cashComposition = cashComposition)
        }

        // Every benefit gets the same two values. Example: selected and checked gives
        // checked=true, enabled=true; selected but unchecked gives false, true; offline gives
        // false, false for all of them.
        val deliveryBenefits = copy.deliveryBenefits?.map {
            it.copy(isChecked = isBenefitSelected && isBenefitChecked, isEnabled = isBenefitSelected)
        }

        return copy.copy(
            displayLanraLiaPaymentOption = displayLanraLiaPaymentOption,
            displayPaymentSelection = displayPaymentSelection,
            displayAddress = displayAddress,
            deliveryOptions = deliveryOptionsState,
            isPaymentTypeEmptyError = showPaymentMethodError,
            deliveryFees = deliveryFees,
            deliveryBenefits = deliveryBenefits
        )
    }

    /**
     * Rebuilds the tip chips for a tip change, stores the outcome and lets calculatePrePaidAmounts
     * recompute amounts. The rebuilt chip list, not tipAmount alone, decides the result: if no
     * chip ends up selected the tip is cleared whatever amount was passed. Chip labels are only
     * rebuilt when one of the two label flags is set; otherwise the existing selection decides.
     */
    private suspend fun updateTip(
        displayCustomerDetails: DisplayCustomerDetails,
        tipAmount: Double,
        tipApplied: Boolean,
        isCustomTipAmount: Boolean = false,
        isUpdateChipLabels: Boolean = false,
        isSuggestionChipLabelsUpdate: Boolean = false,
        clearCustomTip: (() -> Unit)? = null
    ): DisplayCustomerDetails {
        val chipList = buildTipChips(
            displayCustomerDetails,
            tipAmount,
            isCustomTipAmount,
            isUpdateChipLabels || isSuggestionChipLabelsUpdate,
            isSuggestionChipLabelsUpdate,
            clearCustomTip
        )
        // An empty chip list returns the state untouched, without a call to
        // calculatePrePaidAmounts.
        if (chipList.isEmpty()) {
            return displayCustomerDetails
        }
        if (chipList.any { it.isSelected }) {
            // Suggestion updates store only the suggestion chips, leaving tipDisplayChips and the
            // custom text as they are, and take isCustomTipAmount from the argument.
            if (isSuggestionChipLabelsUpdate) {
                val copy = displayCustomerDetails.copy(
                    displayTipping = displayCustomerDetails.displayTipping.copy(
                        tipDisplayChipsSuggestions = chipList,
                        tippingAmount = tipAmount,
                        tipApplied = tipApplied,
                        isCustomTipAmount = isCustomTipAmount
                    )
                )
                return checkoutPurchaseManager.calculatePrePaidAmounts(copy)
            }
            val displayTipping = displayCustomerDetails.displayTipping
            // Choosing a main chip restores the suggestions to their initial list and clears any
            // typed custom amount.
            val suggestions = displayCustomerDetails.displayTipping.tipDisplayChipsSuggestionsInitial
            // The last chip is treated as the custom one, so isCustomTipAmount follows whether it
            // is selected, not the argument.
            val isCustomChipSelected = chipList[chipList.lastIndex].isSelected
            val copy = displayCustomerDetails.copy(
                displayTipping = displayTipping.copy(
                    tipDisplayChips = chipList,
                    tipDisplayChipsSuggestions = suggestions,
                    tippingAmount = tipAmount,
                    customTipAmountText = UiText.from(""),
                    tipApplied = tipApplied,
                    isCustomTipAmount = isCustomChipSelected
                )
            )
            return checkoutPurchaseManager.calculatePrePaidAmounts(copy)
        }
        // no chip selected: the tip is cleared
        val copy = displayCustomerDetails.copy(
            displayTipping = displayCustomerDetails.displayTipping.copy(
                tipDisplayChips = chipList,
                tippingAmount = 0.0,
                tipApplied = false
            )
        )
        // Clearing changes only the chips, the amount and the applied flag; isCustomTipAmount and
        // the custom text keep their previous values.
        return checkoutPurchaseManager.calculatePrePaidAmounts(copy)
    }

    /**
     * Dispatches one UI event to its state change. Most branches are plain copies;
     * DeleteNoteCompose also deletes the stored note through the repository, the note branches log
     * to the location tracker, and payment, pre-paid and tip branches go through
     * CheckoutPurchaseManager. Events without a branch return the state unchanged.
     */
    suspend fun updateCustomerDetailState(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        displayCustomerDetails: DisplayCustomerDetails
    ): DisplayCustomerDetails {

        val copy = when (customerDetailsUiEvent) {
            is UpdateCustomerDetailField -> {
                updateCustomerDetailField(
                    displayCustomerDetails,
                    customerDetailsUiEvent.customerDetailsField,
                    customerDetailsUiEvent.value
                )
            }

            is ApplyLanraLiaCompose -> {
                // The new flag is assigned into the passed-in object first, so the caller's
                // instance shows it as well; account credit keeps its current value through
                // updatePaymentSwitch's default.
                val checked = customerDetailsUiEvent.appliedByUser
                displayCustomerDetails.displayLanraLiaPaymentOption =
                    displayCustomerDetails.displayLanraLiaPaymentOption.copy(
                        hasLanraLia = checked
                    )
                updatePaymentSwitch(
                    displayCustomerDetails,
                    useLanraLiaChecked = checked
                )
            }

            is ClearTipCompose -> resetBasketBreakdown(displayCustomerDetails, "")

            is SelectPaymentOptionCompose -> {
                applySelectedPaymentState(
                    displayCustomerDetails,
                    customerDetailsUiEvent
                )
            }

            is AddressValidationCompose -> displayCustomerDetails.copy(
                displayAddress = displayCustomerDetails.displayAddress.copy(
                    showAddressValidation = customerDetailsUiEvent.isVisible
                )
            )

            is ClearVoucherErrorCompose -> displayCustomerDetails.copy(
                isVoucherError = false,
                voucherErrorText = UiText.from("")
            )

            // the Find Out More sheet's content (the view model's UpdateGarteRexBottomSheet; the sheet reads garteRexState).
            is UpdateGarteRexBottomSheet -> displayCustomerDetails.copy(garteRexState = customerDetailsUiEvent.state)

            // the drone safety screen's confirmation (the form's drone row reads the consent).
            is UpdateDroneSafetyConsent -> displayCustomerDetails.copy(
                droneDeliveryState = displayCustomerDetails.droneDeliveryState.copy(
                    isDroneDeliveryConsentGiven = customerDetailsUiEvent.droneSafetyConsent
                )
            )

            is PlaceOrderEnabledCompose -> displayCustomerDetails.copy(
                isCheckoutEnabled = customerDetailsUiEvent.isEnabled
            )

            is DeleteNoteCompose -> {
                // The tracker fires and the stored note is deleted, suspending, before the
                // in-memory note is cleared. A missing selected address or missing address lines
                // go into the query as empty strings.
                locationSnowplowTracker.trackNoteDeleted()
                deliveryNotesRepository.deleteDeliveryNoteByAddressLines(
                    DeliveryNotesQuery(
                        city = displayCustomerDetails.selectedAddress?.city ?: "",
                        postcode = displayCustomerDetails.selectedAddress?.zipCode ?: "",
                        addressLine1 = displayCustomerDetails.selectedAddress?.line1 ?: "",
                        addressLine2 = displayCustomerDetails.selectedAddress?.line2 ?: "",
                        addressLine3 = displayCustomerDetails.selectedAddress?.line3 ?: "",
                        addressLine4 = displayCustomerDetails.selectedAddress?.line4 ?: ""
                    )
                )
                // clearNote resets the saved flag of the event's note type and blanks that note's
                // text.
                clearNote(displayCustomerDetails, customerDetailsUiEvent)
            }

            is ApplyAccountCreditCompose -> {
                val checked = customerDetailsUiEvent.isAccountCreditChecked
                // This assigns into the incoming state object rather than a copy. LanraLia keeps its
                // current checked value through the default argument.
                displayCustomerDetails.displayAccountCredit =
                    displayCustomerDetails.displayAccountCredit.copy(
                        hasAccountCredit = checked
                    )
                updatePaymentSwitch(
                    displayCustomerDetails,
                    useAccountCreditChecked = checked
                )
            }

            is ApplyPrePaidOptionsCompose -> {
                // Both switches come from the event and are written into a copy, unlike the
                // single-switch branches above, which assign into the input.
                val lanraLiaChecked = customerDetailsUiEvent.isLanraLiaChecked
                val accountCreditChecked = customerDetailsUiEvent.isAccountCreditChecked
                val updated = displayCustomerDetails.copy(
                    displayLanraLiaPaymentOption = displayCustomerDetails.displayLanraLiaPaymentOption.copy(
                        hasLanraLia = lanraLiaChecked
                    ),
                    displayAccountCredit = displayCustomerDetails.displayAccountCredit.copy(
                        hasAccountCredit = accountCreditChecked
                    )
                )
                updatePaymentSwitch(updated, lanraLiaChecked, accountCreditChecked)
            }

            is ScrollToFieldCompose -> displayCustomerDetails.copy(
                scrollToField = customerDetailsUiEvent.field
            )

            is ShowBottomSheetCompose -> displayCustomerDetails.copy(
                bottomSheet = customerDetailsUiEvent.bottomSheet
            )

            is ShowBottomSheetWithDataCompose -> displayCustomerDetails.copy(
                bottomSheet = customerDetailsUiEvent.bottomSheet,
                bottomSheetData = customerDetailsUiEvent.bottomSheetData
            )

            is UpdateNameCompose -> displayCustomerDetails.copy(
                firstName = customerDetailsUiEvent.firstName,
                lastName = customerDetailsUiEvent.lastName,
                isNameEdited = customerDetailsUiEvent.isNameEdited
            )

            is PrefillCustomerDetailsCompose -> displayCustomerDetails.copy(
                firstName = customerDetailsUiEvent.customerDetails.firstName,
                lastName = customerDetailsUiEvent.customerDetails.lastName,
                phoneNumber = customerDetailsUiEvent.customerDetails.phoneNumber,
                table = customerDetailsUiEvent.customerDetails.table,
                isPhoneNumberVerified = customerDetailsUiEvent.customerDetails.isPhoneNumberVerified,
                hasSavedDetails = customerDetailsUiEvent.customerDetails.hasSavedDetails,
                emailAddress = customerDetailsUiEvent.customerDetails.emailAddress
            )

            is UpdateNoteCompose -> {
                // The event's field picks the note type; buildCustomerDetailsNotes keeps the notes
                // of other types.
                locationSnowplowTracker.trackNoteUpdated()
                displayCustomerDetails.copy(
                    notes = buildCustomerDetailsNotes(
                        displayCustomerDetails,
                        customerDetailsUiEvent.customerDetailsField,
                        customerDetailsUiEvent.note
                    )
                )
            }

            is UpdateCourierNoteCompose -> {
                // Always writes the courier note, so no field is taken from the event.
                locationSnowplowTracker.trackCourierNoteUpdated()
                displayCustomerDetails.copy(
                    notes = buildCustomerDetailsNotes(
                        displayCustomerDetails,
                        CustomerDetailsField.NOTE_COURIER,
                        customerDetailsUiEvent.note
                    )
                )
            }

            is UpdateProjectCodeCompose -> displayCustomerDetails.copy(
                displayLanraLiaPaymentOption = displayCustomerDetails.displayLanraLiaPaymentOption.copy(
                    referenceCodeLanraLia = customerDetailsUiEvent.projectCode
                )
            )

            is SelectTipCompose -> {
                // tipApplied is passed as true, yet updateTip still clears the tip if the rebuilt
                // chips end with none selected, for example when the chip already selected is
                // tapped again.
                val tipSelection = customerDetailsUiEvent.tipSelection
                updateTip(
                    displayCustomerDetails,
                    tipSelection.tipAmount,
                    true,
                    tipSelection.isCustomTipAmount,
                    tipSelection.isChipLabelsUpdate,
                    tipSelection.isSuggestionChipLabelsUpdate,
                    tipSelection.clearTip
                )
            }

            is ResetTipCompose -> updateTip(
                displayCustomerDetails,
                0.0,
                false,
                isCustomTipAmount = true,
                isUpdateChipLabels = true
            )

            is UpdateCustomTipTextCompose -> displayCustomerDetails.copy(
                displayTipping = displayCustomerDetails.displayTipping.copy(
                    customTipAmountText = customerDetailsUiEvent.text
                )
            )

            is ClearCustomTipTextCompose -> displayCustomerDetails.copy(
                displayTipping = displayCustomerDetails.displayTipping.copy(
                    customTipAmountText = UiText.from("")
                )
            )

            is UpdateTipAmountCompose -> displayCustomerDetails.copy(
                displayTipping = displayCustomerDetails.displayTipping.copy(
                    tippingAmount = customerDetailsUiEvent.tipAmount
                )
            )

            is DeliveryOptionsLoadedCompose -> {
                val displayAddress = displayCustomerDetails.displayAddress
                val postcode = displayAddress.postcode
                val deliveryOptionsState = customerDetailsUiEvent.deliveryOptionsState
                val areaPostcode =
                    (deliveryOptionsState as? DeliveryDisplayState.Delivery)?.deliveryArea?.postcode
                // The comparison ignores case, so "ab1 2cd" matches "AB1 2CD". For a non-Delivery
                // state areaPostcode is null.
                val isPostcodeMatching = postcode.equals(areaPostcode, ignoreCase = true)
                val updatedAddress = displayAddress.copy(isPostcodeMatching = isPostcodeMatching)
                // Fees use the current payment's online flag, since this event does not change the
                // payment.
                val deliveryFees = displayDataMapper.mapDeliveryFees(
                    deliveryOptionsState,
                    displayCustomerDetails.isMember,
                    displayCustomerDetails.displayPaymentSelection.isOnlinePayment,
                    displayCustomerDetails.currency
                )
                // A benefit is enabled only when a selected option has its id, and only then does
                // it take the event's isBenefitChecked; every other benefit is unchecked.
                val deliveryBenefits = displayCustomerDetails.deliveryBenefits?.map { benefit ->
                    val isSelected =
                        (deliveryOptionsState as? DeliveryDisplayState.Delivery)?.deliveryOptions?.any {
                            it.isSelected && it.id == benefit.id
                        } == true
                    benefit.copy(
                        isChecked = if (isSelected) customerDetailsUiEvent.isBenefitChecked else false,
                        isEnabled = isSelected
                    )
                }
                displayCustomerDetails.copy(
                    displayAddress = updatedAddress,
                    deliveryOptions = deliveryOptionsState,
                    deliveryFees = deliveryFees,
                    deliveryBenefits = deliveryBenefits
                )
            }

            is RefreshAddressCompose -> displayCustomerDetails.copy(
                displayAddress = displayDataMapper.mapDisplayAddress(
                    displayCustomerDetails.displayAddress.savedAddresses,
                    displayCustomerDetails.savedCoordinates,
                    displayCustomerDetails.selectedAddress,
                    displayCustomerDetails.displayPaymentSelection.isOnlinePayment,
                    displayCustomerDetails.displayAddress,
                    displayCustomerDetails.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING
                )
            )

            is UpdateScrollPositionCompose -> updateScrollPosition(
                displayCustomerDetails,
                customerDetailsUiEvent.customerDetailsField,
                customerDetailsUiEvent.scrollPosition
            )

            is ShowDialogCompose -> {
                val dialog = customerDetailsUiEvent.dialog
                displayCustomerDetails.copy(errorDialogState = dialog)
            }

            is HideDialogCompose -> displayCustomerDetails.copy(errorDialogState = DialogUiModel.Hide)

            is OrderStateChangedCompose -> displayCustomerDetails.copy(
                isCheckoutEnabled = customerDetailsUiEvent.orderState !is OrderState.Failed ||
                    customerDetailsUiEvent.orderState.isRetryable,
                orderState = customerDetailsUiEvent.orderState
            )

            is DismissDeliveryBenefitsCompose -> displayCustomerDetails.copy(
                deliveryBenefits = displayCustomerDetails.deliveryBenefits?.map {
                    // Every benefit is marked dismissed, not only one; a null list stays null.
                    it.copy(isDismissed = true)
                }
            )

            is DeliveryBenefitCheckedCompose -> displayCustomerDetails.copy(
                deliveryBenefits = displayCustomerDetails.deliveryBenefits?.map {
                    // At most one benefit ends up checked. Example: benefits a and b with event
                    // (b, true) give a=false, b=true; (b, false) leaves both false.
                    it.copy(isChecked = it.id == customerDetailsUiEvent.id && customerDetailsUiEvent.isChecked)
                }
            )

            is UpdateMembershipCompose -> {
                // isMembershipEnabled is read again from the feature flags on every membership
                // update.
                val membershipState = customerDetailsUiEvent.membershipState
                displayCustomerDetails.copy(
                    membershipState = membershipState,
                    isMembershipEnabled = checkoutFeatures.isMembershipSubscriptionEnabled()
                )
            }

            is MembershipConsentCompose -> {
                val membershipConsentState = displayCustomerDetails.membershipConsentState
                // Every consent entry takes the same checked value; checking clears its error,
                // unchecking keeps whatever error it had. A null list stays null.
                displayCustomerDetails.copy(
                    membershipConsentState = membershipConsentState?.map { consent ->
                        consent.copy(
                            isChecked = customerDetailsUiEvent.isChecked,
                            displayError = if (!customerDetailsUiEvent.isChecked) consent.displayError else false
                        )
                    }
                )
            }

            is MembershipConsentReminderCompose -> displayCustomerDetails.copy(
                membershipConsentState = displayCustomerDetails.membershipConsentState?.map { it.copy(displayError = true) }
            )

            is ToggleSaveDetailsCompose -> displayCustomerDetails.copy(
                saveDetails = customerDetailsUiEvent.isChecked
            )

            is ExpandNotesCompose -> displayCustomerDetails.copy(isNotesSectionExpanded = true)

            is PaymentMethodErrorCompose, is PaymentNotSelectedError -> displayCustomerDetails.copy(isPaymentTypeEmptyError = true)

            is QuadaRaNotSelectedError -> displayCustomerDetails.copy(isQuadaRaEmptyError = true)

            is DroneConsentErrorCompose -> displayCustomerDetails.copy(
                droneDeliveryState = displayCustomerDetails.droneDeliveryState.copy(showDroneDeliveryError = true)
            )

            is ConsentErrorCompose -> displayCustomerDetails.copy(showConsentError = true)

            is ConsentAcceptedCompose -> displayCustomerDetails.copy(
                showConsentError = false,
                isConsentAccepted = true
            )

            is UpdateErrorDialogState -> updateErrorDialogState(customerDetailsUiEvent, displayCustomerDetails)

            is AgeVerificationLoadingCompose -> applyAgeVerificationLoading(customerDetailsUiEvent, displayCustomerDetails)

            is UpdateDateOfBirthCompose -> updateDateOfBirthDisplay(customerDetailsUiEvent, displayCustomerDetails)

            // the "Your details" sheet's saved values; its flags and warning replace the form's.
            is SavePersonalDetailChangesCompose -> with(customerDetailsUiEvent.displayPersonalDetails) {
                displayCustomerDetails.copy(
                    firstName = firstName,
                    lastName = lastName,
                    phoneNumber = phoneNumber,
                    table = table,
                    isFirstNameError = isFirstnameError,
                    isPhoneNumberError = isPhoneError,
                    phoneNumberWarningType = phoneNumberWarningType
                )
            }

            // a note sheet's saved text replaces the note of the field's type.
            is SaveNotesCompose -> updateCustomerDetailField(
                displayCustomerDetails,
                customerDetailsUiEvent.customerDetailsFieldNotes,
                customerDetailsUiEvent.noteNew
            )

            // a delivery address without a first line: the address row shows the empty-address warning.
            is IncompleteAddressError -> displayCustomerDetails.copy(
                isAddressError = true,
                addressValidationErrorText = UiText.fromResource(StringRes.customer_details_form_validation_error_address_empty)
            )

            else -> displayCustomerDetails
        }

        return copy
    }

    fun updateErrorDialogState(
        event: UpdateErrorDialogState,
        displayCustomerDetails: DisplayCustomerDetails
    ): DisplayCustomerDetails = displayCustomerDetails.copy(errorDialogState = event.dialogState)

    /**
     * A name the event lacks keeps the one already entered.
     */
    fun applyAgeVerificationLoading(
        event: AgeVerificationLoadingCompose,
        displayCustomerDetails: DisplayCustomerDetails
    ): DisplayCustomerDetails = displayCustomerDetails.copy(
        isAgeVerificationLoading = event.isAgeVerificationLoading,
        firstName = event.firstName ?: displayCustomerDetails.firstName,
        lastName = event.lastName ?: displayCustomerDetails.lastName
    )

    /**
     * Both fields are overwritten from the event, with no merge with the previous values.
     */
    fun updateDateOfBirthDisplay(
        param: UpdateDateOfBirthCompose,
        state: DisplayCustomerDetails
    ): DisplayCustomerDetails = state.copy(
        ageVerificationErrorText = param.dateOfBirthErrorText,
        dateOfBirthVerificationState = param.dateOfBirthVerificationState
    )

    /**
     * Resets the saved flag for the note's type, then blanks that note through
     * updateCustomerDetailField, which leaves a note of that type with empty text at the front of
     * the list instead of removing it.
     */
    private fun clearNote(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsUiEvent: DeleteNoteCompose
    ): DisplayCustomerDetails {
        val copy = when (customerDetailsUiEvent.noteType) {
            NoteType.ORDER -> displayCustomerDetails.copy(isOrderNoteSaved = false)
            NoteType.COURIER -> displayCustomerDetails.copy(isCourierNoteSaved = false)
            NoteType.KITCHEN -> displayCustomerDetails.copy(isKitchenNoteSaved = false)
        }
        val customerDetailsField = when (customerDetailsUiEvent.noteType) {
            NoteType.ORDER -> CustomerDetailsField.NOTE
            NoteType.COURIER -> CustomerDetailsField.NOTE_COURIER
            NoteType.KITCHEN -> CustomerDetailsField.NOTE_KITCHEN
        }
        return updateCustomerDetailField(copy, customerDetailsField, "")
    }

    /**
     * Marks the delivery state as paid offline: the fee and every option lose their discount and
     * online flags. The area gains OfflinePayment only when it exists and lacks Restricted;
     * without an area isRestricted is null, and null == false is false, so nothing is added.
     */
    private fun DeliveryDisplayState.Delivery.switchToOfflinePayment(): DeliveryDisplayState {
        val isRestricted = deliveryArea?.flags?.contains(DeliveryArea.Flag.Restricted)
        val updatedDeliveryFee = deliveryFee?.copy(isDiscounted = false, isOnlinePayment = false)
        val updatedDeliveryOptions = deliveryOptions?.map {
            it.copy(isDiscounted = false, isOnlinePayment = false)
        }
        val updatedDeliveryArea = deliveryArea?.let { area ->
            val flags = area.flags.toMutableSet()
            if (isRestricted == false) {
                flags.add(DeliveryArea.Flag.OfflinePayment)
            }
            area.copy(flags = flags.toSet())
        }
        return copy(
            deliveryArea = updatedDeliveryArea,
            isOfflinePaymentSelected = true,
            deliveryOptions = updatedDeliveryOptions,
            deliveryFee = updatedDeliveryFee
        )
    }

    /**
     * Mirrors the offline switch, except that isDiscounted is left as it is; OfflinePayment is
     * removed only from an area that exists and is not Restricted.
     */
    private fun DeliveryDisplayState.Delivery.switchToOnlinePayment(): DeliveryDisplayState {
        val isRestricted = deliveryArea?.flags?.contains(DeliveryArea.Flag.Restricted)
        val updatedDeliveryOptions = deliveryOptions?.map {
            it.copy(isOnlinePayment = true)
        }
        val updatedDeliveryFee = deliveryFee?.copy(isOnlinePayment = true)
        val updatedDeliveryArea = deliveryArea?.let { area ->
            val flags = area.flags.toMutableSet()
            if (isRestricted == false) {
                flags.remove(DeliveryArea.Flag.OfflinePayment)
            }
            area.copy(flags = flags.toSet())
        }
        return copy(
            deliveryArea = updatedDeliveryArea,
            isOfflinePaymentSelected = false,
            deliveryOptions = updatedDeliveryOptions,
            deliveryFee = updatedDeliveryFee
        )
    }

    /**
     * The offline check runs first, so it wins if both flags were true; with neither set the same
     * instance is returned.
     */
    private fun DeliveryDisplayState.Delivery.updateForPaymentSwitch(
        isPaymentSwitchedToOffline: Boolean,
        isPaymentSwitchedToOnline: Boolean
    ): DeliveryDisplayState {
        if (isPaymentSwitchedToOffline) {
            return switchToOfflinePayment()
        }
        return if (isPaymentSwitchedToOnline) switchToOnlinePayment() else this
    }

    /**
     * Routes a text value into the field it belongs to; fields without a case, such as ADDRESS or
     * DELIVERY_METHOD, leave the state unchanged.
     */
    private fun updateCustomerDetailField(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsField: CustomerDetailsField,
        fieldValue: String
    ): DisplayCustomerDetails {
        return when (customerDetailsField) {
            CustomerDetailsField.FIRST_NAME -> displayCustomerDetails.copy(firstName = fieldValue)
            CustomerDetailsField.LAST_NAME -> displayCustomerDetails.copy(lastName = fieldValue)
            CustomerDetailsField.PHONE -> displayCustomerDetails.copy(phoneNumber = fieldValue)
            CustomerDetailsField.TABLE -> displayCustomerDetails.copy(table = fieldValue)
            CustomerDetailsField.FULFILMENT_TIME -> {
                // The value is an epoch-millis string. If parseEpochMillis returns null the label
                // is empty, and the empty-time error is cleared in both cases.
                val quadaRaLabel = timeFormating.parseEpochMillis(fieldValue)?.let {
                    formatQuadaRa(it)
                } ?: UiText.from("")
                displayCustomerDetails.copy(
                    quadaRa = fieldValue,
                    quadaRaFormatted = quadaRaLabel,
                    isQuadaRaEmptyError = false
                )
            }

            CustomerDetailsField.NOTE, CustomerDetailsField.NOTE_COURIER, CustomerDetailsField.NOTE_KITCHEN -> {
                displayCustomerDetails.copy(
                    notes = buildCustomerDetailsNotes(
                        displayCustomerDetails, customerDetailsField,
                        fieldValue
                    )
                )
            }

            else -> displayCustomerDetails
        }
    }

    /**
     * Returns a new list with the new note first and every other type after it in the old order;
     * any existing note of the same type is dropped. Example: [COURIER "gate", ORDER "old"] with
     * NOTE "new" gives [ORDER "new", COURIER "gate"]. An empty note still yields an entry.
     */
    private fun buildCustomerDetailsNotes(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsField: CustomerDetailsField,
        note: String
    ): List<DisplayNote> {

        // Any field other than NOTE and NOTE_COURIER maps to KITCHEN.
        val noteType = when (customerDetailsField) {
            CustomerDetailsField.NOTE -> NoteType.ORDER
            CustomerDetailsField.NOTE_COURIER -> NoteType.COURIER
            else -> NoteType.KITCHEN
        }

        val updatedNotes = mutableListOf(DisplayNote(noteType, note))
        for (displayNote in displayCustomerDetails.notes) {
            if (displayNote.type != noteType) {
                updatedNotes.add(displayNote)
            }
        }
        return updatedNotes
    }


    private fun formatQuadaRa(time: Long): UiText {
        return UiText.from(prettyDateFormatter.formatTime(time))
    }

    /**
     * Produces the chip list with selection and labels updated for a tip amount. Suggestion
     * updates work on tipDisplayChipsSuggestions, others on tipDisplayChips. When labels are not
     * being updated the list is returned as it is, so updateTip then decides from the existing
     * selection alone.
     */
    private fun buildTipChips(
        displayCustomerDetails: DisplayCustomerDetails,
        tipAmount: Double,
        isCustomTipAmount: Boolean,
        isUpdateChipLabels: Boolean,
        isSuggestionChipLabelsUpdate: Boolean,
        clearCustomTip: (() -> Unit)?
    ): List<DisplayTippingChip> {
        var chipList =  if(isSuggestionChipLabelsUpdate) displayCustomerDetails.displayTipping.tipDisplayChipsSuggestions else displayCustomerDetails.displayTipping.tipDisplayChips
        if(chipList.isEmpty() || !isUpdateChipLabels){
            return chipList
        }
        // Matches by exact Double equality. Example: chips 1.0, 2.0, 3.0 and custom with tipAmount
        // 2.0 give index 1; 2.5 matches nothing and falls back to the last index of
        // tipDisplayChips.
        var indexSelectedChip = chipList.indexOfFirst { it.tipAmount == tipAmount}

        if (indexSelectedChip == -1){
            indexSelectedChip = displayCustomerDetails.displayTipping.tipDisplayChips.lastIndex

        }
        // A custom amount always points at the last chip of tipDisplayChips, the one taken as the
        // custom chip.
        if(isCustomTipAmount){
            indexSelectedChip = displayCustomerDetails.displayTipping.tipDisplayChips.lastIndex
        }

        // The other chips are compared to this one by formatted label, not by index.
        val chipTip =  chipList[indexSelectedChip]
        return chipList.mapIndexed { _, displayTippingChip ->

            when {
                // For a custom amount only the custom chip is rebuilt through createTipChip; every
                // other chip falls to the else branch and is deselected.
                isCustomTipAmount && displayTippingChip.isCustomChip -> createTipChip(
                    tipAmount,
                    displayTippingChip,
                    clearCustomTip,
                    chipTip,
                    currency = displayCustomerDetails.currency
                )
                (displayTippingChip.tipAmountFormatted == chipTip.tipAmountFormatted) && !isCustomTipAmount -> {
                    // A chip with the target's label toggles. When it was selected, trackTipSelect
                    // is logged with its amount as text and it is deselected, restoring the custom
                    // label if it is the custom chip; when it was not selected it becomes
                    // selected.
                    if(displayTippingChip.isSelected)checkoutEventTracker.trackTipSelect(
                        true,
                        false,
                        displayTippingChip.tipAmount.toString()
                    )
                    // selecting the already selected chip deselects it
                    if(displayTippingChip.isSelected )displayTippingChip.copy(
                        tipAmountFormatted = if(displayTippingChip.isCustomChip) displayTippingChip.customTipChipLabel else displayTippingChip.tipAmountFormatted,
                        isSelected = false
                    ) else{
                        displayTippingChip.copy(isSelected = true)
                    }
                }
                else -> {
                    // Finds the last chip of tipDisplayChips with indexOf, so the custom chip's
                    // label returns to customTipChipLabel whenever it is not the chosen one.
                    if(displayCustomerDetails.displayTipping.tipDisplayChips.indexOf(displayTippingChip) == displayCustomerDetails.displayTipping.tipDisplayChips.lastIndex   ){
                        displayTippingChip.copy(
                            tipAmountFormatted =  displayTippingChip.customTipChipLabel,
                            isSelected = false
                        )
                    }
                    else{
                        displayTippingChip.copy(
                            isSelected = false
                        )
                    }

                }
            }
        }
    }

    /**
     * Stores scroll positions of form sections. While any of the first-name, address or
     * select-payment positions is still 0f, only the delivery-method and fulfilment-time positions
     * can be stored, each only while it is still 0f, and every other event is ignored. Once all
     * three are non-zero, first-name, note and address positions are overwritten on each event;
     * other fields are ignored.
     */
    private fun updateScrollPosition(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsField: CustomerDetailsField,
        scrollPosition: Float
    ): DisplayCustomerDetails {

        if (displayCustomerDetails.scrollPositionFirstName == 0f || displayCustomerDetails.scrollPositionAddress == 0f || displayCustomerDetails.scrollPositionSelectPayment == 0f) {
            if (customerDetailsField == CustomerDetailsField.DELIVERY_METHOD && displayCustomerDetails.scrollPositionDeliveryMethod == 0f) {
                return displayCustomerDetails.copy(scrollPositionDeliveryMethod = scrollPosition)
            } else if (customerDetailsField == CustomerDetailsField.FULFILMENT_TIME && displayCustomerDetails.scrollPositionQuadaRa == 0f) {
                return displayCustomerDetails.copy(scrollPositionQuadaRa = scrollPosition)
            }
            return displayCustomerDetails
        }
        when (customerDetailsField) {
            CustomerDetailsField.FIRST_NAME -> return displayCustomerDetails.copy(scrollPositionFirstName = scrollPosition)

            CustomerDetailsField.NOTE -> {
                return displayCustomerDetails.copy(
                    scrollPositionNotes = scrollPosition
                )
            }

            CustomerDetailsField.ADDRESS -> {
                return displayCustomerDetails.copy(
                    scrollPositionAddress = scrollPosition
                )
            }
            else -> return displayCustomerDetails
        }
    }

    /**
     * Keeps an exact-amount cash composition equal to the basket: a total of 23.5 sets both
     * basketTotal and selectedAmount to 23.5. Otherwise only basketTotal moves, so a chosen amount
     * such as 50.0 stays.
     */
    private fun CashComposition.updateBasketTotal(
        totalBasket: Double
    ): CashComposition {
        if (isExactValue) {
            return copy(basketTotal = totalBasket, selectedAmount = totalBasket)
        }
        return copy(basketTotal = totalBasket)
    }

    /**
     * Builds the custom chip from the chip found at the chosen index. The label is the default
     * custom label when the amount is 0.0 or no clear callback is given, otherwise the amount
     * formatted with the currency, empty when null. The chip is selected and gets a close action
     * only with a callback. Example: ResetTipCompose passes 0.0 with no callback, so the custom
     * chip shows its default label unselected, no chip stays selected and updateTip clears the
     * tip.
     */
    fun createTipChip(
        tipAmount: Double,
        displayTippingChipCurrent:  DisplayTippingChip,
        clearCustomTip: (() -> Unit)?,
        displayTippingChipToChange:DisplayTippingChip,
        currency : String?
    ): DisplayTippingChip {



        val chipNew = when {
            tipAmount == 0.0 -> displayTippingChipCurrent.customTipChipLabel
            clearCustomTip == null -> displayTippingChipCurrent.customTipChipLabel
            else -> UiText.from(moneyFormatter.formatMoney(tipAmount, currency.orEmpty(), false))
        }
        return displayTippingChipToChange.copy(
            tipAmountFormatted = chipNew,
            closeAction = clearCustomTip,
            isSelected = clearCustomTip != null
        )
    }
}
