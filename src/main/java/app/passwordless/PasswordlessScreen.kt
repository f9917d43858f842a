/*
 * Builds the passwordless sign-in screen in Compose: a scaffold with an app bar that closes the
 * hosting activity, a toast host, and a scrollable column with social buttons, email entry, an
 * optional create-account section and a legal footer. PasswordlessScreen owns the coroutine scope
 * and toast state and hands the view model to PasswordlessLogin. PasswordlessLogin reads the
 * model's state flows and sends user input back to the model's methods. One-off events from
 * model.event come back to PasswordlessScreen, which turns navigation events into onNavigate
 * calls, success into onSuccess, and error events into short toasts.
 */
package app.passwordless

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.linkify.UiText
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import resources.R.dimen as AuthDimenIds
import resources.AuthStringIds
import resources.NavActions
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.rememberPieToastHostState
import com.renvalio.authorization.ui.compose.passwordless.ContinueWithEmail
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessViewModel
import com.renvalio.authorization.ui.compose.passwordless.SocialButtons
import compose.LegalFooter
import solvitia.ObserveAsEvents
import kotlinx.coroutines.launch
import app.theme3.JetThemeValues
import resources.StringResources as ToolbarStringIds

/**
 * Both callbacks default to no-ops, so the screen can be shown with no arguments, as the preview
 * below does; in that case the model comes from Hilt.
 */
@Composable
fun PasswordlessScreen(
    modifier: Modifier = Modifier,
    model: PasswordlessViewModel = hiltViewModel(),
    onNavigate: (Int, Bundle?) -> Unit = { _, _ -> },
    onSuccess: () -> Unit = { },
) {
    val scope = rememberCoroutineScope()
    val toastHost = rememberPieToastHostState()

    // Each toast runs in its own coroutine in the remembered scope, so the plain event callback
    // can trigger it. The scope is cancelled when the screen leaves composition, and any toast
    // still pending is cancelled with it.
    fun showToastError(message: String) {
        scope.launch {
            toastHost.showToast(message, duration = SnackbarDuration.Short)
        }
    }

    // WindowInsets(0) stops the scaffold from adding system-bar insets of its own, so
    // paddingValues only makes room for the top bar and snackbar host.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = JetThemeValues.colors.background,
        contentWindowInsets = WindowInsets(0),
        topBar = { PasswordlessAppBar() },
        snackbarHost = { PasswordlessSnackBarHost(toastHost) }
    ) { paddingValues ->
        PasswordlessLogin(model = model, modifier = Modifier.padding(paddingValues))
    }

    // stringResource is composable, so the messages are resolved here during composition; the
    // event lambda below can then use them without reading resources.
    val fallbackErrorMessage = stringResource(AuthStringIds.passwordless_something_went_wrong)
    // Each key is an error event, and each branch below looks up its message with `!!`. That
    // lookup finds an entry only when the emitted event equals the key built here.
    val authErrorMessages = mapOf(
        FacebookIsNotConnected to stringResource(AuthStringIds.auth_social_facebook_error_login),
        FacebookLoginFailedWithEmailPermissionError to stringResource(AuthStringIds.auth_snackbar_facebook_no_email_error),
        GoogleIsNotConnected to stringResource(AuthStringIds.auth_social_google_error_login),
    )

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.generateSocialLoginDelegates()
    }

    // Only the OtpRequired branch passes arguments, which are built from the event; CreateAccount
    // navigates with a null bundle.
    model.event.ObserveAsEvents { event ->
        when (event) {
            is CreateAccount ->
                onNavigate(NavActions.action_loginFragment_to_createAccountFragment, null)
            is OtpRequired ->
                onNavigate(NavActions.action_loginFragment_to_mfaFragment, event.toArguments())
            is PasswordlessOutcome.SocialLoginSuccess -> onSuccess()
            is PasswordlessOutcome.GenericError -> showToastError(fallbackErrorMessage)
            is FacebookIsNotConnected -> showToastError(authErrorMessages[event]!!)
            is FacebookLoginFailedWithEmailPermissionError -> showToastError(authErrorMessages[event]!!)
            is GoogleIsNotConnected -> showToastError(authErrorMessages[event]!!)
        }
    }
}

