/*
 * Renders a bottom sheet where the customer types a custom tip, with a numeric text field above
 * apply and cancel buttons. The composable holds two pieces of state: the typed text, kept in a
 * remembered TextFieldValue, and the tip amount captured from the customer details when the sheet
 * first composes. Apply builds a TipUpdateDetails from the typed text, or from the captured amount
 * when the text is blank. Cancel calls onCancel, reports the captured amount back through
 * onTipChange and hides the sheet. A lifecycle-bound event flow also hides the sheet whenever a
 * Retry action arrives.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction as ButtonData
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayTipping
import app.checkout.TipUpdateDetails
import app.checkout.action.FeedbackAction
import evvarix.EvvaRix
import evvarix.EvvaRixData
import app.preview5.OrderStatePreviewProvider
import com.renvalio.app.R.string as StringRes
import app.linkify.asString
import app.theme3.JetThemeValues
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.LoadableToggleState as ButtonState
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ButtonState2 as InputStatus
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputClearText
import com.privomex.pie2.components.FormAction as TextInputContent
import com.privomex.pie2.components.TextInputLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The sheet hides itself only through the optional SheetState, so with a null state neither Retry
 * nor cancel closes anything. The focus requester passed in is attached to the text input.
 */
@Composable
fun TippingBottomSheet(
    bottomSheetComposeScreenEvents: Flow<FeedbackAction>,
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    state: SheetState? = null,
    requester: FocusRequester = FocusRequester(),
    onTipChange: (Double) -> Unit = {},
    onApplyTip: (TipUpdateDetails) -> Unit = { _ -> },
    onCancel: () -> Unit = {}
) {
    // scope for the sheet state changes
    val scope = rememberCoroutineScope()
    // current lifecycle owner
    val lifecycleOwner = LocalLifecycleOwner.current

    val rememberedRequester = remember { requester }

    // Track the input state
    val textState = remember { mutableStateOf(TextFieldValue("")) }

    // The amount is captured once and then kept across recomposition and saved-state restore, so
    // later changes to displayCustomerDetails do not replace it. Cancel relies on this to restore
    // the tip the sheet opened with.
    val state3 = rememberSaveable { displayCustomerDetails.createTipState() }

    // get ready for bottom sheet composable screen event
    val events = remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
        // Events are delivered only while the lifecycle is at least STARTED. The wrapped flow is
        // rebuilt only when the source flow or the owner changes.
        bottomSheetComposeScreenEvents.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }

    val clearText =
        stringResource(StringRes.customer_details_form_tipping_clear_custom_tip_button)

    // While this flag is true, the text input and both buttons are disabled.
    val isCustomTip = displayCustomerDetails.isLoadingPaymentOptions

    // Keyed on Unit, so collection starts once for the lifetime of this composition. Hiding runs
    // in its own coroutine so that collection does not wait for the hide animation.
    LaunchedEffect(Unit) {
        events.collect { event ->
            if (event == FeedbackAction.Retry) {
                scope.launch { state?.hide() }
            }
        }
    }

    Column(
        modifier = modifier
            .background(JetThemeValues.colors.background)
            .padding(JetThemeValues.spacings.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val label = ContentLabel.FormLabel(
            FormLabelData(stringResource(StringRes.customer_details_form_label_tipping_custom_title))
        )

        // Every recomposition passes the current text back in as initialText. Edits reach
        // textState through onValueChange, and that write triggers the next recomposition.
        val inputText = readTextFieldValue(textState).text
        // The placeholder shows the captured amount, for example 5.0 becomes "5.0", while 0.0
        // gives null and so no placeholder.
        val supportingText = readTipAmount(state3).formatTipAmount()

        PieTextInput(
            label = label,
            initialText = inputText,
            placeholder = supportingText,
            modifier = Modifier
                .focusRequester(requester)
                .testTag("edit_text_tipping_bottom_sheet_tag"),
            leadingContent = TextInputContent.Icon(
                IconContent.DecorativeIcon(IconContent.ResourceIcon(displayCustomerDetails.displayTipping.currencySymbolDrawableId).painter)
            ),
            clearText = TextInputClearText(clearText),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            state = when {
                // An error is chosen when the resolved error text is non-empty, and it takes
                // precedence over the disabled state.
                displayCustomerDetails.displayTipping.tippingErrorText.asString().isNotEmpty() ->
                    InputStatus.Error(displayCustomerDetails.displayTipping.tippingErrorText.asString())
                isCustomTip -> InputStatus.Disabled
                else -> InputStatus.Enabled
            },
            assistiveText = AssistiveTextData(
                displayCustomerDetails.displayTipping.tipRangeInfoText.asString(),
                AssistiveTextVariant.Default
            ),
            onValueChange = { onTipTextChanged(textState, it) }
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.itemSpacing))

        // One flag drives both buttons, so apply and cancel are enabled or disabled together.
        val isEnabled = !isCustomTip
        EvvaRix(
            EvvaRixData(
                horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(JetThemeValues.spacings.itemSpacing),
                verticalArrangement = EvvaRixData.VerticalArrangement.Top(JetThemeValues.spacings.itemSpacing),
                mainButton = EvvaRixData.ButtonData(
                    ButtonData(
                        stringResource(StringRes.checkout_details_save_button),
                        { applyTip(onApplyTip, textState, state3) }
                    ),
                    ButtonVariant.Primary,
                    Modifier.testTag("button_tipping_bottom_sheet_apply_tag"),
                    if (isEnabled) ButtonState.Enabled else ButtonState.Disabled
                ),
                secondaryButton = EvvaRixData.ButtonData(
                    ButtonData(
                        stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button),
                        { cancelTip(scope, onCancel, onTipChange, state, state3) }
                    ),
                    ButtonVariant.Secondary,
                    Modifier.testTag("button_tipping_bottom_sheet_cancel_tag"),
                    if (isEnabled) ButtonState.Enabled else ButtonState.Disabled
                )
            )
        )
    }
}

