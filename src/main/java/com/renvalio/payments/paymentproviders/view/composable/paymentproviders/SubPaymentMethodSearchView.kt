package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import strings.PaymentStrings
import textfield.JetTextFieldWithShape
import textfield.TextFieldDefaults
import textfield.TextFieldSize

/**
 * Starts with an empty query, so the preview shows no clear icon.
 */
@Preview(showBackground = false, showSystemUi = false)
@Composable
fun PaymentsChoicesSearchViewPreview() {
    JetBridgeTheme(true) {
        SubPaymentMethodSearchView(
            userQueryInput = "",
            focusManager = LocalFocusManager.current,
            onTextChanged = {},
            onTrailingIconClicked = {},
        )
    }
}

/**
 * Search field for sub payment methods; reports every edit through onTextChanged and lets the
 * caller react to the clear icon separately.
 */
@Composable
fun SubPaymentMethodSearchView(
    userQueryInput: String,
    focusManager: FocusManager,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onTrailingIconClicked: () -> Unit,
) {
    // remember has no key, so userQueryInput only seeds the first value and later changes to it do
    // not reset the field. TextFieldValue keeps the cursor and selection between edits.
    var query by remember {
        mutableStateOf(TextFieldValue(userQueryInput))
    }
    val shape = JetThemeValues.shapes.inputShape()

    // Clearing through the trailing icon empties the local text without calling onTextChanged;
    // only onTrailingIconClicked is told.
    JetTextFieldWithShape(
        value = query,
        onValueChanged = {
            query = it
            onTextChanged(query.text)
        },
        shape = shape,
        modifier =
            modifier
                .testTag("SEARCH_BANK_CHOICES_TEXT_FIELD_TAG"),
        fontFamily = JetThemeValues.typography.inputText(),
        placeholder = stringResource(PaymentStrings.payment_options_search),
        leadingIcon = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_search),
        onTrailingIconClick = {
            query = query.copy(text = "")
            onTrailingIconClicked()
        },
        trailingIcon =
            if (query.text.isNotEmpty()) {
                // The clear icon appears only while the query has text.
                ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_close_circle)
            } else {
                null
            },
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
        keyboardActions =
            KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                },
            ),
        textFieldColors =
            TextFieldDefaults.outlinedPie2TextFieldColors(
                containerColor = JetThemeValues.colors.fieldContainer(),
                cursorColor = JetThemeValues.colors.fieldCursor(),
                labelColor = JetThemeValues.colors.fieldLabel(),
            ),
        textFieldSize = TextFieldSize.MEDIUM,
    )
}
