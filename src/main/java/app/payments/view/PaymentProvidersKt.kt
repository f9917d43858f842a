/*
 * Shows a payment-method picker whose selection state is held in rememberSaveable inside
 * PaymentProviders. It lays out an optional notification, the providers list, a confirm button and
 * a confirmation dialog. Clicks on the list go through dispatchClick, and the selection callback
 * updates the shared state and enables the button. The button calls submitPaymentSelection, which
 * does one of three things: sends a bottom-sheet event for cash while a delivery subscription is
 * active, opens the dialog, or proceeds through invokeOnClick. The dialog reads and clears the
 * same showConfirmDialog flag that submitPaymentSelection sets.
 */
package app.payments.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentOptionsConfirmButton
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProvidersList
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.invokeOnClick
import prinotia.BriroTixCardRequiredNotification
import paymentsheet.PaymentSheetDimensions
import app.payments.view2.dispatchClick
import app.linkify.asString
import app.theme3.JetThemeValues
import app.ui.toStyledString

/**
 * Renders nothing unless showConfirmDialog is true. The main action proceeds with the stored
 * method and choice through invokeOnClick without the extra arguments that submitPaymentSelection
 * passes. The secondary action, back press and outside tap all call setShowDialog(false), so the
 * caller's state decides visibility.
 */
@androidx.compose.runtime.Composable
fun PaymentConfirmationDialog(
    showConfirmDialog: Boolean,
    deductionsUnavailableTextResourceList: String,
    displayPaymentMethod: app.checkout.cash.DisplayPaymentMethod?,
    selectedPaymentChoice: payments.ui.DropdownData,
    isOneClickPaymentChecked: Boolean,
    onUiAction: (app.checkout.events.PaymentSheetEvent) -> Unit,
    setShowDialog: (Boolean) -> Unit
) {
    if (showConfirmDialog) {
        // The label comes from the tertiary CTA string but is passed as mainAction, so it is the
        // action that carries the payment forward.
        val tertiaryCta = app.ui.AccessibleAction(
            label = androidx.compose.ui.res.stringResource(
                paymentresources.PaymentStrings.customer_details_tertiary_cta_button
            ),
            onClick = {
                invokeOnClick(
                    displayPaymentMethod = displayPaymentMethod,
                    paymentChoice = selectedPaymentChoice,
                    isOneClickPaymentChecked = isOneClickPaymentChecked,
                    onUiAction = onUiAction,
                )
            },
        )
        val secondaryAction = app.ui.AccessibleAction(
            label = androidx.compose.ui.res.stringResource(
                paymentresources.PaymentStrings.customer_details_secondary_cta_button
            ),
            onClick = { setShowDialog(false) },
        )
        val actions = com.privomex.pie2.components.DialogActions(
            mainAction = tertiaryCta,
            secondaryAction = secondaryAction,
            style = com.privomex.pie2.components.DialogActions.DialogActionsLayout.SideBySide,
        )

        val title = androidx.compose.ui.res.stringResource(
            id = paymentresources.PaymentStrings.checkout_details_payment_details_combined_error_dialog_title
        )
        // The joined list of unavailable deductions fills the body string's format argument before
        // styling. For example, "A, B" is inserted wherever the resource places its argument.
        val message = androidx.compose.ui.res.stringResource(
            id = paymentresources.PaymentStrings.checkout_details_payment_details_combined_error_dialog_body,
            deductionsUnavailableTextResourceList
        ).toStyledString()

        com.privomex.pie2.components.PieDialog(
            actions = actions,
            title = com.privomex.pie2.components.DialogTitle.Default(title),
            message = message,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            onDismiss = { setShowDialog(false) },
        )
    }
}

