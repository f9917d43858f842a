/*
 * Builds the account deletion flow in Compose. A NavHost starts on a landing screen and replaces
 * it with a success screen when the view model's event stream says to. The landing screen pairs a
 * stateful wrapper, which reads the Hilt view model's LiveData, with a stateless inner composable
 * that takes state and callbacks, so the previews can drive it directly. One-shot events pass
 * through handleDeleteAccountEvent, which either navigates or asks the inner screen to show an
 * indefinite error toast. The success screen reads a StateFlow the same way and closes through the
 * back dispatcher.
 */
package deleteaccount.compose

import app.ui.AccessibleAction
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import androidx.window.core.layout.WindowWidthSizeClass
import authentication.R as AuthenticationR
import authorization.R
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieToastHostState
import com.renvalio.authorization.ui.fragments.deleteaccount.compose.NavigationRoute
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountSuccessViewModel
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountViewModel
import com.renvalio.utilities.compose.SetTranslucentStatusBar
import design.R as DesignR
import app.livedata.SingleEvent
import kotlinx.coroutines.launch
import uistate.DeleteAccountSuccessUiState
import app.theme3.JetThemeValues
import auth.password.reset.ResetPasswordPhase
import app.state.LoadState
import app.auth.model.AuthResult

/**
 * Hosts both screens inside one theme and NavHost, so navigating between them swaps only the
 * NavHost content while the theme and window size class stay shared.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun DeleteAccountTopLevel(modifier: Modifier = Modifier) {
    // calculateWindowSizeClass needs the hosting Activity, and the !! throws if this is composed
    // where LocalActivity has none.
    val windowSizeClass = calculateWindowSizeClass(LocalActivity.current!!)
    // Remembered, so the back stack survives recomposition and the landing screen's navigate
    // callback always targets the same controller.
    val navController = rememberNavController()

    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        Surface(modifier.fillMaxSize()) {
            NavHost(
                navController = navController,
                startDestination = NavigationRoute.Landing,
                modifier = Modifier.fillMaxSize()
            ) {
                composable<NavigationRoute.Landing> {
                    InternalDeleteAccountLandingScreen(
                        navigateToSuccessScreen = {
                            navController.navigate(
                                NavigationRoute.Success,
                                navOptions { popUpTo<NavigationRoute.Landing> { inclusive = true } }
                            )
                        }
                    )
                }
                composable<NavigationRoute.Success> {
                    InternalDeleteAccountSuccessScreen()
                }
            }
        }
    }
}

/**
 * Stateful wrapper that connects the Hilt-provided DeleteAccountViewModel to the stateless landing
 * layout, passing view model methods as callbacks and wiring its uiEvent LiveData into
 * observeEvents.
 */
@Composable
fun InternalDeleteAccountLandingScreen(
    navigateToSuccessScreen: () -> Unit,
    model: DeleteAccountViewModel = hiltViewModel()
) {
    // observeAsState yields null until the LiveData emits, so the let below draws nothing until
    // the view model has published a first AuthResult.
    val deleteAccountUiState by model.uiStateData.observeAsState()

    deleteAccountUiState?.let {
        InnerDeleteAccountLandingScreen(
            deleteAccountState = it,
            logEvent = model::logEvent,
            deleteAccountButtonClicked = model::deleteAccount,
            observeEvents = { owner, showGenericError ->
                model.uiEvent.observe(owner) { event ->
                    handleDeleteAccountEvent(
                        event = event,
                        navigateToSuccessScreen = navigateToSuccessScreen,
                        showGenericError = showGenericError
                    )
                }
            }
        )
    }
}

/**
 * Stateless landing layout: everything it shows comes from deleteAccountState, and every side
 * effect goes through the passed lambdas, which the previews replace with no-ops.
 */
