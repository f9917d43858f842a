/*
 * Renders a voucher entry sheet where the user can type a voucher code or pick one from a list,
 * and reports the choice through callbacks rather than applying it itself. Data flows in one
 * direction: DisplayCustomerDetails drives the error, loading and enabled states of the input and
 * buttons, while user actions go out through onVoucherSelected tagged with a VoucherSource that
 * tells typed codes from clicked ones. Two effects link the sheet to outside events: a
 * lifecycle-gated FeedbackAction stream that can hide the sheet, and a watcher on SheetState that
 * turns hiding into onDismiss. The typed text is kept in local state and is only sent when Save is
 * pressed.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.privomex.pie2.components.LoadableToggleState as ButtonState2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputCharacterCounter
import com.privomex.pie2.components.ButtonState2 as TextInputState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.AllVouchers
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitleText
import app.ui.AccessibleAction as ButtonContent
import app.checkout.action.FeedbackAction
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import app.checkout.DataState
import app.checkout.action.CheckoutInput
import com.renvalio.app.R
import app.checkout.DisplayCustomerDetails
import evvarix.EvvaRix
import evvarix.EvvaRixData
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues as PieTheme
import app.preview5.AddressStatePreviewProvider
import app.linkify.asString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.time.ZonedDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherBottomSheet(
    bottomSheetComposeScreenEvents: Flow<FeedbackAction>,
    displayCustomerDetails: DisplayCustomerDetails,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    modifier: Modifier = Modifier,
    state: SheetState? = null,
    onVoucherSelected: (String, VoucherSource) -> Unit = { _: String, _: VoucherSource -> },
    onDismiss: () -> Unit = {},
    onSheetStateChanged: (Int?) -> Unit = {},
    onVoucherError: (String) -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // The focus requester is attached to the text input's modifier.
    val requester = remember { FocusRequester() }
    // Keyed on both the flow and the lifecycle owner, so the STARTED-gated wrapper is rebuilt only
    // when one of them changes, and events are collected only while the screen is at least
    // started.
    val lifecycleScreenEvents = remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
        bottomSheetComposeScreenEvents.flowWithLifecycle(
            lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    // The sheet-state effect below reads the latest onDismiss through this, so a new lambda does
    // not restart the effect.
    val onDismissState by rememberUpdatedState(onDismiss)

    // Keyed on Unit, so this runs once while the sheet is in composition. Only Cancel has an
    // effect here, and because hide is a suspend call it is launched in the remembered scope; if
    // state is null, nothing happens.
    LaunchedEffect(Unit) {
        lifecycleScreenEvents.collect { action ->
            when (action) {
                FeedbackAction.Cancel -> coroutineScope.launch { state?.hide() }
                else -> Unit
            }
        }
    }
    // Restarts each time the sheet settles into a new value. Reaching Hidden by any path,
    // including a swipe or the Cancel button, reports a dismissal. Both visible values report null
    // to onSheetStateChanged. With no SheetState passed in, the key stays null and the effect does
    // nothing.
    LaunchedEffect(state?.currentValue) {
        when (state?.currentValue) {
            SheetValue.Hidden -> onDismissState()
            SheetValue.Expanded -> onSheetStateChanged(null)
            SheetValue.PartiallyExpanded -> onSheetStateChanged(null)
            null -> Unit
        }
    }
    // Either a non-empty error message or the length flag counts as an error. For example, an
    // empty message with isVoucherLengthError true still gives hasVoucherError true.
    val hasVoucherError =
        (displayCustomerDetails.voucherErrorText.asString().isNotEmpty())
                || displayCustomerDetails.isVoucherLengthError
    // True only for a voucher the user typed. Because of this split, errors for typed codes appear
    // on the text field and errors for clicked codes are passed to the voucher list.
    val isVoucherSelected = displayCustomerDetails.displayVoucher.source == CheckoutInput.UserTyped

    // The remember has no keys, so the initial text is worked out only once. Later changes to
    // displayVoucher do not overwrite what the user has typed. A clicked voucher or a null voucher
    // starts the field empty.
    val voucherState: MutableState<TextFieldValue> =
        remember { mutableStateOf(TextFieldValue((if (isVoucherSelected) {
            displayCustomerDetails.displayVoucher.voucher
        } else
            null) ?: "")) }
    // A value of zero is treated below as meaning there is no length limit.
    val maxVoucherLength = integerResource(id = R.integer.customer_details_form_max_voucher_length)

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(PieTheme.spacings.sheetPadding),
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitleText(
                stringResource(R.string.customer_details_form_label_voucher_discounts),
                Modifier
                    .padding(bottom = 28.dp)
                    .testTag("text_voucher_bottom_sheet_title_tag"),
            )
            LazyColumn(
                contentPadding = PaddingValues(bottom = PieTheme.spacings.itemSpacing)
            ) {
                item {
                    PieTextInput(
                        modifier = Modifier
                            .testTag("edit_text_voucher_bottom_sheet_tag")
                            .fillMaxWidth()
                            .padding(bottom = PieTheme.spacings.itemSpacing)
                            .focusRequester(requester),
                        label = ContentLabel.FormLabel(
                            FormLabelData(stringResource(R.string.checkout_details_add_voucher_sheet_title))
                        ),
                        initialText = voucherState.value.text,
                        placeholder = stringResource(R.string.checkout_details_add_voucher_sheet_placeholder_label),
                        lengthLimit = CharacterLimit.HardCharacterLimit(
                            integerResource(id = R.integer.customer_details_form_max_voucher_length)
                        ),
                        characterCounter = TextInputCharacterCounter { "character limit of voucher" },
                        state = if (hasVoucherError && isVoucherSelected) {
                            TextInputState.Error(
                                displayCustomerDetails.voucherErrorText.asString()
                                    .takeIf { isVoucherSelected }
                                    .orEmpty()
                            )
                        } else if (displayCustomerDetails.displayVoucher.isVoucherLoading) {
                            TextInputState.Disabled
                        } else {
                            TextInputState.Enabled
                        },
                        keyboardOptions = remember {
                            KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
                        },
                        onValueChange = { valueString ->
                            if (maxVoucherLength == 0 || valueString.length <= maxVoucherLength) {
                                voucherState.value = TextFieldValue(valueString)
                            }
                        },
                    )
                    // The exclusions note is shown only when restricted vouchers are switched on
                    // and there are vouchers to list.
                    if (displayCustomerDetails.isRestrictedVouchersEnabled &&
                        displayCustomerDetails.displayVoucher.hasVouchers
                    ) {
                        Text(
                            text = stringResource(R.string.vouchers_bottom_sheet_restricted_vouchers_voucher_exclusions_apply),
                            modifier = Modifier.testTag("text_voucher_bottom_sheet_exclusion_warning_tag"),
                            color = PieTheme.colors.contentSubdued,
                            style = PieTheme.typography.footnote,
                        )
                    }
                    Spacer(modifier = Modifier.height(PieTheme.spacings.itemSpacing))
                    EvvaRix(
                        EvvaRixData(
                            horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(PieTheme.spacings.itemSpacing),
                            verticalArrangement = EvvaRixData.VerticalArrangement.Top(PieTheme.spacings.itemSpacing),
                            mainButton = EvvaRixData.ButtonData(
                                ButtonContent(
                                    stringResource(R.string.checkout_details_save_button),
                                    { onVoucherSelected(voucherState.value.text, VoucherSource.UserTyped) }
                                ),
                                ButtonVariant2.Primary,
                                Modifier.testTag("button_voucher_bottom_sheet_apply_tag"),
                                if (displayCustomerDetails.displayVoucher.isVoucherLoading) {
                                    ButtonState2.Loading()
                                } else if (!displayCustomerDetails.displayVoucher.isVoucherLoading &&
                                    !displayCustomerDetails.isVoucherLengthError
                                ) {
                                    ButtonState2.Enabled
                                } else {
                                    ButtonState2.Disabled
                                },
                            ),
                            secondaryButton = EvvaRixData.ButtonData(
                                ButtonContent(
                                    stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button),
                                    {
                                        // Dismissal is reported first and the sheet is then hidden
                                        // in a separate coroutine. Once hidden, the sheet also
                                        // reaches the Hidden branch of the sheet-state effect.
                                        coroutineScope.launch {
                                            onDismiss()
                                            coroutineScope.launch { state?.hide() }
                                        }
                                    },
                                    !displayCustomerDetails.displayVoucher.isVoucherLoading
                                ),
                                ButtonVariant2.Secondary,
                                Modifier.testTag("button_voucher_bottom_sheet_cancel_tag"),
                            ),
                        )
                    )
                }
                item {
                    // Any state other than UnavailableState shows the list, including states that
                    // are not yet loaded.
                    if (displayCustomerDetails.allVouchers !is DataState.UnavailableState) {
                        AllVouchers(
                            displayCustomerDetails.allVouchers,
                            (displayCustomerDetails.displayVoucher.source as? CheckoutInput.UserClicked)?.code,
                            displayCustomerDetails.voucherErrorText.asString().takeIf { hasVoucherError },
                            !displayCustomerDetails.displayVoucher.isVoucherLoading,
                            dateFormat,
                            moneyFormat,
                            percentageFormat,
                            { onVoucherSelected(it.code, VoucherSource.UserClicked(it.code)) },
                            onSheetStateChanged,
                            onVoucherError,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the sheet with each DisplayCustomerDetails from AddressStatePreviewProvider, using an
 * empty event flow, fixed formatter output and no SheetState, so neither effect has anything to
 * act on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VoucherBottomSheetPreview(
    @PreviewParameter(AddressStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        VoucherBottomSheet(
            bottomSheetComposeScreenEvents = flow { },
            displayCustomerDetails = displayCustomerDetails,
            dateFormat = { "31.12.23" },
            moneyFormat = { "₴1.23" },
            percentageFormat = { "" }
        )
    }
}