@androidx.compose.runtime.Composable
fun PaymentProviders(
    displayPaymentSelection: app.checkout.cash.DisplayPaymentSelection,
    isLoading: Boolean,
    isRetrying: Boolean,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    onUiAction: (app.checkout.events.PaymentSheetEvent) -> Unit = {},
    paymentPartnerState: app.checkout.cash.PaymentPartnerState.DisplayPaymentPartners = app.checkout.cash.PaymentPartnerState.DisplayPaymentPartners(
        paymentPartnerUiModel = app.checkout.cash.PaymentPartnerUiModel()
    ),
    onItemClicked: (app.checkout.events.PaymentOptionsEvent) -> Unit = {},
    onDisplayPaymentMethod: (app.checkout.cash.DisplayPaymentMethod) -> Unit = {},
    onSaveChecked: (Boolean) -> Unit = { isChecked -> },
) {
    // rememberSaveable uses its initializer only on first composition, so selectedText keeps its
    // value across later changes to displayPaymentSelection.paymentType until a list selection
    // reassigns it.
    var selectedText by androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(
            displayPaymentSelection.paymentType
        )
    }
    var paymentChoice by androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(payments.ui.DropdownData("", ""))
    }
    // Destructured so the setter can be handed to submitPaymentSelection and the dialog, which
    // both open or close the dialog through this one state.
    val (showConfirmDialog, setShowConfirmDialog) = androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(false)
    }
    // Starts disabled. It is enabled by the selection callback and also passed to
    // PaymentProvidersList as a setter.
    val (isConfirmButtonEnabled, setConfirmButtonEnabled) = androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(false)
    }
    // Joins the localized texts with ", ". For example, ["A", "B"] becomes "A, B" and an empty
    // list becomes "", and the result feeds only the dialog body.
    val isHavingRestriction: String = displayPaymentSelection
        .deductionsUnavailableTextResourceList
        .map { it.asString() }.joinToString(", ")
    val hasBriroTixRestriction = displayPaymentSelection.hasOneClickPaymentDetails
            || paymentPartnerState.paymentPartnerUiModel.recurringPaymentFirstTimeUser
            || paymentPartnerState.paymentPartnerUiModel.isRecurringPaymentChecked
    // Seeded once from hasBriroTixRestriction, then changed only by the list's one-click callback.
    // Later changes to the restriction flags do not reset it.
    var isOneClickPaymentChecked by androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(hasBriroTixRestriction)
    }
    var isSavedPaymentMethod by androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf(false)
    }
    var displayPaymentMethod by androidx.compose.runtime.saveable.rememberSaveable {
        mutableStateOf<app.checkout.cash.DisplayPaymentMethod?>(null)
    }

    // Runs on every recomposition. Whenever choiceName is non-empty, paymentChoice is reassigned
    // from the selection's choiceId and choiceName.
    if (displayPaymentSelection.choiceName.isNotEmpty()) {
        paymentChoice =
            payments.ui.DropdownData(displayPaymentSelection.choiceId, displayPaymentSelection.choiceName)
    }

    // Keyed on the method, so the effect restarts each time a different method is stored. The
    // initial null forwards nothing.
    LaunchedEffect(displayPaymentMethod) {
        displayPaymentMethod?.let { onDisplayPaymentMethod(it) }
    }

    // LocalPaymentOptionsFlag is forced to false for this subtree and read back below to pass to
    // PaymentProvidersList.
    androidx.compose.runtime.CompositionLocalProvider(
        LocalPaymentOptionsFlag provides false
    ) {
        Column(modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // While loading, the height shrinks to PaymentSheetDimensions.reducedHeightFraction;
            // otherwise it fills the full height.
            Column(
                modifier = Modifier
                    .fillMaxHeight(if (isLoading) PaymentSheetDimensions.reducedHeightFraction else 1f)
                    .fillMaxWidth()
                    .padding(JetThemeValues.spacings.contentSpacing),
                verticalArrangement = if (!displayPaymentSelection.hasActiveMonthlyDeliverySubscription &&
                    !displayPaymentSelection.hasActive90DaysDeliverySubscription
                ) {
                    // This wider contentSpacing applies only when neither the monthly nor the
                    // 90-day subscription is active. With either one active, the medium spacing is
                    // used.
                    Arrangement.spacedBy(JetThemeValues.spacings.contentSpacing)
                } else {
                    Arrangement.spacedBy(JetThemeValues.spacings.medium)
                }
            ) {
                // Only the monthly subscription shows this notification, while the 90-day one
                // changes spacing alone.
                if (displayPaymentSelection.hasActiveMonthlyDeliverySubscription) {
                    BriroTixCardRequiredNotification(paymentPartnerState.paymentPartnerUiModel.brandPlusName)
                }
                // The list's click events are split by dispatchClick. The first two callbacks
                // forward option events, and the second wraps its value in ShowPaymentChoices. The
                // third handles a concrete method selection. Modifier.weight(1f) lets the list
                // take the space left above the confirm button.
                PaymentProvidersList(
                    displayPaymentSelection,
                    paymentPartnerState.paymentPartnerUiModel,
                    isRetrying,
                    { event ->
                        event.dispatchClick(
                            { onItemClicked(it) },
                            { onItemClicked(app.checkout.events.PaymentOptionsEvent.ShowPaymentChoices(it)) },
                            { selectedMethod, isSaved ->
                                setConfirmButtonEnabled(true)
                                // The saved flag is kept so that submitPaymentSelection receives
                                // it on confirm.
                                isSavedPaymentMethod = isSaved
                                displayPaymentMethod = selectedMethod
                                selectedText = selectedMethod.paymentType
                                // Picking a method clears any earlier dropdown choice. The check
                                // on choiceName above still reassigns it on recomposition when
                                // choiceName is non-empty.
                                paymentChoice = payments.ui.DropdownData("", "")
                                // selectedText was just set to selectedMethod.paymentType, so the
                                // event carries the newly picked method's type.
                                onUiAction(app.checkout.events.PaymentSheetEvent.PaymentSelected(selectedText))
                            },
                        )
                    },
                    setConfirmButtonEnabled,
                    Modifier.weight(1f),
                    onUiAction,
                    LocalPaymentOptionsFlag.current,
                    { isOneClickPaymentChecked = it },
                    onSaveChecked,
                )
                // The button stays disabled until a method selection or the list's setter enables
                // it. Its click reads the current state values at the moment it fires.
                PaymentOptionsConfirmButton(
                    isConfirmButtonEnabled,
                    onClick = {
                        submitPaymentSelection(
                            displayPaymentMethod = displayPaymentMethod,
                            displayPaymentSelection = displayPaymentSelection,
                            setShowDialog = setShowConfirmDialog,
                            selectedPaymentChoice = paymentChoice,
                            isOneClickPaymentChecked = isOneClickPaymentChecked,
                            onUiAction = onUiAction,
                            onItemClicked = onItemClicked,
                            isSavedPaymentMethod = isSavedPaymentMethod,
                        )
                    }
                )

                PaymentConfirmationDialog(
                    showConfirmDialog = showConfirmDialog,
                    deductionsUnavailableTextResourceList = isHavingRestriction,
                    displayPaymentMethod = displayPaymentMethod,
                    selectedPaymentChoice = paymentChoice,
                    isOneClickPaymentChecked = isOneClickPaymentChecked,
                    onUiAction = onUiAction,
                    setShowDialog = setShowConfirmDialog
                )
            }
        }
    }

}

