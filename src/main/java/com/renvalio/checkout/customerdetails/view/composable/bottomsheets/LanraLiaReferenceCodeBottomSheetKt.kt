/*
 * Shows a modal bottom sheet where the user types a reference code for a payment option, and keeps
 * that text in local Compose state until Save is pressed. The public composable seeds the state
 * from the option's stored code, builds the sheet title and wires the footer buttons. It passes
 * the current value and a length predicate to a private content composable that owns the text
 * input. That content drops any edit failing the predicate against an integer resource limit, and
 * asks for focus once on entering composition.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.checkout.DisplayLanraLiaPaymentOption
import app.linkify.asString
import app.preview5.StringPreviewProvider
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction

import com.renvalio.app.R.integer as IntegerRes
import com.renvalio.app.R.string as StringRes

import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.TextInputCharacterCounter
import com.privomex.pie2.components.rememberPieBottomSheetState

import app.theme3.AppTheme

import validation.CharacterValidator

/**
 * isWithinMaxCharacters receives the limit and the candidate text; by default it uses a new
 * CharacterValidator, and callers may pass their own predicate instead.
 */
@Composable
fun LanraLiaReferenceCodeBottomSheet(
    displayLanraLiaPaymentOption: DisplayLanraLiaPaymentOption,
    modifier: Modifier = Modifier,
    onSave: (String) -> Unit = {},
    onCancel: () -> Unit = {},
    isWithinMaxCharacters: (Int, String) -> Boolean = CharacterValidator()::isWithinMaxCharacters,
) {

    // Keyed on nothing, so the field is seeded from referenceCodeLanraLia only on first composition.
    // Later changes to the option are not picked up while the sheet stays composed.
    val textFieldValueState = remember {
        mutableStateOf(
            TextFieldValue(text = displayLanraLiaPaymentOption.referenceCodeLanraLia),
        )
    }

    // The title is the option's own title text, then one space, then the localized reference
    // label.
    val title = "${displayLanraLiaPaymentOption.lanraLiaTitleText.asString(
    )} ${stringResource(id = StringRes.checkout_details_jet_pay_reference_label)}"

    // Dismissing the sheet goes through onCancel, so closing it without Save never reports the
    // typed text.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = { onCancel() }
    )

    // Save calls onSave with the current text and then onCancel, so a caller always sees both
    // callbacks, in that order. Work done in onCancel must not undo what onSave stored. Cancel
    // calls only onCancel.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(text = title)
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = StringRes.checkout_details_save_button),
                onClick = {
                    onSave(textFieldValueState.value.text)
                    onCancel()
                }
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(
                    id = StringRes.checkout_details_add_voucher_sheet_cancel_button
                ),
                onClick = { onCancel() }
            )
        ),
        modifier = modifier,
        state = sheetState,
    ) {
        // The sheet body is one item, and each recomposition passes it the latest state value.
        item {
            LanraLiaReferenceCodeBottomSheetContent(
                value = textFieldValueState.value,
                onValueChange = { textFieldValue ->
                    textFieldValueState.value = textFieldValue
                },
                isWithinMaxCharacters = isWithinMaxCharacters,
            )
        }
    }
}

/**
 * The default validator here matters only to callers that omit the predicate, such as the preview
 * below.
 */
@Composable
private fun LanraLiaReferenceCodeBottomSheetContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isWithinMaxCharacters: (Int, String) -> Boolean = CharacterValidator()::isWithinMaxCharacters,
) {
    // remember keeps one FocusRequester across recompositions, so the modifier and the focus
    // request below refer to the same object.
    val refFocus = remember { FocusRequester() }
    // The limit is read again from the same resource for lengthLimit, so the validation and the
    // input's hard limit share one value.
    val maxChars = integerResource(id = IntegerRes.customer_details_form_max_jet_pay_reference_length)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PieTextInput(
            label = ContentLabel.FormLabel(
                data = FormLabelData(
                    text = stringResource(
                        id = StringRes.checkout_details_add_jet_pay_reference_code
                    )
                )
            ),
            // Input beyond the maximum reference length is ignored
            onValueChange = { text ->
                if (isWithinMaxCharacters(maxChars, text)) {
                    // Only the text is passed up, and the new TextFieldValue has default
                    // selection. The sheet reads just its text.
                    onValueChange(TextFieldValue(text = text))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(refFocus),
            initialText = value.text,
            lengthLimit = CharacterLimit.HardCharacterLimit(
                integerResource(id = IntegerRes.customer_details_form_max_jet_pay_reference_length)
            ),
            characterCounter = TextInputCharacterCounter(
                underLimitContentDescription = {
                    "character limit of jet pay reference"
                }
            ),
            placeholder = stringResource(
                id = StringRes.checkout_details_add_jet_pay_reference_code_sheet_placeholder_label
            ),
            state = ButtonState2.Enabled
        )

        Spacer(
            modifier = Modifier.height(AppTheme.spacings.small),
        )

        // Keyed on Unit, this runs once each time the content enters composition. It runs after
        // the focusRequester modifier is attached, so the input gets focus when the sheet opens.
        LaunchedEffect(Unit) {
            refFocus.requestFocus()
        }
    }
}

/**
 * Renders only the content with the preview text. onValueChange is a no-op, so accepted edits are
 * not kept in any state here.
 */
@Composable
private fun LanraLiaProjectCodeBottomSheetPreview(
    @PreviewParameter(StringPreviewProvider::class) text: String,
) {
    JetBridgeTheme(true) {

        LanraLiaReferenceCodeBottomSheetContent(
            value = TextFieldValue(text = text),
            onValueChange = {},
        )
    }
}