@Composable
private fun PasswordlessLogin(
    model: PasswordlessViewModel,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    val maxWidth = dimensionResource(AuthDimenIds.authentication_content_max_width)
    val emailState = rememberSaveable { mutableStateOf("") }
    val uiState by
        model.uiState.collectAsStateWithLifecycle()
    val delegatesState by
        model.socialLoginDelegates.collectAsStateWithLifecycle()
    // The create-account section further down depends on this value.
    val isSeamlessEnabled by
        model.isSeamlessAccountCreationEnabled().collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.contentPadding)
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier =
            Modifier
                .widthIn(max = maxWidth)
                .padding(vertical = JetThemeValues.spacings.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SocialButtons(
                socialLoginDelegates = delegatesState,
                onSocialLoginStarted = model::onSocialLoginStarted,
                initiateSocialLogin = model::initiateSocialLogin,
                state = uiState,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = JetThemeValues.spacings.sectionSpacing,
                        bottom = JetThemeValues.spacings.sectionSpacing,
                    )
            )
            // Each keystroke stores the trimmed text, tells the model the user typed, and clears
            // the model's state, in that order. Focus actions validate the stored email, and the
            // get-code action drops focus before asking for a code.
            ContinueWithEmail(
                state = uiState,
                modifier = Modifier.padding(bottom = JetThemeValues.spacings.sectionSpacing),
                onFocusAction = { model.validateEmail(emailState.value) },
                onEmailInput = { value ->
                    emailState.value = value.trim()
                    model.userTypedEmail()
                    model.clearState()
                },
                onGetCodeClickAction = {
                    focusManager.clearFocus()
                    model.getVerificationCode(emailState.value)
                }
            )

            // The divider and create-account button appear only when the flow reports false, that
            // is, when seamless account creation is off.
            if (isSeamlessEnabled == false) {
                HorizontalDividerWithText(
                    text = UiText.resource(AuthStringIds.auth_login_instructions),
                    modifier =
                    Modifier
                        .padding(vertical = JetThemeValues.spacings.contentPadding)
                        .testTag("create_account_divider_tag"),
                )

                // Focus is cleared before createAccount runs, so the keyboard closes before the
                // model acts on the stored email.
                CreateAccountButton(
                    state = uiState,
                    action = {
                        focusManager.clearFocus()
                        model.createAccount(emailState.value)
                    }
                )
            }
            // The footer gets the model's intent-filter scheme string.
            LegalFooter(
                intentFilterSchemeString = model.getIntentFilterSchemeString(),
                modifier = Modifier.padding(top = JetThemeValues.spacings.sectionSpacing)
            )
        }
    }
}

/**
 * The back action finishes the activity directly instead of going through onNavigate.
 */
@Composable
internal fun PasswordlessAppBar() {
    val context = LocalContext.current
    val backDescription = stringResource(ToolbarStringIds.jet_toolbar_navigation_back_description)
    // Walks the wrapped contexts up to the hosting activity and closes it
    val onBackClick: () -> Unit = onBackClick@{
        // Starts from the composition's context, which may be wrapped several times, for example
        // by a theme wrapper.
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                current.finish()
                // Returning here stops the walk right after the first activity found is finished.
                return@onBackClick
            }
            current = current.baseContext
        }
        // Reached when the chain ends at a context that is not a ContextWrapper without meeting an
        // activity. The back click then throws instead of doing nothing.
        throw IllegalStateException("Expected an activity context but instead found: $current")
    }
    // The pinned scroll behavior keeps the bar in place while the content scrolls. WindowInsets(0)
    // matches the scaffold, so no system insets are added here either.
    PieAppBar(
        CardAction2.BackAction(AccessibleAction(backDescription, onBackClick)),
        TopBarContent.AppBarContent.RegularTitle(stringResource(AuthStringIds.login_or_signup)),
        Modifier.testTag("tool_bar_tag"),
        scrollBehavior = AppBarScrollBehavior.pinned(),
        windowInsets = WindowInsets(0),
    )
}

@Composable
fun PasswordlessSnackBarHost(hostState: PieToastHostState) {
    // The test tag and bottom padding apply to the whole host, which sits in the scaffold's
    // snackbar slot.
    PieToastHost(
        hostState,
        Modifier
            .padding(bottom = JetThemeValues.spacings.medium)
            .testTag("toast_tag"),
    )
}

/**
 * Relies on PasswordlessScreen's default arguments, so the model comes from hiltViewModel().
 */
@Composable
private fun PasswordlessScreenPreview() {
    JetBridgeTheme(true) {
        PasswordlessScreen()
    }
}