@Composable
fun InnerDeleteAccountLandingScreen(
    deleteAccountState: AuthResult,
    logEvent: (event: ResetPasswordPhase) -> Unit,
    deleteAccountButtonClicked: () -> Unit,
    observeEvents: (
        owner: LifecycleOwner,
        showGenericError: () -> Unit
    ) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val snackbarHostState = rememberPieToastHostState()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Only the EXPANDED width class counts as expanded; compact and medium windows leave the
    // column at full available width.
    val isExpanded = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED

    val contentMaxWidth = dimensionResource(AuthenticationR.dimen.authentication_content_max_width)

    // The back icon forwards to the activity's OnBackPressedDispatcher, and the safe calls make
    // the tap do nothing when no dispatcher owner is provided.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        onClick = { onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
                        label = stringResource(DesignR.string.jet_toolbar_navigation_back_description),
                    ),
                ),
                content = AppBarContent.RegularTitle(stringResource(R.string.auth_title_fragment_account_delete))
            )
        },
        snackbarHost = { PieToastHost(snackbarHostState) },
        containerColor = JetThemeValues.colors.backgroundDefault
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopCenter,
        ) {
            Column(
                // Content width is only capped on expanded windows
                modifier = (if (isExpanded) Modifier.widthIn(max = contentMaxWidth) else Modifier)
                    .padding(JetThemeValues.spacings.medium)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.auth_account_delete_instructions_title),
                    style = JetThemeValues.typography.heading.copy(color = JetThemeValues.colors.contentDefault),
                )
                Spacer(Modifier.height(JetThemeValues.spacings.small))
                Text(
                    text = stringResource(R.string.auth_account_delete_instructions_body),
                    style = JetThemeValues.typography.body.copy(color = JetThemeValues.colors.contentDefault),
                )

                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                Text(
                    text = stringResource(R.string.auth_account_delete_confirmation_title),
                    style = JetThemeValues.typography.subheading.copy(color = JetThemeValues.colors.contentDefault),
                )

                Spacer(Modifier.height(JetThemeValues.spacings.small))
                Text(
                    text = stringResource(R.string.auth_account_delete_confirmation_body),
                    style = JetThemeValues.typography.body.copy(color = JetThemeValues.colors.contentDefault),
                )
                val isDeleteInProgress = deleteAccountState is AuthResult.AuthResultFailure
                // The button shows a loading indicator when isDeleteInProgress is true and is
                // enabled otherwise, and its onClick goes straight to the caller's
                // deleteAccountButtonClicked.
                PieButton(
                    label = stringResource(R.string.auth_account_delete_confirmation_button),
                    onClick = deleteAccountButtonClicked,
                    modifier = Modifier
                        .padding(vertical = JetThemeValues.spacings.medium)
                        .testTag("TAG_BUTTON_DELETE_YOUR_ACCOUNT"),
                    size = ComponentSize2.Large,
                    toggleState = if (isDeleteInProgress) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
                    width = WidthMode.Fluid,
                    variant = ButtonVariant2.Primary,
                )

            }
        }
    }
    // Keyed on the lifecycle owner, so observeEvents runs once per owner; a new owner relaunches
    // the effect and registers another observer, while LiveData drops observers of an owner that
    // reaches DESTROYED.
    LaunchedEffect(lifecycle) {
        observeEvents(
            lifecycle
        ) {
            // showToast suspends, but the error callback is invoked from a LiveData observer
            // outside any coroutine, so it launches into the remembered composition scope; with
            // Indefinite duration the toast stays until the user taps the OK action.
            coroutineScope.launch {
                snackbarHostState.showToast(
                    message = context.getString(R.string.auth_account_delete_error),
                    variant = Severity.SeverityFull.Error,
                    actionLabel = context.getString(R.string.auth_label_ok),
                    duration = SnackbarDuration.Indefinite
                )
            }
        }
    }

    // Runs on every ON_START, so returning to the screen from the background logs the phase again,
    // not only on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        logEvent(ResetPasswordPhase.SentPhase)
    }
}

/**
 * Renders the landing layout with AuthResultSuccess, so the delete button is enabled, and no-op
 * callbacks keep it independent of any view model.
 */
@Composable
private fun PreviewInnerDeleteAccountLandingScreenContent() {
    JetBridgeTheme(true) {
        InnerDeleteAccountLandingScreen(
            deleteAccountState = AuthResult.AuthResultSuccess,
            logEvent = {},
            deleteAccountButtonClicked = {},
            observeEvents = { _, _ -> }
        )
    }
}

