/*
 * Renders a labelled phone number field built from a calling-code selector and a number input,
 * with an error message under it in the error state and a region bottom sheet opened from the
 * selector. The selected region code and the last typed number live in local Compose state. Both
 * the input's callback and the sheet's callback read that state and report region code, calling
 * code and number through onChange. A private preview draws the sample surface inside the app
 * theme.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import authorization.R
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.FormLabelTokens
import com.privomex.pie2.components.PieFormLabel
import app.phone.region.PhoneNumberData
import app.phone.region.toCallingCodeData
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.Spacer

/**
 * Phone number input view.
 *
 * @param data data to display in the view
 * @param modifier [PhoneNumber] layout modifier
 * @param state the current state of the view, defaults to [PhoneNumberState.Default]
 * @param imeAction keyboard action for the phone number text field
 * @param onLeadingAction leading action of the phone number text field
 * @param onTrailingAction trailing action of the phone number text field
 * @param onChange called whenever the phone number changes.
 * The first argument will be the region name, represented by a region code (e.g. "UK").
 * The second argument will be the calling code (e.g. 123).
 * The third argument will be the phone number for the currently selected region (e.g. 456)
 */
@Composable
fun PhoneNumber(
    data: PhoneNumberData,
    modifier: Modifier = Modifier,
    state: PhoneNumberState = PhoneNumberState.Enabled,
    imeAction: ImeAction = ImeAction.None,
    onLeadingAction: () -> Unit = {},
    onTrailingAction: () -> Unit = {},
    onChange: (String, String, String) -> Unit = { _, _, _ -> }
) {
    // Keyed on data.items, so a new region list resets the selection to data.selected, while
    // rememberSaveable keeps the choice across configuration changes for the same list.
    var selectedCode by rememberSaveable(data.items) {
        mutableStateOf(data.selected)
    }

    // Holds the last typed number so that a region change made later can report it; remember has
    // no keys, so it keeps its first value even if data.initialNumber changes.
    val phoneNumber = remember {
        mutableStateOf(value = data.initialNumber)
    }

    var isRegionsBottomSheetVisible by remember { mutableStateOf(value = false) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PieFormLabel(
                data = FormLabelData(
                    text = stringResource(R.string.auth_hint_authenticate_phone_number)
                )
            )

            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val toggleState = state.toToggleState()

                // When selectedCode is null or matches no region, firstOrNull gives null and that
                // null is passed to toCallingCodeData.
                val callingCodeData = data.items.firstOrNull { region ->
                    region.code == selectedCode
                }.toCallingCodeData()

                CallingCodeSelector(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(paddingValues = FormLabelTokens.containerPaddingValues)
                        .then(
                            if (state != PhoneNumberState.Disabled) {
                                // In the Disabled state the selector gets the empty Modifier, so
                                // tapping it cannot open the region sheet.
                                Modifier.dismissKeyboardOnClick { isRegionsBottomSheetVisible = true }
                            } else {
                                Modifier
                            }
                        ),
                    data = callingCodeData,
                    state = toggleState
                )

                // Puts the theme's inline spacing between the calling-code selector and the number
                // input.
                Spacer(JetThemeValues.spacings.inlineSpacing)

                val buttonState = state.toButtonState()

                // The number is stored on every change, but onChange runs only when selectedCode
                // matches a region in data.items; with selection "UK" and calling code 123, typing
                // "456" reports ("UK", "123", "456").
                NumberInput(
                    modifier = Modifier.weight(1f).alignByBaseline(),
                    state = buttonState,
                    text = data.initialNumber,
                    imeAction = imeAction,
                    onLeadingAction = onLeadingAction,
                    onTrailingAction = onTrailingAction,
                    onNumberChange = { number ->
                        phoneNumber.value = number
                        data.items.takeIf { selectedCode != null }?.find { region ->
                            region.code == selectedCode
                        }?.let {
                            onChange(
                                selectedCode ?: "",
                                it.callingCode.toString(),
                                phoneNumber.value
                            )
                        }
                    }
                )
            }

            // Only the Error state adds the message spacing and the error text under the row.
            if (state is PhoneNumberState.Error) {
                Spacer(JetThemeValues.spacings.messageTopSpacing)

                ErrorMessage(
                    state = state
                )
            }
        }

        // The sheet stays composed while the flag is true; each of its three callbacks sets the
        // flag to false.
        if (isRegionsBottomSheetVisible) {
            RegionsBottomSheet(
                regions = data.items,
                modifier = Modifier,
                selectedCountry = selectedCode,
                onChange = { code ->
                    data.items.find { search ->
                        search.code == code
                    }?.let {
                        // The selection changes only when the picked code is found in data.items;
                        // an unknown code just closes the sheet. The report reuses the stored
                        // number, so picking a region with calling code 44 while "456" is typed
                        // reports (code, "44", "456").
                        selectedCode = code

                        onChange(
                            code,
                            it.callingCode.toString(),
                            phoneNumber.value
                        )
                    }
                    isRegionsBottomSheetVisible = false
                },
                onDismiss = {
                    isRegionsBottomSheetVisible = false
                },
                onAction = {
                    isRegionsBottomSheetVisible = false
                }
            )
        }
    }
}

@Preview
@Composable
private fun PhoneNumberPreview() {
    // Wraps the sample phone number surface in the app theme so the preview matches the app's
    // look.
    JetBridgeTheme(true) {
        PhoneNumberPreviews.surfacePreview()
    }
}
