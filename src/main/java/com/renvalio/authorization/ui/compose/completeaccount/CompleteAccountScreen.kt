/*
 * Builds the complete-account screen in Compose: a scaffold holding a back app bar, a scrollable
 * account form and a toast host. Data flows one way: the view model's uiState is collected and
 * passed down into the form, and every field change, focus loss, consent toggle and submit goes
 * back up as a method reference on the view model. One-off events from the view model are handled
 * apart from that state: the finish event calls onFinished, and both error events show an error
 * toast. The toasts use a toast host state and a coroutine scope that are shared by the scaffold
 * and the event handler.
 */
package com.renvalio.authorization.ui.compose.completeaccount

import app.ui.AccessibleAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import authentication.R.dimen as AuthenticationDimens
import authorization.R.string as AuthorizationStrings
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.CloseIconType
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.rememberPieToastHostState
import app.authorization.completeaccount.CompleteAccountScreenSingletons
import app.authorization.completeaccount.UiState
import solvitia.ObserveAsEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toolbar.R.string as CommonStrings
import app.theme3.JetThemeValues

/**
 * Entry composable. The view model defaults to a Hilt-provided instance, and both callbacks
 * default to no-ops, so callers can leave out what they don't need.
 */
@Composable
internal fun CompleteAccountScreen(
    modifier: Modifier = Modifier,
    model: CompleteAccountViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onFinished: () -> Unit = {}
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so the
    // form shows the latest state after the app returns to the foreground.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The same host state is passed to the snackbar slot and to the event handler, so the toasts
    // that events show appear in this scaffold's host.
    val toastHostState = rememberPieToastHostState()
    val coroutineScope = rememberCoroutineScope()

    // The key is Unit, which never changes, so the screen view is tracked once each time the
    // screen enters composition and not on every recomposition.
    LaunchedEffect(Unit) {
        model.trackScreenView()
    }

    // Zero content insets are used here and in the app bar, so this screen adds no system-bar
    // padding of its own.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { CompleteAccountAppBar(onBackClick = onBackClick) },
        snackbarHost = { CompleteAccountSnackBarHost(hostState = toastHostState) },
        containerColor = JetThemeValues.colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        CompleteAccountScreenContent(
            uiState = uiState,
            modifier = Modifier.padding(paddingValues),
            onFirstNameChanged = model::onFirstNameChanged,
            onLastNameChanged = model::onLastNameChanged,
            onPhoneNumberChanged = model::onPhoneNumberChanged,
            onFirstNameFocusLost = model::onFirstNameFocusLost,
            onLastNameFocusLost = model::onLastNameFocusLost,
            onPhoneNumberFocusLost = model::onPhoneNumberFocusLost,
            onMarketingConsentChanged = model::onMarketingConsentChanged,
            onSubmitForm = model::onSubmitForm
        )
    }

    // stringResource is composable and can't be called inside the event lambda, so both messages
    // are resolved here during composition and captured by the handler.
    val somethingWentWrongText = stringResource(AuthorizationStrings.passwordless_something_went_wrong)
    val unrecoverableErrorMessage =
        stringResource(AuthorizationStrings.complete_account_unrecoverable_error_message)

    ObserveAsEvents(model.event) { event ->
        when (event) {
            // Navigation away is left to the caller through onFinished, so the screen holds no
            // navigation state.
            CompleteAccountEvent.FinishCompleteAccountFlow -> {
                onFinished()
            }

            // A GenericError and an UnrecoverableGenericError differ only in their message text:
            // both show an error toast and neither navigates or changes the form.
            CompleteAccountEvent.GenericError -> {
                coroutineScope.showToastError(
                    hostState = toastHostState,
                    toastMessage = somethingWentWrongText
                )
            }

            CompleteAccountEvent.UnrecoverableGenericError -> {
                coroutineScope.showToastError(
                    hostState = toastHostState,
                    toastMessage = unrecoverableErrorMessage
                )
            }
        }
    }
}

/**
 * Pinned scroll behavior keeps the bar fixed while the form below it scrolls.
 */
