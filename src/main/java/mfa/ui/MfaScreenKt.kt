/*
 * Renders a one-time-code verification screen inside a Scaffold and feeds the view model's results
 * back into the UI. MfaScreen holds the typed code and the inline error as hoisted state, shows
 * either the entry form or a spinner depending on model.uiStateData, and sends a submitted code to
 * model.login. One-off results arrive on model.uiEvent and go through handleAuthState, which sets
 * an inline field error, shows an error toast, calls onFinish, or navigates with a Bundle through
 * onNavigate. Typed text is normalised by otpInputTransformation before it reaches the code state,
 * and screen-view analytics are tracked on every ON_START.
 */
package mfa.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.allCaps
import androidx.compose.foundation.text.input.byValue
import androidx.compose.foundation.text.input.then
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import authentication.R as AuthenticationR
import authorization.R
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity.SeverityFull
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieToastHostState
import com.renvalio.authorization.ui.fragments.mfa.MfaEvent
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.NavigationStep
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpRequiredExtra
import com.renvalio.authorization.ui.fragments.mfa.viewmodel.MfaViewModel
import analytics.accounts.events.VerificationChannel
import app.theme3.JetThemeValues as AppColorScheme
import app.livedata.SingleEvent
import app.text2.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.auth.model.AuthNavigation
import app.theme.JetBridgeTheme
import toolbar.R as ToolbarR
import app.ui.AccessibleAction
import androidx.compose.foundation.text.input.maxLength

/**
 * Top bar with a back action wired to onBack; zero window insets are passed so the bar adds no
 * inset padding of its own, while the Scaffold's contentWindowInsets are set to the status bars.
 */
@Composable
private fun MfaAppBar(onBack: () -> Unit) {
    PieAppBar(
        navigationAction = CardAction2.BackAction(
            AccessibleAction(
                label = stringResource(ToolbarR.string.jet_toolbar_navigation_back_description),
                onClick = onBack,
            ),
        ),
        content = AppBarContent.RegularTitle(stringResource(R.string.auth_title_fragment_mfa)),
        modifier = Modifier
            .testTag("MFA_APP_BAR"),
        windowInsets = WindowInsets(0, 0, 0, 0),
    )
}

/**
 * Entry point for the screen; mfaData supplies the target, token, marketing choice and origin that
 * are forwarded to login, to analytics and to navigation.
 */