/**
 * Passes AuthResultFailure so the preview shows the delete button in its loading state.
 */
@Preview
@Composable
private fun PreviewInnerDeleteAccountLandingScreenLoading() {
    JetBridgeTheme(true) {
        InnerDeleteAccountLandingScreen(
            deleteAccountState = AuthResult.AuthResultFailure,
            logEvent = {},
            deleteAccountButtonClicked = {},
            observeEvents = { _, _ -> }
        )
    }
}

/**
 * Wrapper for the success screen; collectAsStateWithLifecycle stops collecting the view model's
 * state while the lifecycle is below STARTED.
 */
@Composable
internal fun InternalDeleteAccountSuccessScreen(
    model: DeleteAccountSuccessViewModel = hiltViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()

    InnerDeleteAccountSuccessScreen(state)
}

/**
 * Stateless success layout: a scrollable, centred column with an image, a title, the body text
 * from state and a close button.
 */
@Composable
fun InnerDeleteAccountSuccessScreen(
    state: DeleteAccountSuccessUiState,
    modifier: Modifier = Modifier,
) {
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    Surface(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            val scrollState = rememberScrollState()
            // derivedStateOf turns the scroll offset into a boolean, so this block recomposes only
            // when the column crosses the top edge, not on every scrolled pixel.
            val isScrolled by remember { derivedStateOf { scrollState.value > 0 } }

            // The status bar is made translucent only after the content has scrolled, for example
            // at scroll value 1 but not at 0.
            if (isScrolled) {
                SetTranslucentStatusBar()
            }
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .widthIn(max = dimensionResource(AuthenticationR.dimen.authentication_content_max_width))
                    .padding(JetThemeValues.spacings.medium)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This spacer doubles as status bar placeholder
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

                // Decorative image with no content description; its width is fixed at 140 dp and
                // FillWidth scales its height to match.
                Image(
                    painter = painterResource(DesignR.drawable.iconography_jet_goodbye),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .width(width = 140.dp)
                        .padding(vertical = JetThemeValues.spacings.medium)
                )
                Text(
                    text = stringResource(R.string.auth_title_fragment_account_delete_success),
                    style = JetThemeValues.typography.heading.copy(color = JetThemeValues.colors.contentDefault),
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                // The body text is produced by the state's body function from the success string
                // resource id; the preview supplies a function returning an empty string.
                Text(
                    text = state.body(R.string.auth_account_delete_success_body),
                    modifier = Modifier.testTag("TAG_ACCOUNT_DELETE_CONFIRMATION_BODY"),
                    style = JetThemeValues.typography.body.copy(color = JetThemeValues.colors.contentDefault),
                    textAlign = TextAlign.Center,
                )
                // Close sends a back press to the dispatcher, and since the landing entry was
                // popped on navigation, this leaves the deletion flow instead of showing the form
                // again.
                PieButton(
                    label = stringResource(R.string.auth_account_delete_success_close_button),
                    onClick = { onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() },
                    modifier = Modifier.padding(vertical = JetThemeValues.spacings.large),
                    size = ComponentSize2.Large,
                    width = WidthMode.Fluid,
                    variant = ButtonVariant2.Primary,
                )
            }
        }
    }
}

/**
 * Uses a body function that returns an empty string, so the layout renders without any view model
 * or resources for the body.
 */
@Composable
private fun PreviewInnerDeleteAccountSuccessScreen() {
    JetBridgeTheme(true) {
        InnerDeleteAccountSuccessScreen(DeleteAccountSuccessUiState(body = { "" }))
    }
}

/**
 * Maps one-shot view model events to UI actions for the landing screen's observer.
 */
private fun handleDeleteAccountEvent(
    event: SingleEvent<LoadState>,
    navigateToSuccessScreen: () -> Unit,
    showGenericError: () -> Unit,
) {
    // getContentIfNotHandled hands out the content only once, so when LiveData delivers the same
    // event again, for example to an observer registered on a new owner, it returns null and
    // nothing repeats.
    val state = event.getContentIfNotHandled() ?: return
    when (state) {
        is LoadState.Loading -> navigateToSuccessScreen()
        LoadState.Loaded -> showGenericError()
    }
}
