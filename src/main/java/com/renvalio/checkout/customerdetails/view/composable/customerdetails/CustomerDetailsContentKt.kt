package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import accordion.AccordionVariant
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import checkoutresources.R
import customerdetails.nav.CustomerDetailsRoutes
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import com.renvalio.checkout.customerdetails.view.composable.utils.isDateOfBirthVerification
import com.renvalio.widgets.composable.PaymentDisclaimerClickableText
import kotlinx.coroutines.launch
import locationverification.ConversationUiState
import app.theme3.AppTheme

/**
 * Builds the checkout details form top to bottom in a fixed order. Each optional section is
 * composed only when its flag is set and is preceded by its own divider, so hidden sections leave
 * no stray divider.
 */
@Composable
internal fun CustomerDetailsContent(
    displayCustomerDetails: DisplayCustomerDetails,
    customerDetailComposeActions: CustomerDetailsEvents,
    uiStateLocationVerification: ConversationUiState,
    isHalfWidth: Boolean,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = ScrollState(0),
    sheetState: SheetState? = null,
    isLocked: Boolean = false,
    selectedPaymentId: String = "",
    ageVerificationState: ActiveAgeVerificationState = ActiveAgeVerificationState(
        ActiveAgeVerificationState.VerificationProcess.NoVerification,
        null,
    ),
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    val coroutineScope = rememberCoroutineScope()
    val controller = LocalSoftwareKeyboardController.current

    // The LanraLia toggle is hidden while BriroTix credits apply
    val hasLandaVel =
        displayCustomerDetails.landaVel()?.hasCredits() ?: false
    // Every section below, including the disclaimer placeholder, can read the locked flag through
    // LocalIsLockedScreen without it being passed as a parameter.
    CompositionLocalProvider(LocalIsLockedScreen provides isLocked) {
        // The scroll modifier sits on the outer Box, so the whole form scrolls as one unit with
        // the caller-supplied scroll state. The caller can drive it, e.g. scroll to the bottom.
        Box(
            modifier = modifier
                .background(AppTheme.colors.background)
                .verticalScroll(scrollState)
                .testTag("customer_detail_scroll_content_tag")
        ) {

            DialogErrors(displayCustomerDetails.dialogErrors)
            // Content padding is applied inside the scrolling Box, so it scrolls together with the
            // content rather than staying fixed.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In half-width mode this column takes 0.5 of the width, and the parent's centre
                // alignment places it in the middle. For a 800dp-wide screen, that is 400dp
                // centred with 200dp either side.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(if (isHalfWidth) 0.5f else 1f)
                        .padding(top = AppTheme.spacings.medium),
                    horizontalAlignment = Alignment.Start
                ) {
                    SectionTitleText(
                        stringResource(R.string.customer_details_form_label_order_details),
                        modifier = Modifier.padding(
                            horizontal = AppTheme.spacings.medium
                        )
                    )
                    PersonalDetails(
                        displayCustomerDetails = displayCustomerDetails,
                        navigateToRoute = customerDetailComposeActions::navigateTo,
                        displayDialog = customerDetailComposeActions::displayDialog
                    )

                    Address(
                        displayCustomerDetails = displayCustomerDetails,
                        uiStateLocationVerification = uiStateLocationVerification,
                        onDeleteSavedAddressClicked = customerDetailComposeActions::deleteSavedAddress,
                        onSavedAddressSelected = customerDetailComposeActions::selectSavedAddress,
                        navigateToRoute = customerDetailComposeActions::navigateToAddress
                    )

                    // Courier notes sit directly under the address and before fulfilment times,
                    // separate from the order or kitchen notes section further down.
                    if (displayCustomerDetails.showCourierNotes) {
                        DividerThin(Modifier)
                        Notes(
                            displayCustomerDetails = displayCustomerDetails,
                            accordionState = AccordionVariant.COURIER,
                            navigateToRoute = customerDetailComposeActions::navigateTo,
                            onClearNoteClicked = customerDetailComposeActions::clearNote
                        )
                    }

                    FulfilmentTimes(
                        displayCustomerDetails = displayCustomerDetails,
                        navigateToRoute = customerDetailComposeActions::navigateTo,
                        displayDialog = customerDetailComposeActions::displayDialog
                    )

                    // Only one notes section is shown here. When both order and kitchen notes are
                    // enabled, ORDER wins and the kitchen variant is not composed.
                    if (displayCustomerDetails.showOrderNotes || displayCustomerDetails.showKitchenNotes) {
                        DividerThin(Modifier)
                        Notes(
                            displayCustomerDetails = displayCustomerDetails,
                            accordionState = if (displayCustomerDetails.showOrderNotes) {
                                AccordionVariant.ORDER
                            } else {
                                AccordionVariant.KITCHEN
                            },
                            navigateToRoute = customerDetailComposeActions::navigateTo,
                            onClearNoteClicked = customerDetailComposeActions::clearNote
                        )
                    }
                    if (displayCustomerDetails.deliveryMethod.isVisible) {
                        DividerWide(isHalfWidth)
                        DeliveryMethod(
                            displayCustomerDetails.deliveryMethod.selectedMethod,
                            displayCustomerDetails.deliveryMethod.isExpanded,
                            displayCustomerDetails.deliveryMethod.isEnabled,
                            navigateToRoute = customerDetailComposeActions::navigateTo,
                            suppressPin = customerDetailComposeActions::suppressPin
                        )
                    }

                    if (displayCustomerDetails.voucher.isVisible) {
                        DividerWide(isHalfWidth)
                        VoucherUpdate(
                            displayCustomerDetails = displayCustomerDetails,
                            sheetState = sheetState,
                            onVouchersDetailClicked = customerDetailComposeActions::openVoucherDetails,
                            onVoucherCodeApplied = {
                                customerDetailComposeActions.applyVoucher(
                                    displayCustomerDetails.voucher.code,
                                    displayCustomerDetails.voucher.id
                                )
                            },
                            onVoucherInfoClicked = customerDetailComposeActions::openVoucherInfo
                        )
                    }

                    // Binding to a local lets the `is` check smart-cast, so DeliveryOptionsSection
                    // receives the Visible state type.
                    displayCustomerDetails.deliveryOptions.let { deliveryOptionsState ->
                        if (deliveryOptionsState is BannerState.Visible) {
                            DividerWide(isHalfWidth)
                            DeliveryOptionsSection(
                                deliveryOptionsState = deliveryOptionsState,
                                onDeliveryInfoClicked = customerDetailComposeActions::navigateTo,
                                onRemovePlusBenefits = customerDetailComposeActions::removePlusBenefits,
                                onApplyPlusBenefits = customerDetailComposeActions::applyPlusBenefits,
                                onPrivacyPolicyClicked = customerDetailComposeActions::openPrivacyPolicy,
                                onApplyPlusAssociateWithPartnerEnabled = customerDetailComposeActions::applyPlusAssociateWithPartner,
                                onRemovePlusAssociateWithPartnerEnabled = customerDetailComposeActions::removePlusAssociateWithPartner,
                                onOneTimePurchaseMoreInfoClicked = customerDetailComposeActions::openOneTimePurchaseInfo,
                                onApplyOneTimePurchaseClicked = customerDetailComposeActions::applyOneTimePurchase,
                                cohortDetails = displayCustomerDetails.isLoggedIn()
                            )
                        }
                    }
                    if (displayCustomerDetails.isCreditInCheckoutEnabled() && displayCustomerDetails.paymentDisplayState is PaymentDisplayState.Success) {
                        CreditInSyroBex(
                            paymentDisplayState = (
                                PaymentDisplayState.Success(
                                    title = "Get £10. Every month.",
                                    subtitle1 = "with FoodPass+ and start saving!",
                                    bullets = listOf("£10 credit monthly (incl £5 off this order)", "Exclusive offers"),
                                    actionCopy = "Pay £3.99 once",
                                    label = "Limited offer",
                                    labelIcon = "add",
                                    accordionCopyTitle = "Find out more",
                                    accordionCopyBullets = listOf(
                                        "No auto renewal",
                                        "Max £5 credit spend per day",
                                        "T&Cs apply"
                                    )
                                )
                                )
                        )
                    }
                    // The availability argument is always true at this call, because the condition
                    // above already requires it.
                    if (displayCustomerDetails.lanraLia.isAvailable && !hasLandaVel) {
                        DividerWide(isHalfWidth)
                        LanraLiaToggle(
                            displayCustomerDetails,
                            displayCustomerDetails.lanraLia.isAvailable,
                            onLanraLiaToggled = customerDetailComposeActions::toggleLanraLia,
                            onLanraLiaInfoClicked = customerDetailComposeActions::openLanraLiaInfo,
                            navigateToRoute = customerDetailComposeActions::navigateTo,
                        )
                    }
                    // Tipping appears only for delivery orders, even when tipping is enabled.
                    if (displayCustomerDetails.tipping.isEnabled && displayCustomerDetails.deliveryMethod.isDelivery) {
                        DividerWide(isHalfWidth)
                        Tipping(
                            displayCustomerDetails = displayCustomerDetails,
                            finalBottomSheetState = sheetState,
                            onTipSelected = customerDetailComposeActions::selectTip,
                            clearTip = customerDetailComposeActions::clearTip,
                            scrollFormToBottom = customerDetailComposeActions::scrollFormToBottom
                        )
                    }
                    // Payment selection is unconditional, so its divider is too.
                    DividerWide(isHalfWidth)
                    PaymentSelect(
                        displayCustomerDetails = displayCustomerDetails,
                        applyAccountCredit = customerDetailComposeActions::applyAccountCredit,
                        onPaymentMethodSelected = customerDetailComposeActions::selectPaymentMethod,
                        viewPaymentMethod = customerDetailComposeActions::viewPaymentMethod,
                        addNewCard = customerDetailComposeActions::addNewCard,
                        selectedPaymentId = selectedPaymentId,
                        onManagePaymentsClicked = customerDetailComposeActions::managePayments
                    )

                    // The row receives the selected verification value and hands it back through
                    // this callback.
                    AgeVerificationRow(
                        ageVerificationState = ageVerificationState,
                        isHalfWidth = isHalfWidth,
                        displayCustomerDetails = displayCustomerDetails
                    ) {
                        // A date-of-birth choice is routed to its own screen instead of being
                        // passed to updateAgeVerification. For a guest (not logged in) the tap has
                        // no effect, because there is no else branch.
                        if (it.isDateOfBirthVerification()) {
                            if (displayCustomerDetails.isLoggedIn()) {
                                customerDetailComposeActions.navigateTo(
                                    CustomerDetailsRoutes.DATE_OF_BIRTH_VERIFICATION
                                )
                                // SheetState.hide() is a suspend call, so it runs in this
                                // composition-bound scope after the navigation is requested. The
                                // job is cancelled if this content leaves composition. A null
                                // sheet or keyboard controller skips that step.
                                coroutineScope.launch {
                                    sheetState?.hide()
                                    controller?.show()
                                }
                            }
                        } else {
                            customerDetailComposeActions.updateAgeVerification(it)
                        }
                    }

                    if (displayCustomerDetails.showMarketingCheckbox) {
                        DividerWide(isHalfWidth)
                        MarketingCheckbox(
                            marketingChoice = displayCustomerDetails.marketingChoice,
                            onMarketingChoiceChanged = customerDetailComposeActions::updateMarketingChoice
                        )
                    }

                    DividerWide(isHalfWidth)
                    PurchaseSummary(
                        displayCustomerDetails,
                        displayDialog = customerDetailComposeActions::displayDialog,
                        navigateToRoute = customerDetailComposeActions::navigateTo
                    )

                    ColumnDetails(
                        modifier = Modifier.background(AppTheme.colors.background),
                    ) {
                        // Only the first visible consent is rendered. A null list, or one with
                        // nothing visible, leaves the section out and the pay buttons follow
                        // directly.
                        val membership =
                            displayCustomerDetails.membershipConsents?.firstOrNull { it.isVisible }

                        membership?.also { consentState ->
                            MembershipConsentSection(
                                membershipState = consentState,
                                onConsentChanged = { isConsented ->
                                    customerDetailComposeActions.updateMembershipConsent(
                                        ruleId = consentState.ruleId,
                                        ruleUuid = consentState.ruleUuid,
                                        isConsented = isConsented
                                    )
                                },
                                onConsentTnCsClicked = {
                                    consentState.termsLink?.let { tncState ->
                                        customerDetailComposeActions.openTermsAndConditions(
                                            url = tncState.url,
                                            title = tncState.title
                                        )
                                    }
                                }
                            )
                        }

                        // Placed after the consent section, so any consent is shown above the pay
                        // action.
                        PaymentButtons(
                            displayCustomerDetails,
                            onPayClicked = customerDetailComposeActions::placeOrder
                        )
                        val disclaimerText = disclaimerAnnotatedString(displayCustomerDetails)
                        val showPlaceholder = displayCustomerDetails.isPaymentDisclaimerLoading
                        val placeholderModifier = Modifier.placeholder(
                            visible = LocalIsLockedScreen.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        val disclaimerStyle = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.contentSubdued
                        )
                        PaymentDisclaimerClickableText(
                            disclaimerText,
                            disclaimerStyle,
                            onUrlClicked = customerDetailComposeActions::RemovePlusBenefitsAction,
                            onTermsAndConditionsClicked = customerDetailComposeActions::TermsAndConditionsAction,
                            onOpenBankingPrivacyPolicyClicked = customerDetailComposeActions::OpenBankingPrivacyPolicyAction,
                            onOpenBankingPrivacyTermsClicked = customerDetailComposeActions::OpenBankingTermsAction,
                            onAfterPayTermsClicked = customerDetailComposeActions::AfterPayTermsAction,
                            onPrivacyPolicyClicked = customerDetailComposeActions::PrivacyPolicyAction,
                            onAdyenPrivacyPolicyClicked = customerDetailComposeActions::AdyenPrivacyPolicyAction,
                            showPlaceholder = showPlaceholder,
                            modifier = placeholderModifier,
                        )
                    }
                }
            }
        }
    }
}
