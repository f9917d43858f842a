/*
 * Renders the email step of passwordless login: an email field and a get-code button, both styled
 * from a PasswordlessState. The field keeps its own text in remembered TextFieldState, and every
 * change is forwarded to onEmailInput, so the state parameter never writes the text back. Loss of
 * focus, the IME Go key and a button tap each reach the caller through small private helpers. The
 * IME key and the button share clearFocusAndInvoke, which always clears focus, then runs
 * onFocusAction, then onGetCodeClickAction. Each callback defaults to a no-op, so the preview can
 * call the composable with a state alone.
 */
package com.renvalio.authorization.ui.compose.passwordless

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import resources.AuthStringIds
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.WidthMode
import com.renvalio.utilities.text.asString
import app.theme3.JetThemeValues

/**
 * Callers pass the state and up to three callbacks. Every callback has a do-nothing default
 * declared further down in this file.
 */
@Composable
fun ContinueWithEmail(
    state: PasswordlessState,
    modifier: Modifier = Modifier,
    onFocusAction: () -> Unit = ::emptyAction,
    onEmailInput: (String) -> Unit = ::ignoreEmailChange,
    onGetCodeClickAction: () -> Unit = ::ignoreAction,
) {
    // This holds the typed email and survives recomposition. PasswordlessState is never copied
    // into it, so a state change does not reset what the user typed.
    val emailInputState =
        rememberTextFieldState()
    // This is remembered so the same source is handed to PieTextInput on every recomposition
    // rather than a new one each time.
    val emailInteractionSource = remember {
        MutableInteractionSource()
    }
    // This is remembered and attached to the field through focusRequester. Nothing in this
    // function asks for focus through it.
    val emailFocusRequester = remember { FocusRequester() }
    // This is read during composition because the click and IME lambdas run later, outside
    // composition, where CompositionLocal values cannot be read.
    val localFocusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An Error state shows its message under the field. Any login step in progress disables typing
        // so the email can't change mid-request.
        PieTextInput(
            label = ContentLabel.FormLabel(
                data = FormLabelData(stringResource(AuthStringIds.auth_login_label_login_with_email)),
            ),
            textFieldState = emailInputState,
            onValueChange = {
                onEmailChanged(email = it, onInputChanged = onEmailInput)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(emailFocusRequester)
                .onFocusChanged { focusState ->
                    onFocusChanged(onFocusAction, focusState)
                }
                .semantics(mergeDescendants = false) {
                    // The field is tagged as an email address, which lets autofill offer saved
                    // addresses for it.
                    setEmailContentType()
                }
                .testTag("email_input"),
            state = when (state) {
                is PasswordlessState.Error -> ButtonState2.Error(state.errorMessage.asString())
                is PasswordlessState.LoginStep -> ButtonState2.Disabled
                else -> ButtonState2.Enabled
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Go,
            ),
            interactionSource = emailInteractionSource,
            onKeyboardAction = {
                onImeAction(
                    localFocusManager,
                    onFocusAction,
                    onGetCodeClickAction,
                    keyboardAction = it,
                )
            },
        )

        // The code request's own step must be matched before any other step because it is a subtype
        // and the first matching branch wins. Otherwise the spinner would never show.
        PieButton(
            label = stringResource(AuthStringIds.get_verification_code_cta_label),
            onClick = {
                onGetCodeClick(
                    localFocusManager,
                    onFocusAction,
                    onGetCodeClickAction,
                )
            },
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = JetThemeValues.spacings.medium)
                .testTag("get_code_button"),
            size = ComponentSize2.SmallExpressive,
            toggleState = when (state) {
                is PasswordlessState.LoginStep.VerificationCode -> LoadableToggleState.Loading()
                is PasswordlessState.LoginStep -> LoadableToggleState.Disabled
                else -> LoadableToggleState.Enabled
            },
            width = WidthMode.Fluid,
        )
    }
}

/**
 * The preview renders the Content state, so both the field and the button show as enabled.
 */
@Composable
private fun ContinueWithEmailPreview() {
    JetBridgeTheme(
        true,
        content = ContinueWithEmailComposables.surfaceLambda,
    )
}

/**
 * This is the no-op default for onFocusAction. The two functions below are the defaults for the
 * other callbacks.
 */
private fun emptyAction() {
}

private fun ignoreEmailChange(email: String) {
}

private fun ignoreAction() {
}

// Runs the action once the email input loses focus.
private fun onFocusChanged(
    onFocusAction: () -> Unit,
    focusState: FocusState,
) {
    // Every focus change whose new state is unfocused triggers the action, and gaining focus is
    // ignored.
    if (!focusState.isFocused) {
        onFocusAction()
    }
}

/**
 * This sets the autofill content type on the semantics node that the field's semantics block
 * builds.
 */
private fun SemanticsPropertyReceiver.setEmailContentType() {
    contentType = ContentType.EmailAddress
}

/**
 * The IME Go key follows exactly the same path as a tap on the get-code button.
 */
private fun onImeAction(
    localFocusManager: FocusManager,
    onFocusAction: () -> Unit,
    onGetCodeClickAction: () -> Unit,
    keyboardAction: () -> Unit,
) {
    clearFocusAndInvoke(localFocusManager, onFocusAction, onGetCodeClickAction)
}

/**
 * Each new value is passed on as it is, with no trimming or checks, so an empty string is
 * forwarded too.
 */
private fun onEmailChanged(
    email: String,
    onInputChanged: (String) -> Unit,
) {
    onInputChanged(email)
}

private fun onGetCodeClick(
    localFocusManager: FocusManager,
    onFocusAction: () -> Unit,
    onGetCodeClickAction: () -> Unit,
) {
    clearFocusAndInvoke(localFocusManager, onFocusAction, onGetCodeClickAction)
}

/**
 * The order is fixed: focus is cleared first, then the caller's focus handling runs, and only then
 * is the code requested. This way any focus-driven work, such as checking the email, happens
 * before the request.
 */
private fun clearFocusAndInvoke(
    localFocusManager: FocusManager,
    onFocusAction: () -> Unit,
    onGetCodeClickAction: () -> Unit,
) {
    // The field is made to lose focus before either callback runs.
    localFocusManager.clearFocus()
    onFocusAction()
    onGetCodeClickAction()
}
