/*
 * Renders a screen that asks for a building number when the chosen location is too vague, with a
 * title, a description naming the location, a text input and a confirm button. The caller owns the
 * input text: it receives edits through onValueChange and passes the current value back as
 * buildingNumber. That value decides whether the keyboard Done action and the button are active,
 * and isLoading overrides the button with a loading state. VagueAddressText builds the
 * description, and a preview shows the screen with empty input.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.WidthMode
import app.theme.JetBridgeTheme
import app.linkify.textWithSpan
import resources.R
import app.theme3.JetThemeValues

@Composable
fun VagueAddress(
    onConfirmAddressButtonClicked: () -> Unit,
    vagueLocation: String,
    buildingNumber: String,
    onValueChange: (String) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
){
    // Remembered so the same requester survives recomposition. It is attached through the input's
    // modifier during composition, before requestFocus runs in the effect below.
    val includingNumberFocusRequester: FocusRequester = remember { FocusRequester() }

    // Focuses the building number input when first shown
    LaunchedEffect(Unit) {
        includingNumberFocusRequester.requestFocus()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(state = rememberScrollState())
            .padding(
                start = JetThemeValues.spacings.medium,
                top = JetThemeValues.spacings.small,
                end = JetThemeValues.spacings.medium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.one_address_autocomplete_vague_address_title),
            color = JetThemeValues.colors.contentColor,
            style = JetThemeValues.typography.bodyMedium,
            modifier = Modifier
                .testTag("TAG_VAGUE_ADDRESS_TITLE")
        )

        // Only the text before the first comma is shown, so "Old Street, London" becomes "Old
        // Street". A location with no comma is passed whole.
        VagueAddressText(
            text = R.string.one_address_autocomplete_vague_address_description,
            vagueLocation = vagueLocation.substringBefore(","),
            modifier = Modifier
                .padding(
                    top = JetThemeValues.spacings.regular,
                    bottom = JetThemeValues.spacings.small
                )
                .testTag("TAG_VAGUE_ADDRESS_DESCRIPTION")
        )


        // True when the input holds any non-whitespace character: "12" gives true, while "" or "
        // " gives false. It gates both the keyboard action and the button's enabled state.
        val showTextInputError = buildingNumber.trim().isNotEmpty()
        PieTextInput(
            label = ContentLabel.FormLabel(
                FormLabelData(
                    text = stringResource(id = R.string.one_address_autocomplete_vague_address_text_input_label)
                )
            ),
            onValueChange = { text -> onValueChange(text) },
            modifier = Modifier
                .focusRequester(includingNumberFocusRequester)
                .testTag("TAG_VAGUE_ADDRESS_BUILDING_NUMBER_TEXT"),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            // The keyboard action confirms only once a building number has been entered
            onKeyboardAction = remember(showTextInputError, onConfirmAddressButtonClicked) {
                // The handler is re-created only when the flag or the callback changes, so it
                // never confirms using a stale flag value.
                KeyboardActionHandler { if (showTextInputError) onConfirmAddressButtonClicked() }
            }
        )

        // The click lambda calls the callback unconditionally, and gating is expressed only
        // through the toggleState chosen below.
        PieButton(
            label = stringResource(id = R.string.one_address_autocomplete_vague_address_button_text),
            onClick = remember(onConfirmAddressButtonClicked) {
                { onConfirmAddressButtonClicked() }
            },
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.extraExtraLarge)
                .testTag("TAG_VAGUE_ADDRESS_CONFIRM_BUTTON"),
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid,
            toggleState = if(isLoading){
                // Loading takes precedence over the input check, so a filled-in number still shows
                // loading while isLoading is true.
                LoadableToggleState.Loading()
            } else {
                // When nothing is loading, a blank or whitespace-only number leaves the button
                // Disabled.
                if(showTextInputError) LoadableToggleState.Enabled else LoadableToggleState.Disabled
            }
        )

    }
}

@Composable
fun VagueAddressText(
    @StringRes text: Int,
    vagueLocation: String,
    modifier: Modifier = Modifier
){
    // The location is wrapped in a NUL character on each side and handed to textWithSpan with the
    // bodyMedium style, while the surrounding text uses bodySmall.
    Text(
        text = textWithSpan(text, "\u0000$vagueLocation\u0000", JetThemeValues.typography.bodyMedium),
        color = JetThemeValues.colors.contentColor,
        style = JetThemeValues.typography.bodySmall,
        modifier = modifier
    )
}

@Preview
@Composable
private fun PreviewVagueAddress(){
    JetBridgeTheme(true) {
        // With an empty building number and isLoading false, the preview shows the button in its
        // Disabled state.
        VagueAddress(
            onConfirmAddressButtonClicked = {},
            vagueLocation = "Old Street",
            buildingNumber = "",
            onValueChange = {},
            isLoading = false

        )
    }

}
