/*
 * Draws the checkout customer-details screen as one vertically scrolling column of sections, from
 * personal details and address down to the payment buttons and disclaimer. Each optional section
 * is shown or hidden from flags on DisplayCustomerDetails, and sections with dividers take
 * DividerWide or DividerThin in front of them. User actions go straight to handlers on
 * CustomerDetailsEvents, and most section navigation goes through onRouteNavigated and
 * onScrollPositionChanged. The placeholder flag is provided to every child through LocalIsLoading,
 * so nested sections can draw shimmer without being passed the flag.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import com.renvalio.checkout.api.model.types.NoteTypes as AccordionVariant
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import checkout.customerdetails.events.CustomerDetailsEvents
import app.checkout.ActiveAgeVerificationState
import app.checkout.BannerState
import app.checkout.DisplayCustomerDetails
import app.checkout.PaymentDisplayState
import com.renvalio.app.R
import customerdetails.nav.CustomerDetailsRoutes
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.view.composable.utils.isDateOfBirth
import com.renvalio.widgets.composable.PaymentDisclaimerClickableText
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import kotlinx.coroutines.launch
import location.resolution.LocationValidationState
import app.theme3.AppTheme
import app.order.fulfillment.FulfillmentType

@Composable
internal fun CustomerDetailsContent(
    displayCustomerDetails: DisplayCustomerDetails,
    customerDetailComposeActions: CustomerDetailsEvents,
    locationValidationState: LocationValidationState,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
    isHalfWidth: Boolean = false,
    scrollState: ScrollState = rememberScrollState(),
    sheetState: SheetState? = null,
    isPlaceHolder: Boolean = false,
    paidInFullString: String = "",
    selectedPaymentId: String = "",
    dateOfBirthVerificationState: ActiveAgeVerificationState = ActiveAgeVerificationState(
        ActiveAgeVerificationState.VerificationProcess.NoVerification,
        null,
    ),
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // This scope is tied to this composition, so the sheet-hide and keyboard-show job launched by
    // the age-verification callback is cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The controller can be null when no software keyboard is available, which is why it is only
    // used with a safe call.
    val controller = LocalSoftwareKeyboardController.current

    // The LanraLia toggle is hidden while BriroTix credits apply
    val hasLandaVel =
        displayCustomerDetails.landaVelState?.hasLandaVel ?: false
    // Children read isPlaceHolder through LocalIsLoading.current, as the disclaimer placeholder
    // modifier below does, rather than taking it as a parameter.
    CompositionLocalProvider(LocalIsLoading provides isPlaceHolder) {
        // The whole Box scrolls with the caller-supplied scrollState, so a caller can keep or
        // restore the position. Without a supplied state, the remembered default survives
        // recomposition but starts at the top on a fresh entry.
        Box(
            modifier = modifier
                .background(AppTheme.colors.background)
                .verticalScroll(scrollState)
                .testTag("customer_detail_scroll_content_tag")
        ) {

            // The error dialog state is passed on every recomposition, before the form column, so
            // whatever DialogErrors renders always reflects the latest state.
            DialogErrors(displayCustomerDetails.errorDialogState)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The outer column centres its children, so a half-width inner column sits in the
                // middle. For example, with 800dp left after contentPadding, isHalfWidth gives a
                // 400dp column with 200dp of space on each side.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(if (isHalfWidth) 0.5f else 1f)
                        .padding(top = AppTheme.spacings.medium),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The section heading takes only horizontal padding, and the top gap comes
                    // from the column's medium top padding.
                    SectionTitleText(
                        stringResource(R.string.customer_details_form_label_order_details),
                        modifier = Modifier.padding(
                            horizontal = AppTheme.spacings.medium
                        )
                    )
                    // Personal details only report route changes and scroll positions, so the
                    // screen can navigate and later come back to the same offset.
                    PersonalDetails(
                        displayCustomerDetails = displayCustomerDetails,
                        ignoreSectionChange = customerDetailComposeActions::onRouteNavigated,
                        ignoreScrollChange = customerDetailComposeActions::onScrollPositionChanged
                    )

                    // Address validation state comes from the separate locationValidationState
                    // parameter rather than from displayCustomerDetails.
                    Address(
                        displayCustomerDetails = displayCustomerDetails,
                        uiStateLocationVerification = locationValidationState,
                        onPositionChanged = customerDetailComposeActions::onScrollPositionChanged,
                        onPrimaryClick = customerDetailComposeActions::onNameClicked,
                        onSecondaryClick = customerDetailComposeActions::onPhoneAddClicked
                    )

                    // Courier notes form their own Notes section above fulfilment times, separate
                    // from the order or kitchen notes section further down.
                    if (displayCustomerDetails.hasCourierNotes) {
                        DividerThin(Modifier)
                        Notes(
                            displayCustomerDetails = displayCustomerDetails,
                            noteType = AccordionVariant.COURIER,
                            onNotesAction = customerDetailComposeActions::onRouteNavigated,
                            onNoteTypeSelected = customerDetailComposeActions::onNoteTypeSelected
                        )
                    }

                    // Fulfilment times are always shown, and they report their field position so
                    // scrolling back can target them.
                    FulfilmentTimes(
                        displayCustomerDetails = displayCustomerDetails,
                        onNavigate = customerDetailComposeActions::onRouteNavigated,
                        onFieldPositioned = customerDetailComposeActions::onScrollPositionChanged
                    )

                    // Order and kitchen notes share one Notes section. If both flags are true,
                    // only ORDER is passed, so kitchen notes get this section only when
                    // hasOrderNotes is false.
                    if (displayCustomerDetails.hasOrderNotes || displayCustomerDetails.hasKitchenNotes) {
                        DividerThin(Modifier)
                        Notes(
                            displayCustomerDetails = displayCustomerDetails,
                            noteType = if (displayCustomerDetails.hasOrderNotes) {
                                AccordionVariant.ORDER
                            } else {
                                AccordionVariant.KITCHEN
                            },
                            onNotesAction = customerDetailComposeActions::onRouteNavigated,
                            onNoteTypeSelected = customerDetailComposeActions::onNoteTypeSelected
                        )
                    }
                    // The delivery method, consent flag and error flag are read from
                    // droneDeliveryState only after isDroneDeliveryEnabled is checked.
                    if (displayCustomerDetails.droneDeliveryState.isDroneDeliveryEnabled) {
                        DividerWide(isHalfWidth)
                        DeliveryMethod(
                            displayCustomerDetails.droneDeliveryState.deliveryMethod,
                            displayCustomerDetails.droneDeliveryState.isDroneDeliveryConsentGiven,
                            displayCustomerDetails.droneDeliveryState.showDroneDeliveryError,
                            navigateToRoute = customerDetailComposeActions::onRouteNavigated,
                            storeScrollPosition = customerDetailComposeActions::onScrollPositionChanged
                        )
                    }

                    // Every voucher removal from this section is reported with
                    // VoucherSource.UserTyped, whatever the voucher's own origin.
                    if (displayCustomerDetails.displayVoucher.hasVouchers) {
                        DividerWide(isHalfWidth)
                        VoucherUpdate(
                            displayCustomerDetails = displayCustomerDetails,
                            state = sheetState,
                            onNavigate = customerDetailComposeActions::onRouteNavigated,
                            onRemoveVoucher = {
                                customerDetailComposeActions.onVoucherRemoved(
                                    it,
                                    VoucherSource.UserTyped
                                )
                            },
                            onUnavailableClick = customerDetailComposeActions::onDismissClicked
                        )
                    }

                    // Binding the state to a lambda parameter lets the is check smart-cast it to
                    // BannerState.Display for the section call.
                    displayCustomerDetails.deliveryOptionsState.let { deliveryOptionsState ->
                        if (deliveryOptionsState is BannerState.Display) {
                            DividerWide(isHalfWidth)
                            // Null routes from the section are dropped, so onRouteNavigated only
                            // ever gets a non-null route. The section's actions are only enabled
                            // for logged-in users.
                            DeliveryOptionsSection(
                                deliveryOptionsState = deliveryOptionsState,
                                currentBottomSheet = { it?.let(customerDetailComposeActions::onRouteNavigated) },
                                formatMoney = customerDetailComposeActions::formatMoney,
                                removeDeliveryBenefit = customerDetailComposeActions::onDeliveryBenefitRemoved,
                                applyDeliveryBenefit = customerDetailComposeActions::onDeliveryBenefitApplied,
                                renewDeliveryBenefit = customerDetailComposeActions::onBenefitRenewalDeclined,
                                removeRenewalDeliveryBenefit = customerDetailComposeActions::onBenefitRenewalAccepted,
                                onClickOneTimePurchaseMoreInfo = customerDetailComposeActions::onOneTimePurchaseMoreInfoClicked,
                                applyOneTimePurchase = customerDetailComposeActions::onMembershipSelected,
                                enabled = isLoggedIn
                            )
                        }
                    }
                    // This section needs both the feature flag and a Success state on
                    // creditInSyroBexState, and any other state hides it entirely.
                    if (displayCustomerDetails.isCreditIcuEnabled && displayCustomerDetails.creditInSyroBexState is PaymentDisplayState.Success) {
                        CreditInSyroBex(
                            model = (
                                PaymentDisplayState.Success(
                                    title = "Get £10. Every month.",
                                    subtitle = "with FoodPass+ and start saving!",
                                    benefits = listOf("£10 credit monthly (incl £5 off this order)", "Exclusive offers"),
                                    paymentDescription = "Pay £3.99 once",
                                    offerDescription = "Limited offer",
                                    addToOrderString = "add",
                                    garteRexContentDescription = "Find out more",
                                    offerDetails = listOf(
                                        "No auto renewal",
                                        "Max £5 credit spend per day",
                                        "T&Cs apply"
                                    )
                                )
                                )
                        )
                    }
                    // The toggle needs hasLanraLia and no LandaVel. Inside this branch the second
                    // argument is therefore always true.
                    if (displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia && !hasLandaVel) {
                        DividerWide(isHalfWidth)
                        LanraLiaToggle(
                            displayCustomerDetails,
                            displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia,
                            applyLanraLia = customerDetailComposeActions::onLanraLiaToggled,
                            currentBottomSheet = customerDetailComposeActions::onRouteNavigated,
                        )
                    }
                    // Tipping is offered only when tipping is available and the service type is
                    // DELIVERY, so collection-type orders never show it.
                    if (displayCustomerDetails.displayTipping.hasTipping && displayCustomerDetails.serviceType == FulfillmentType.DELIVERY) {
                        DividerWide(isHalfWidth)
                        Tipping(
                            displayCustomerDetails = displayCustomerDetails,
                            state = sheetState,
                            onTipType = customerDetailComposeActions::onRouteNavigated,
                            onTipDetails = customerDetailComposeActions::onTipUpdated,
                            onClearTip = customerDetailComposeActions::onCheckoutStarted
                        )
                    }
                    // The payment selection section and its divider are always shown.
                    // paidInFullString defaults to an empty string when the caller gives none.
                    DividerWide(isHalfWidth)
                    PaymentSelect(
                        displayCustomerDetails = displayCustomerDetails,
                        onSelectionChanged = customerDetailComposeActions::onFeeToggled,
                        onPaymentMethodSelected = customerDetailComposeActions::onRouteNavigated,
                        onPaymentClick = customerDetailComposeActions::onPaymentClicked,
                        onDetailsChanged = customerDetailComposeActions::onCreditsViewed,
                        choiceText = paidInFullString
                    )

                    // The divider inside the age-verification row follows isHalfWidth rather than
                    // a flag of its own.
                    AgeVerificationRow(
                        activeAgeVerificationState = dateOfBirthVerificationState,
                        isDividerVisible = isHalfWidth,
                        displayCustomerDetails = displayCustomerDetails
                    ) {
                        // A value for which isDateOfBirth() holds is not forwarded as a state
                        // change. It opens the date-of-birth flow instead, and only for logged-in
                        // users, so for guests that tap does nothing.
                        if (it.isDateOfBirth()) {
                            if (isLoggedIn) {
                                customerDetailComposeActions.onRouteNavigated(
                                    CustomerDetailsRoutes.DATE_OF_BIRTH_VERIFICATION
                                )
                                // Sheet hide is a suspending call, so the keyboard is shown only
                                // after the sheet has finished hiding. If sheetState is null, the
                                // hide step is skipped and the keyboard shows at once.
                                coroutineScope.launch {
                                    sheetState?.hide()
                                    controller?.show()
                                }
                            }
                        } else {
                            // Every other verification value goes straight to the handler, whether
                            // or not the user is logged in.
                            customerDetailComposeActions.onAgeVerificationStateChanged(it)
                        }
                    }

                    // The checkbox displays the consent text supplied in displayCustomerDetails,
                    // and each toggle goes straight to onMarketingToggled.
                    if (displayCustomerDetails.hasMarketingConsentCheckbox) {
                        DividerWide(isHalfWidth)
                        MarketingCheckbox(
                            consentText = displayCustomerDetails.marketingConsentText,
                            onCheckedChange = customerDetailComposeActions::onMarketingToggled
                        )
                    }

                    // The purchase summary uses the same formatMoney handler as the delivery
                    // options, so both show prices the same way.
                    DividerWide(isHalfWidth)
                    PurchaseSummary(
                        displayCustomerDetails,
                        formatPrice = customerDetailComposeActions::formatMoney,
                        onSelection = customerDetailComposeActions::onRouteNavigated
                    )

                    ColumnDetails(
                        modifier = Modifier.background(AppTheme.colors.background),
                    ) {
                        // Only the first required membership consent is shown, even if several are
                        // required. A null list or a list with no required entry skips the
                        // section.
                        val membership =
                            displayCustomerDetails.membershipConsentState?.firstOrNull { it.isRequired }

                        // The checkbox reports the consent's own membership id and duration
                        // together with the new checked value.
                        membership?.also { consentState ->
                            MembershipConsentSection(
                                membershipConsentState = consentState,
                                onCheckedChange = { isConsented ->
                                    customerDetailComposeActions.onMembershipDurationChanged(
                                        membershipId = consentState.membershipId,
                                        membershipDuration = consentState.membershipDuration,
                                        isChecked = isConsented
                                    )
                                },
                                onClick = {
                                    consentState.consentLink?.let { tncState ->
                                        customerDetailComposeActions.onOneTimePurchaseTermsClicked(
                                            url = tncState.first,
                                            title = tncState.second
                                        )
                                    }
                                }
                            )
                        }

                        // Payment buttons sit in the same ColumnDetails block as the membership
                        // consent, just above the disclaimer.
                        PaymentButtons(
                            displayCustomerDetails,
                            onPaymentSelected = customerDetailComposeActions::onPaymentProviderSelected
                        )
                        // The disclaimer text is built from displayCustomerDetails on each
                        // recomposition, so it follows the current payment state.
                        val disclaimerText = disclaimerAnnotatedString(displayCustomerDetails)
                        // This flag only controls the disclaimer icon, hiding it while payment
                        // options are loading.
                        val showPlaceholder = displayCustomerDetails.isLoadingPaymentOptions
                        // Shimmer visibility follows LocalIsLoading, which is the isPlaceHolder
                        // argument, not isLoadingPaymentOptions. The two flags can therefore
                        // differ.
                        val placeholderModifier = Modifier.placeholder(
                            visible = LocalIsLoading.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        // The disclaimer uses caption type in the subdued content colour from the
                        // theme.
                        val disclaimerStyle = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.contentSubdued
                        )
                        // Each link in the disclaimer text is wired to its own handler. The
                        // payment and partner terms share onMarketingOptInClicked, and the payment
                        // and partner privacy policies share onDeliveryInstructionsClicked.
                        PaymentDisclaimerClickableText(
                            disclaimerText,
                            disclaimerStyle,
                            onPaymentPrivacyPolicyClicked = customerDetailComposeActions::onDeliveryInstructionsClicked,
                            onPaymentTermsAndConditionsClicked = customerDetailComposeActions::onMarketingOptInClicked,
                            onTrueLayerPrivacyPolicyClicked = customerDetailComposeActions::onPaymentMethodsClicked,
                            onTrueLayerTermsAndConditionsClicked = customerDetailComposeActions::onAddressClicked,
                            onAfterpayTermsClicked = customerDetailComposeActions::onRetryClicked,
                            onPartnerTermsAndConditionsClicked = customerDetailComposeActions::onMarketingOptInClicked,
                            onPartnerPrivacyPolicyClicked = customerDetailComposeActions::onDeliveryInstructionsClicked,
                            showIcon = !showPlaceholder,
                            modifier = placeholderModifier,
                        )
                    }
                }
            }
        }
    }
}