@Composable
private fun CompleteAccountAppBar(onBackClick: () -> Unit) {
    PieAppBar(
        navigationAction = CardAction2.BackAction(
            action = AccessibleAction(
                label = stringResource(
                    CommonStrings.jet_toolbar_navigation_back_description
                ),
                onClick = onBackClick
            )
        ),
        content = AppBarContent.RegularTitle(
            title = stringResource(
                AuthorizationStrings.complete_account
            )
        ),
        scrollBehavior = AppBarScrollBehavior.pinned(),
        windowInsets = WindowInsets(0, 0, 0, 0)
    )
}

/**
 * This is the stateless part of the screen, taking only state and callbacks. Every callback
 * defaults to a no-op, so a preview or test can render it with just a UiState.
 */
@Composable
@Suppress("LongParameterList")
internal fun CompleteAccountScreenContent(
    uiState: UiState,
    modifier: Modifier = Modifier,
    onFirstNameChanged: (String) -> Unit = {},
    onLastNameChanged: (String) -> Unit = {},
    onPhoneNumberChanged: (String, String, String) -> Unit = { _, _, _ -> },
    onFirstNameFocusLost: () -> Unit = {},
    onLastNameFocusLost: () -> Unit = {},
    onPhoneNumberFocusLost: () -> Unit = {},
    onMarketingConsentChanged: (Boolean) -> Unit = {},
    onSubmitForm: () -> Unit = {}
) {
    val scrollState = rememberScrollState()
    // The Box fills the width and scrolls. Its content is aligned to the top center, so on wide
    // screens the width-capped column stays centered instead of stretching.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.screenPadding)
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter
    ) {
        // The width cap comes from a shared authentication dimension, so this form keeps the same
        // maximum width as that dimension's other users.
        Column(
            modifier = Modifier
                .widthIn(max = dimensionResource(AuthenticationDimens.authentication_content_max_width))
                .padding(vertical = JetThemeValues.spacings.contentVertical),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The test tag lets UI tests find the whole form. Each screen callback is passed
            // straight through to the form without change.
            AccountInformationForm(
                uiState = uiState,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("account_information_form"),
                onFirstNameChange = onFirstNameChanged,
                onFirstNameFocusLost = onFirstNameFocusLost,
                onLastNameChange = onLastNameChanged,
                onLastNameFocusLost = onLastNameFocusLost,
                onPhoneNumberChange = onPhoneNumberChanged,
                onPhoneNumberFocusLost = onPhoneNumberFocusLost,
                onMarketingConsentChange = onMarketingConsentChanged,
                onMarketingCheckboxFocus = onSubmitForm
            )
        }
    }
}

@Preview
@Composable
private fun CompleteAccountScreenPreview() {
    // The preview's content comes from a shared singleton lambda, so it shows whatever that lambda
    // draws, not this file's composables.
    JetBridgeTheme(true, content = CompleteAccountScreenSingletons.surfaceLambda)
}

@Composable
internal fun CompleteAccountSnackBarHost(hostState: PieToastHostState) {
    // The bottom padding lifts toasts off the screen edge. The tag lets tests find the toast host.
    PieToastHost(
        hostState = hostState,
        modifier = Modifier
            .padding(bottom = JetThemeValues.spacings.toastHostBottom)
            .testTag("toast_tag")
    )
}

/**
 * The toast is shown inside launch on the scope from rememberCoroutineScope. That call runs in its
 * own coroutine, and the coroutine is cancelled when the screen leaves composition.
 */
private fun CoroutineScope.showToastError(
    hostState: PieToastHostState,
    toastMessage: String
) {
    launch {
        // With indefinite duration and a close icon, the error stays on screen until the user
        // dismisses it.
        hostState.showToast(
            message = toastMessage,
            toastDismissIcon = CloseIconType.CloseIcon(
                contentDescription = "toast_message_close_icon"
            ),
            variant = Severity.SeverityFull.Error,
            duration = SnackbarDuration.Indefinite,
        )
    }
}