@Composable
internal fun MfaScreen(
    mfaData: MfaData,
    modifier: Modifier = Modifier,
    model: MfaViewModel = hiltViewModel(),
    onBack: () -> Unit = { },
    onNavigate: (destinationId: Int, args: Bundle?) -> Unit = { _, _ -> },
    onFinish: () -> Unit = { },
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Captured during composition so the uiEvent observer, which runs outside composition, can
    // still resolve string ids with getString.
    val resources = LocalResources.current

    val snackbarHostState = rememberPieToastHostState()
    val scope = rememberCoroutineScope()

    // Destructured into value and setter; the setter is handed to the form and to handleAuthState
    // so both write the same saveable state, which survives configuration changes along with the
    // typed code.
    val (inlineError, onInlineErrorChange) = rememberSaveable { mutableStateOf<MfaErrorReason?>(null) }
    val (code, onCodeChange) = rememberSaveable { mutableStateOf("") }

    Scaffold(
        topBar = {
            MfaAppBar(onBack = onBack)
        },
        snackbarHost = {
            PieToastHost(hostState = snackbarHostState)
        },
        containerColor = AppColorScheme.colors.primary,
        contentWindowInsets = WindowInsets.statusBars,
        modifier = modifier
            .fillMaxWidth()
            .testTag("MFA_SCREEN"),
    ) { paddingValues ->
        val uiState = model.uiStateData.observeAsState(AuthNavigation.AuthNavigationBack).value

        // observeAsState starts from AuthNavigationBack, so the form is shown until uiStateData
        // emits something else.
        when (uiState) {
            AuthNavigation.AuthNavigationBack -> {
                MfaScreenContent(
                    code = code,
                    mfaTarget = mfaData.mfaTarget,
                    inlineError = inlineError,
                    onInlineErrorChange = onInlineErrorChange,
                    onCodeChange = onCodeChange,
                    onNavigate = onNavigate,
                    onSubmit = {
                        model.login(
                            emailAddress = mfaData.mfaTarget,
                            token = mfaData.mfaToken,
                            otp = it,
                            isOptedInToMarketing = mfaData.isOptedInToMarketing,
                            mfaRequestOrigin = mfaData.mfaRequestOrigin,
                        )
                    },
                    modifier = Modifier.padding(paddingValues),
                )
            }
            AuthNavigation.AuthNavigationForward -> {
                // Called during composition, so it runs on each recomposition while the state
                // stays AuthNavigationForward, not just once.
                KeyboardUtils.hideKeyboard(LocalView.current)
                MfaScreenLoading(
                    modifier = Modifier.padding(paddingValues),
                )
            }
        }
    }

    // Registers the LiveData observer once per lifecycleOwner; because the observer is bound to
    // that owner, LiveData delivers events only while it is active and drops the observer when it
    // is destroyed.
    LaunchedEffect(lifecycleOwner) {
        model.uiEvent.observe(
            lifecycleOwner,
            Observer {
                handleAuthState(
                    state = it,
                    data = mfaData,
                    onFinish = onFinish,
                    onNavigate = onNavigate,
                    updateInlineError = onInlineErrorChange,
                    showErrorToast = { textResId ->
                        showErrorToast(
                            hostState = snackbarHostState,
                            scope = scope,
                            message = resources.getString(textResId),
                        )
                    },
                )
            },
        )
    }

    // Runs on every ON_START, so returning to the screen from the background tracks the screen
    // view again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.track(MfaEvent.ScreenView)

        // Only the PASSWORDLESS origin gets the extra passwordless event, always tagged with the
        // EMAIL channel.
        if (mfaData.mfaRequestOrigin == MfaOrigin.PASSWORDLESS) {
            model.track(MfaEvent.PasswordlessScreenView(VerificationChannel.EMAIL))
        }
    }
}

/**
 * Stateless form; everything it shows comes from parameters, and every change is reported through
 * the callbacks.
 */
@Composable
private fun MfaScreenContent(
    code: String,
    mfaTarget: String,
    inlineError: MfaErrorReason?,
    onInlineErrorChange: (MfaErrorReason?) -> Unit,
    onCodeChange: (String) -> Unit,
    onNavigate: (Int, Bundle?) -> Unit,
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blank means empty or whitespace only; the same check gates both the Continue button and the
    // keyboard Go action, so the two submit paths agree.
    fun isCodeValid() = code.isNotBlank()

    fun submit() {
        if (isCodeValid()) {
            onSubmit(code)
        }
    }

    val scrollState = rememberScrollState()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = AppColorScheme.spacings.large)
                .widthIn(max = dimensionResource(AuthenticationR.dimen.authentication_content_max_width))
                .testTag("MFA_SCREEN_CONTENT"),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MfaInstructionsNotification(
                emailAddress = mfaTarget,
                modifier = Modifier
                    .padding(top = AppColorScheme.spacings.medium)
                    .testTag("MFA_INSTRUCTIONS_NOTIFICATION"),
            )

            // Editing the text clears any inline error immediately, so an error from the last
            // attempt does not stay on a code the user has since changed.
            PieTextInput(
                initialText = code,
                onValueChange = {
                    onCodeChange(it)

                    onInlineErrorChange(null)
                },
                label = ContentLabel.FormLabel(
                    FormLabelData(
                        text = stringResource(R.string.auth_mfa_one_time_password),
                    ),
                ),
                placeholder = stringResource(R.string.auth_mfa_code_edittext_hint),
                modifier = Modifier
                    .padding(top = AppColorScheme.spacings.medium)
                    .testTag("MFA_OTP_CODE_TEXT_INPUT"),
                state = if (inlineError != null) ButtonState2.Error(inlineError.message) else ButtonState2.Enabled,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                onKeyboardAction = { submit() },
                inputTransformation = otpInputTransformation(),
            )

            PieButton(
                label = stringResource(R.string.auth_continue),
                onClick = ::submit,
                size = ComponentSize2.SmallExpressive,
                width = WidthMode.Fluid,
                variant = ButtonVariant2.Primary,
                toggleState = LoadableToggleState.fromEnabled(isCodeValid()),
                modifier = Modifier
                    .padding(top = AppColorScheme.spacings.large)
                    .testTag("MFA_SUBMIT_BUTTON"),
            )

            // Help opens a separate screen with the same target, whatever state the form is in.
            PieButton(
                label = stringResource(R.string.auth_mfa_help_title),
                modifier = Modifier
                    .padding(vertical = AppColorScheme.spacings.large)
                    .testTag("MFA_NEED_HELP_BUTTON"),
                size = ComponentSize2.SmallExpressive,
                width = WidthMode.Fluid,
                variant = ButtonVariant2.Ghost,
                onClick = {
                    navigateToMfaHelp(mfaTarget, onNavigate)
                },
            )
        }
    }
}