/**
 * The order of checks matters. The cash-with-subscription case returns before the deductions
 * check, so that pairing never opens the dialog. A method that lacks deductions support opens the
 * dialog only when there is unavailable deductions text to show. Otherwise the selection proceeds
 * directly.
 */
private fun submitPaymentSelection(
    displayPaymentMethod: app.checkout.cash.DisplayPaymentMethod?,
    displayPaymentSelection: app.checkout.cash.DisplayPaymentSelection,
    setShowDialog: (Boolean) -> Unit,
    selectedPaymentChoice: payments.ui.DropdownData,
    isOneClickPaymentChecked: Boolean,
    onUiAction: (app.checkout.events.PaymentSheetEvent) -> Unit,
    onItemClicked: (app.checkout.events.PaymentOptionsEvent) -> Unit,
    isSavedPaymentMethod: Boolean
) {

    // Compares the chosen method's payment type string with the value of PaymentType.CASH.
    val isPayCash = displayPaymentMethod?.paymentType == app.payment3.PaymentMethodItem.PaymentType.CASH.value
    // True if either the 90-day or the monthly subscription is active.
    val hasSplitBillOrContactPreference =
        displayPaymentSelection.hasActive90DaysDeliverySubscription || displayPaymentSelection.hasActiveMonthlyDeliverySubscription

    if (isPayCash && hasSplitBillOrContactPreference) {
        // Shows the unsupported-membership bottom sheet and skips any further submission.
        onItemClicked(app.checkout.events.PaymentOptionsEvent.ShowMembershipDoesNotSupportedBottomSheet)
        return
    }
    // Payment methods without deductions support need an explicit confirmation first
    if (displayPaymentMethod != null && displayPaymentMethod.supportsDeductions.not() && displayPaymentSelection.deductionsUnavailableTextResourceList.isNotEmpty()) {
        // Opening the dialog hands the decision to the user. Its main action later calls
        // invokeOnClick, so nothing is submitted here.
        setShowDialog(true)
        return
    }

    // Only this path passes isProceed = true and the subscription flags. contactPreferenceEnabled
    // comes from shouldShowCreditCardMembershipInformation, partnerSplitBill from the monthly
    // flag, and wasBillSplitNotChecked from the 90-day flag.
    invokeOnClick(
        displayPaymentMethod = displayPaymentMethod,
        paymentChoice = selectedPaymentChoice,
        isOneClickPaymentChecked = isOneClickPaymentChecked,
        onUiAction = onUiAction,
        isProceed = true,
        contactPreferenceEnabled = displayPaymentSelection.shouldShowCreditCardMembershipInformation,
        partnerSplitBill = displayPaymentSelection.hasActiveMonthlyDeliverySubscription,
        wasBillSplitNotChecked = displayPaymentSelection.hasActive90DaysDeliverySubscription
    )
}
