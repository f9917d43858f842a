/*
 * Shows a web page in a Compose screen with a top bar, a toast host and handling for location
 * permission. LanraLiaScreen collects UI state from the view model, creates one WebView and
 * reports the current permission status to the model once. It then passes the model's one-off
 * events to ObserveLanraLiaEvent and the state to LanraLiaContent. ObserveLanraLiaEvent turns each
 * event into a system permission request, a settings page or an intent built from the navigator,
 * and sends each result back to the model. LanraLiaContent shows an error view, a spinner or the
 * page, and the error case wins over loading.
 */
package app.webscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.AppBarAction
import com.privomex.pie2.components.AppBarActions
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity.SeverityFull
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.rememberPieToastHostState
import com.renvalio.lanralia.ui.LanraLiaComposeViewModel
import com.renvalio.lanralia.ui.LanraLiaStringIds
import lanralia.ui.di.LanraLiaAccessor
import lanralia.ui.di.rememberLanraLiaEntryPointAccessor
import lanralia.ui.state.LanraLiaEvent
import lanralia.ui.state.LanraLiaUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import solvitia.ObserveAsEvents
import app.nav.core.Navigator
import app.nav.intent.AppIntentFactory
import app.theme3.AppTheme
import app.ui.AccessibleAction
import drawables.PieIconIds
import webview.LanraLiaJsInterface

/**
 * Builds a top bar with a back button and a single refresh action, and passes the title resource
 * to the bar as InvisibleTitle content.
 */
@Composable
private fun AppBar(
    titleResId: Int,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
) {
    val backAction =
        AccessibleAction(
            label = stringResource(id = LanraLiaStringIds.lanralia_go_back),
            onClick = { onBack() },
        )
    // The icon is decorative, so the label string is the only text that describes this action.
    val refreshAction =
        AppBarAction(
            icon = IconContent.DecorativeIcon(painter = painterRes(id = PieIconIds.ic_pie_functionality_refresh_large)),
            label = stringResource(id = LanraLiaStringIds.refresh_content_description),
            onClick = onRefresh,
        )

    // The test tag gives UI tests a fixed handle on the bar.
    PieAppBar(
        navigationAction = CardAction2.BackAction(backAction),
        content =
            TopBarContent.AppBarContent.InvisibleTitle(
                title = stringResource(id = titleResId),
            ),
        actions =
            AppBarActions(
                actions = listOf(refreshAction),
                overflowMenuContentDescription = null,
            ),
        scrollBehavior = AppBarScrollBehavior.pinned(),
        modifier = Modifier.testTag("tool_bar_tag"),
    )
}

/**
 * The three launchers are registered during composition, before the event collector, because a
 * launcher must exist before an event can launch it.
 */
