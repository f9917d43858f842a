/*
 * Builds the address search text input. It requests focus once when first composed, limits input
 * softly to 200 characters, and shows a street-name error whenever the autocomplete state flags
 * one. The text lives in the caller's TextFieldState, and each change is also forwarded as a
 * String to onAddressSearchChanged. The clear button only calls onTrailingIconClicked, so clearing
 * the text is left to the caller.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputClearText
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import locationres.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AddressSearchField(
    state: OneAddressAutocompleteState,
    onTrailingIconClicked: () -> Unit,
    onAddressSearchChanged: (String) -> Unit,
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier
) {
    // remember keeps the same FocusRequester across recompositions, so the requester attached by
    // focusRequester below is the one that LaunchedEffect targets.
    val focusRequester = remember { FocusRequester() }
    // The 200 formatted into this message matches maxCharacters below, so change both together.
    val maxLengthMessage = stringResource(
        id = R.string.one_address_autocomplete_address_query_max_length,
        200
    )
    // Because the effect is keyed on Unit, it runs once each time the field enters composition and
    // not on every recomposition. This means focus is not requested again as the user types.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    PieTextInput(
        placeholder = stringResource(id = R.string.one_address_autocomplete_full_address_placeholder),
        label = ContentLabel.Invisible(
            contentDescription =
            stringResource(id = R.string.one_address_autocomplete_full_address_placeholder)
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        lengthLimit = CharacterLimit.SoftCharacterLimit(
            maxCharacters = 200,
            overLimitErrorMessage = { maxLengthMessage }
        ),
        clearText = TextInputClearText(
            contentDescription = stringResource(
                id = app.network.R.string.accessibility_clear_text
            ),
            onClick = onTrailingIconClicked
        ),
        modifier = modifier
            .padding(
                start = app.theme3.JetThemeValues.spacings.horizontal,
                top = 0.dp,
                end = app.theme3.JetThemeValues.spacings.horizontal,
                bottom = app.theme3.JetThemeValues.spacings.vertical
            )
            .focusRequester(focusRequester)
            .testTag(tag = "TAG_LOCATION_SEARCH_FIELD"),
        state = if (state.shouldShowStreetNameError) {
            // The error replaces the enabled state only while shouldShowStreetNameError is true.
            // It goes back to Enabled as soon as that flag becomes false.
            ButtonState2.Error(stringResource(R.string.one_address_autocomplete_no_street_name_error))
        } else {
            ButtonState2.Enabled
        },
        textFieldState = textFieldState,
        onValueChange = { text -> onAddressSearchChanged(text) },
    )
}