/**
 * The preview parameter provider renders the form once for each reason it yields, so each error
 * message can be checked against the filled-in code.
 */
@Preview(showBackground = true)
@Composable
private fun MfaScreenContentPreview(
    @PreviewParameter(MfaErrorReasonPreviewProvider::class) reason: MfaErrorReason?,
) {
    JetBridgeTheme(userInfo = true) {
        MfaScreenContent(
            code = "12345",
            mfaTarget = "foodie@mail.example",
            inlineError = reason,
            onInlineErrorChange = {},
            onCodeChange = {},
            onNavigate = { _, _ -> },
            onSubmit = {},
        )
    }
}

/**
 * Centered large spinner shown while uiStateData is AuthNavigationForward; it is public so other
 * screens can reuse it.
 */
@Composable
fun MfaScreenLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        PieSpinner(
            size = SpinnerSize.Large,
            variant = ThirdPartyButtonVariant.Brand,
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MfaScreenLoadingPreview() {
    JetBridgeTheme(userInfo = true) {
        MfaScreenLoading(
            modifier = Modifier,
        )
    }
}

/**
 * Acts only when getContentIfNotHandled returns content, so an event that was already consumed and
 * is delivered again to the observer is ignored.
 */
private fun handleAuthState(
    state: SingleEvent<NavigationStep>,
    data: MfaData,
    onFinish: () -> Unit,
    onNavigate: (Int, Bundle?) -> Unit,
    updateInlineError: (MfaErrorReason?) -> Unit,
    showErrorToast: (resId: Int) -> Unit,
) {
    state.getContentIfNotHandled()?.let {
        when (it) {
            is NavigationStep.Retry -> onFinish()
            is NavigationStep.Dismiss -> updateInlineError(MfaErrorReason.EXPIRED)
            is NavigationStep.Finish -> updateInlineError(MfaErrorReason.INVALID)
            is NavigationStep.Close -> updateInlineError(MfaErrorReason.TOO_MANY_ATTEMPTS)
            is NavigationStep.Cancel -> {
                // The same Cancel step is reported in two ways: a passwordless login gets the
                // generic error toast and no field error, while any other origin marks the field
                // with the GENERIC reason.
                if (data.mfaRequestOrigin == MfaOrigin.PASSWORDLESS) {
                    showErrorToast(R.string.mfa_generic_error)
                } else {
                    updateInlineError(MfaErrorReason.GENERIC)
                }
            }
            is NavigationStep.Done -> showErrorToast(R.string.auth_mfa_verification_network_error)
            is NavigationStep.NavigateToCompleteAccountStep -> {
                // The access token carried by the step and the original target are passed on
                // together to the complete-account screen.
                navigateToCompleteAccount(
                    completeAccountAccessToken = it.completeAccountAccessToken,
                    mfaTarget = data.mfaTarget,
                    onNavigate = onNavigate,
                )
            }
        }
    }
}

/**
 * Launches in the composition's coroutine scope because the LiveData observer that calls this is
 * not a suspending context; the coroutine is cancelled when that scope leaves composition.
 */
private fun showErrorToast(
    hostState: PieToastHostState,
    scope: CoroutineScope,
    message: String,
) {
    scope.launch {
        hostState.showToast(
            message = message,
            variant = SeverityFull.Error,
            duration = SnackbarDuration.Long,
            modifier = Modifier.testTag("MFA_ERROR_TOAST"),
        )
    }
}

private val MfaErrorReason.message: String
    /**
     * Used as an expression with no else branch, so adding a new MfaErrorReason value fails
     * compilation here until it is given a message.
     */
    @Composable
    get() =
        when (this) {
            MfaErrorReason.GENERIC ->
                stringResource(R.string.auth_mfa_verification_form_field_error)
            MfaErrorReason.EXPIRED ->
                stringResource(R.string.mfa_code_expired)
            MfaErrorReason.INVALID ->
                stringResource(R.string.mfa_code_invalid)
            MfaErrorReason.TOO_MANY_ATTEMPTS ->
                stringResource(R.string.passwordless_too_many_attempts)
        }

/**
 * Order matters: whitespace is removed first and the text is upper-cased with the current locale,
 * so " ab 12" becomes "AB12"; maxLength runs last, so the 10-character limit applies to text that
 * no longer contains whitespace.
 */
private fun otpInputTransformation(): InputTransformation =
    InputTransformation
        .removeWhitespace()
        .then(InputTransformation.allCaps(Locale.current))
        .then(InputTransformation.maxLength(10))

/**
 * byValue chains onto the receiver, so the receiver's own transformation runs first; here the
 * receiver is the InputTransformation companion.
 */
private fun InputTransformation.removeWhitespace(): InputTransformation {
    // Character.isWhitespace does not match non-breaking spaces, so they are listed separately.
    val nonBreakingSpaces = listOf('\u00A0', '\u2007', '\u202F')
    // The current text is ignored, and the returned value replaces the proposed text, so pasted
    // "12 34" becomes "1234".
    return byValue { _, proposed ->
        proposed.filterNot { Character.isWhitespace(it) || it in nonBreakingSpaces }
    }
}

/**
 * onNavigate receives the action id and a Bundle whose string keys are used exactly as written
 * here, so renaming a key changes what the destination finds under it.
 */
private fun navigateToCompleteAccount(
    completeAccountAccessToken: String,
    mfaTarget: String,
    onNavigate: (Int, Bundle?) -> Unit,
) {
    onNavigate(
        R.id.action_mfaFragment_to_completeAccountFragment,
        Bundle().apply {
            putString("EXTRA_COMPLETE_ACCOUNT_ACCESS_TOKEN", completeAccountAccessToken)
            putString("EXTRA_COMPLETE_ACCOUNT_EMAIL_ADDRESS", mfaTarget)
        },
    )
}

private fun navigateToMfaHelp(
    mfaTarget: String,
    onNavigate: (Int, Bundle?) -> Unit,
) {
    // putParcelable requires MfaHelpRequiredExtra to be Parcelable; only the target is passed, not
    // the token or the typed code.
    onNavigate(
        R.id.action_mfaFragment_to_mfaHelpFragment,
        Bundle().apply {
            putParcelable("MFA_HELP_REQUIRED_EXTRA", MfaHelpRequiredExtra(mfaTarget))
        },
    )
}