@Composable
private fun TippingBottomSheetPreview(
    @PreviewParameter(OrderStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true) {
        TippingBottomSheet(
            bottomSheetComposeScreenEvents = flow { },
            displayCustomerDetails = displayCustomerDetails,
        )
    }
}

/**
 * The initial amount comes from tipAmountFrom, so it is 0.0 when tipping is off.
 */
private fun DisplayCustomerDetails.createTipState(): MutableDoubleState =
    mutableDoubleStateOf(tipAmountFrom(displayTipping))

private fun readTipAmount(state: MutableDoubleState): Double = state.doubleValue

private fun readTextFieldValue(state: MutableState<TextFieldValue>): TextFieldValue = state.value

private fun writeTextFieldValue(
    state: MutableState<TextFieldValue>,
    value: TextFieldValue
) {
    state.value = value
}

private fun onTipTextChanged(
    state: MutableState<TextFieldValue>,
    it: String
) {
    // The new value carries only the text, so any selection or composition range from the field is
    // not kept.
    writeTextFieldValue(state, TextFieldValue(it))
}

private fun applyTip(
    onApplyTip: (TipUpdateDetails) -> Unit,
    state: MutableState<TextFieldValue>,
    state3: MutableDoubleState
) {
    // The resolved string is used twice: parsed as the numeric amount and passed as is. For
    // example, "" with a captured 4.5 gives 4.5 and "4.5". "abc" gives 0.0 but still passes "abc".
    // "" with 0.0 gives 0.0 and "".
    onApplyTip(
        TipUpdateDetails(
            resolveTipAmount(readTextFieldValue(state).text, readTipAmount(state3).formatTipAmount()).toDoubleOrNull()
                ?: 0.0,
            resolveTipAmount(readTextFieldValue(state).text, readTipAmount(state3).formatTipAmount()),
            false,
            true,
            true
        )
    )
}

private fun cancelTip(
    scope: CoroutineScope,
    onCancel: () -> Unit,
    onTipChange: (Double) -> Unit,
    state: SheetState?,
    state3: MutableDoubleState
) {
    // onCancel runs first. Only after it returns is the child coroutine launched, which reports
    // the captured amount and then suspends in hide until the sheet has closed.
    scope.launch {
        onCancel()
        // restores the tip the sheet was opened with
        scope.launch {
            onTipChange(readTipAmount(state3))
            state?.hide()
        }
    }
}

/**
 * When hasTipping is false the result is 0.0, whatever tippingAmount holds.
 */
private fun tipAmountFrom(displayTipping: DisplayTipping): Double = if (displayTipping.hasTipping) {
    displayTipping.tippingAmount
} else {
    0.0
}

// falls back to the previous tip when the input is blank
private fun resolveTipAmount(tipAmount: String, previousTipAmount: String?): String {
    // Whitespace counts as blank, so "  " with a previous "3.0" returns "3.0". When previous is
    // null or blank, the input is returned unchanged, even if it is blank.
    return if (tipAmount.isBlank() && !previousTipAmount.isNullOrBlank()) {
        previousTipAmount
    } else {
        tipAmount
    }
}

/**
 * Only amounts above zero produce a string. Zero, negatives and NaN all give null, which
 * resolveTipAmount then treats as no previous tip.
 */
private fun Double.formatTipAmount(): String? = if (this > 0.0) this.toString() else null