@Composable
private fun ObserveLanraLiaEvent(
    model: LanraLiaComposeViewModel,
    pieToastHostState: PieToastHostState,
    navigator: Navigator,
    onRefresh: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // This launcher returns from the app details settings page. The permission is checked again
    // because the user may have granted it there. The page reloads only if permission is now held,
    // but the model gets the current status in both cases.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
            if (context.hasLocationPermission()) {
                onRefresh()
            }
            model.setPermissionGranted(context.hasLocationPermission())
        }
    // The map of results is ignored, and the real status is read with hasLocationPermission
    // instead. A grant of only coarse location still counts as granted.
    val multiplePermissionsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            model.onLocationPermissionRequested()
            model.setPermissionGranted(context.hasLocationPermission())
        }

    // Any result code other than RESULT_OK closes the host. RESULT_OK fetches the web view
    // parameters again with refresh = false.
    val settingsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                context.finishActivity()
            } else {
                model.fetchWebViewParameters(refresh = false)
            }
        }

    ObserveAsEvents(model.event) { event ->
        when (event) {
            // The intent goes through settingsLauncher, so the result of the launched activity
            // decides whether the screen closes or fetches again.
            LanraLiaEvent.OpenNavigator -> {
                AppIntentFactory().createIntent(
                    context = context,
                    navigator = navigator,
                ).let {
                    settingsLauncher.launch(it)
                }
            }
            // Fine and coarse location are asked for in one request, so the callback above runs
            // once for the whole batch.
            LanraLiaEvent.RequestLocationPermission -> {
                multiplePermissionsLauncher.launch(
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                    ),
                )
            }
            is LanraLiaEvent.LocationRationale -> {
                // The rationale toast appears only when the event's shown flag is false. When the
                // flag is true, the event does nothing.
                if (!event.shown) {
                    context.showLocationPermissionRationale(
                        pieToastHostState = pieToastHostState,
                        coroutineScope = coroutineScope,
                        showPermissionDialog = model::showPermissionDialog,
                        goToSettings = {
                            context.openAppSettings(permissionLauncher)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Opens this app's details page in system settings, using a URI of the form
 * "package:<packageName>". The result comes back through the launcher passed in, which in this
 * file is always permissionLauncher.
 */
private fun Context.openAppSettings(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    val intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:$packageName")
        }

    launcher.launch(intent)
}

/**
 * Returns true if either location permission is granted. For example, coarse granted and fine
 * denied gives true.
 */
private fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") ==
        PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") ==
        PackageManager.PERMISSION_GRANTED

// Asks again through the permission dialog while the system still allows it, otherwise opens the app settings.
private fun Context.showLocationPermissionRationale(
    pieToastHostState: PieToastHostState,
    coroutineScope: CoroutineScope,
    showPermissionDialog: () -> Unit,
    goToSettings: () -> Unit,
) {
    // This is computed once, before the toast appears, so the branch below reflects the state when
    // the event arrived, not when the user taps. Either permission being eligible for a rationale
    // is enough.
    val shouldShowRationale =
        ActivityCompat.shouldShowRequestPermissionRationale(
            this.findActivity(),
            "android.permission.ACCESS_FINE_LOCATION",
        ) ||
            ActivityCompat.shouldShowRequestPermissionRationale(
                this.findActivity(),
                "android.permission.ACCESS_COARSE_LOCATION",
            )
    // Nothing happens until the user taps the toast action. Then the dialog or the settings page
    // is chosen.
    showLocationToast(pieToastHostState, coroutineScope, this) {
        if (shouldShowRationale) {
            showPermissionDialog()
        } else {
            goToSettings()
        }
    }
}

/**
 * Shows an error toast with an action button and runs onActionPerformed only if that action is
 * tapped.
 */
private fun showLocationToast(
    pieToastHostState: PieToastHostState,
    coroutineScope: CoroutineScope,
    context: Context,
    onActionPerformed: () -> Unit,
) {
    // The toast is launched in a coroutine because showToast suspends until the toast ends. With
    // Indefinite duration, it ends only on dismissal or on the action.
    coroutineScope.launch {
        val snackbarResult =
            pieToastHostState.showToast(
                message =
                    context.getString(
                        LanraLiaStringIds.snack_bar_location_permission_address_rationale,
                    ),
                variant = SeverityFull.Error,
                actionLabel = context.getString(LanraLiaStringIds.snack_bar_location_permission_action),
                duration = SnackbarDuration.Indefinite,
            )
        // Dismissing the toast without the action does nothing.
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            onActionPerformed()
        }
    }
}

/**
 * Lays out the top bar, the toast host and the body, which depends on the state. The refresh
 * button calls webView.reload directly, not through the view model.
 */
@Composable
fun LanraLiaContent(
    uiState: LanraLiaUiState,
    webView: WebView,
    titleResId: Int,
    pieToastHostState: PieToastHostState,
    onPageLoading: () -> Unit,
    onPageIdle: () -> Unit,
    onPageError: () -> Unit,
    onLocationRequested: () -> Unit,
    onBack: () -> Unit,
    jsWebViewInterface: LanraLiaJsInterface,
) {
    // Safe drawing insets come back as padding, which the Box applies so the content stays clear
    // of system bars and cutouts.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppBar(
                titleResId = titleResId,
                onRefresh = webView::reload,
                onBack = onBack,
            )
        },
        snackbarHost = {
            PieToastHost(
                hostState = pieToastHostState,
                modifier =
                    Modifier.padding(
                        bottom = AppTheme.spacings.large,
                    ),
            )
        },
        containerColor = AppTheme.colors.background,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { padding ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            // Order matters here. A state that is both error and loading shows ErrorScreen. The
            // web view is composed only when the state is neither.
            when {
                uiState.isError -> ErrorScreen(webView)
                uiState.isLoading -> {
                    PieSpinner(
                        size = SpinnerSize.ExtraLarge,
                        variant = ThirdPartyButtonVariant.Brand,
                        modifier =
                            Modifier.testTag("loading_spinner_tag"),
                    )
                }
                else -> {
                    // Page lifecycle and location callbacks are forwarded unchanged, so the view
                    // model can switch the loading or error state.
                    LanraLiaWebViewScreen(
                        uiState = uiState,
                        webView = webView,
                        onPageLoading = onPageLoading,
                        onPageIdle = onPageIdle,
                        onPageError = onPageError,
                        onLocationRequested = onLocationRequested,
                        jsWebViewInterface = jsWebViewInterface,
                    )
                }
            }
        }
    }
}

/**
 * Wires the view model and entry point accessor into the event observer and the content. Both
 * default to the values that rememberLanraLiaEntryPointAccessor and hiltViewModel supply.
 */
@Composable
private fun LanraLiaScreen(
    entryPoint: LanraLiaAccessor = rememberLanraLiaEntryPointAccessor(),
    model: LanraLiaComposeViewModel = hiltViewModel(),
) {
    val uiState: LanraLiaUiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val pieToastHostState = rememberPieToastHostState()
    // The same WebView instance goes to both the event observer and the content, so a reload after
    // a permission grant and a reload from the top bar act on the same page.
    val webView = rememberWebView()

    // The Unit key runs this once when the screen enters composition, not on recomposition. Later
    // status changes reach the model through the launcher callbacks.
    LaunchedEffect(key1 = Unit) {
        model.setPermissionGranted(context.hasLocationPermission())
    }

    ObserveLanraLiaEvent(
        model = model,
        pieToastHostState = pieToastHostState,
        navigator = entryPoint.entryPoint,
        onRefresh = webView::reload,
    )
    // Back closes the hosting activity instead of navigating inside Compose. The title resource
    // and the JS interface come from the model.
    LanraLiaContent(
        uiState = uiState,
        webView = webView,
        titleResId = model.lanraLiaTitleResourceId,
        pieToastHostState = pieToastHostState,
        onPageLoading = model::onPageLoading,
        onPageIdle = model::onPageIdle,
        onPageError = model::onPageError,
        onLocationRequested = model::onLocationPermissionRequested,
        onBack = { context.finishActivity() },
        jsWebViewInterface = model.jsInterface,
    )
}

/**
 * The public entry point. It calls LanraLiaScreen with its default dependencies, so callers need
 * no arguments.
 */
@Composable
fun LanraLiaScreenTopLevel() {
    LanraLiaScreen()
}
