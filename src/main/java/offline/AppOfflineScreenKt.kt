/*
 * Shows the screen for when the app is offline, connecting a view model built from the offline
 * status to a stateless layout. The stateful AppOfflineScreen gets its view model from a Hilt
 * factory, collects its UI state with lifecycle awareness, and turns social link taps into view
 * model calls. URLs come back as events from socialNavigationEvent and are opened through the
 * entry point. A country-switch tap navigates directly, without the view model, and the stateless
 * overload only lays out the header, content and actions.
 */
package offline

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.entrypoint.AppOfflineEntryPointAccessor
import app.entrypoint.rememberAppOfflineEntryPointAccessor
import app.preview3.PreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import destinations.AppOfflineDestination.OfflineStatus
import branenex.destination.SwitchCountryDestination
import solvitia.ObserveAsEvents
import offline.ui.AppOfflineUiState
import offline.ui.SocialPlatform
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel.AppOfflineViewModelFactory

/**
 * The default arguments supply the entry point accessor and a view model built for the given
 * status, so callers and tests can pass their own instead.
 */
@Composable
internal fun AppOfflineScreen(
    status: OfflineStatus,
    entryPoint: AppOfflineEntryPointAccessor = rememberAppOfflineEntryPointAccessor(),
    model: AppOfflineViewModel =
        hiltViewModel { factory: AppOfflineViewModelFactory ->
            createOfflineViewModel(status, factory)
        }
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // screen stops receiving state updates when it is not visible.
    val state = model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val socialNavigationEvent = model.socialNavigationEvent
    // Each URL emitted on socialNavigationEvent is given to the entry point's launcher, together
    // with the context captured during composition.
    ObserveAsEvents(socialNavigationEvent) { url ->
        openSocialUrl(entryPoint, context, url)
    }
    // Reading the value during composition makes this screen recompose whenever the view model
    // publishes a new AppOfflineUiState.
    val uiState = readUiState(state)
    AppOfflineScreen(
        uiState = uiState,
        onSwitchCountryClick = { openSwitchCountry(entryPoint, context) },
        onFacebookClick = { onFacebookClicked(model) },
        onInstagramClick = { onInstagramClicked(model) },
        onTiktokClick = { onTiktokClicked(model) }
    )
}

/**
 * The status goes to the assisted factory, so each view model is created for one specific
 * OfflineStatus.
 */
private fun createOfflineViewModel(
    status: OfflineStatus,
    factory: AppOfflineViewModelFactory
): AppOfflineViewModel {
    return factory.create(status)
}

private fun readUiState(state: State<AppOfflineUiState>): AppOfflineUiState {
    return state.value
}

private fun openSocialUrl(
    entryPoint: AppOfflineEntryPointAccessor,
    context: Context,
    url: String
) {
    entryPoint.offlineEntryPoint.launch(context, url)
}

private fun openSwitchCountry(
    entryPoint: AppOfflineEntryPointAccessor,
    context: Context
) {
    // This path bypasses the view model entirely and always passes FallbackArgs to
    // SwitchCountryDestination.
    entryPoint.navigator.navigate(
        context,
        SwitchCountryDestination(SwitchCountryDestination.SwitchCountryArgs.FallbackArgs)
    )
}

/**
 * Each platform handler only forwards its SocialPlatform value; a link opens only when
 * socialNavigationEvent emits.
 */
private fun onFacebookClicked(model: AppOfflineViewModel) {
    model.onSocialMediaClicked(SocialPlatform.FACEBOOK)
}

private fun onInstagramClicked(model: AppOfflineViewModel) {
    model.onSocialMediaClicked(SocialPlatform.INSTAGRAM)
}

private fun onTiktokClicked(model: AppOfflineViewModel) {
    model.onSocialMediaClicked(SocialPlatform.TIKTOK)
}

/**
 * Renders the stateless overload once for each state from PreviewProvider, with callbacks that do
 * nothing.
 */
@Composable
private fun AppOfflineScreenPreview(
    @PreviewParameter(PreviewProvider::class) uiState: AppOfflineUiState
) {
    JetBridgeTheme(true) {
        AppOfflineScreen(
            uiState = uiState,
            onSwitchCountryClick = {},
            onFacebookClick = {},
            onInstagramClick = {},
            onTiktokClick = {}
        )
    }
}

/**
 * Stateless overload that takes all data and callbacks as parameters, so it can be previewed and
 * tested without Hilt or a view model.
 */
@Composable
fun AppOfflineScreen(
    uiState: AppOfflineUiState,
    onSwitchCountryClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTiktokClick: () -> Unit
) {
    val uiStyle = uiState.uiStyle
    // The safeDrawing insets become contentPadding, which keeps the column clear of system bars
    // and cutouts. The vertical scroll keeps long content reachable on small screens.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { HeaderWithLogo(uiState.brand) },
        contentWindowInsets = WindowInsets.safeDrawing
    ) { contentPadding ->
        Column(
            modifier =
                Modifier
                    .padding(contentPadding)
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content comes before the actions in the column, and both are centered
            // horizontally.
            OfflineContent(uiStyle)
            OfflineActions(
                uiState = uiState,
                onSwitchCountryClick = onSwitchCountryClick,
                onFacebookClick = onFacebookClick,
                onInstagramClick = onInstagramClick,
                onTiktokClick = onTiktokClick
            )
        }
    }
}
