/*
 * Renders the search field used to filter sub payment methods, plus a preview of it.
 * SubPaymentMethodSearchView keeps no state of its own: the query comes in as userQueryInput, each
 * edit goes back out through onTextChanged, and the clear action calls onTrailingIconClicked. The
 * Done key clears focus through the FocusManager the caller passes in, so the caller decides which
 * focus manager is affected.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import strings.PaymentStrings
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormAction
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputClearText
import com.privomex.pie2.components.TextInputSize
import com.privomex.pie2.components.painterRes

/**
 * Preview inside JetBridgeTheme with its flag set to true, using an empty query, the current
 * LocalFocusManager and callbacks that do nothing, so edits made in the preview reach no state
 * outside the field.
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
 * userQueryInput is passed only as initialText, and onValueChange hands each new text straight to
 * onTextChanged. The caller's modifier comes before the test tag, which tests use to find the
 * field. One search string resource supplies the invisible label, the clear button's content
 * description and the placeholder.
 */
@Composable
fun SubPaymentMethodSearchView(
    userQueryInput: String,
    focusManager: FocusManager,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onTrailingIconClicked: () -> Unit,
) {
    // the running text input of the design system (PieTextInput) keeps the query itself; it
    // starts from userQueryInput, reports every edit through onTextChanged, and its clear action
    // empties the field before onTrailingIconClicked runs.
    PieTextInput(
        label = ContentLabel.Invisible(stringResource(PaymentStrings.payment_options_search)),
        onValueChange = { text ->
            onTextChanged(text)
        },
        modifier =
            modifier
                .testTag("SEARCH_BANK_CHOICES_TEXT_FIELD_TAG"),
        clearText = TextInputClearText(
            contentDescription = stringResource(PaymentStrings.payment_options_search),
            onClick = onTrailingIconClicked,
        ),
        initialText = userQueryInput,
        onKeyboardAction = {
            focusManager.clearFocus()
        },
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
        leadingContent = FormAction.Icon(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_functionality_search))),
        placeholder = stringResource(PaymentStrings.payment_options_search),
        size = TextInputSize.Medium,
    )
}
