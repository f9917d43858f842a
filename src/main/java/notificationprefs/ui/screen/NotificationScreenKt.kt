/*
 * Builds the notification preferences screen. A stateful entry composable collects the view
 * model's flows, combines three of them into a SwitchesUiModel, and hands everything to a
 * stateless overload. That overload draws a scaffold with a back-arrow app bar and picks its body
 * from the result type. Switch toggles and retries call back into the view model through method
 * references, while back presses go to the activity's back dispatcher. A preview drives the
 * stateless overload with provided data and no-op callbacks.
 */
package notificationprefs.ui.screen

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.notificationprefs.R
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import switches.ui.SwitchType
import switches.ui.SwitchesResult
import switches.ui.SwitchesResult.Error as ErrorResult
import switches.ui.SwitchesResult.GlobalSuccess as GlobalSuccessResult
import switches.ui.SwitchesResult.LegacyTakeawaySuccess as LegacyTakeawaySuccessResult
import switches.ui.SwitchesResult.Loading as LoadingResult
import switches.ui.SwitchesUiModel
import content.LoadingContent
import content.NetworkErrorContent
import content.SwitchEmailContent
import content.SwitchFullContent
import notificationprefs.ui.preview.NotificationPreviewData
import notificationprefs.ui.preview.NotificationPreviewProvider

@Composable
fun NotificationScreen(
    model: NotificationPreferenceViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so these
    // values stop updating while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()

    val switchesStateModel by model.switchesSubscriptionState.collectAsStateWithLifecycle()
    val switchesDisabledStateModel by model.switchesDisabledState.collectAsStateWithLifecycle()
    val errorMessageVisible by model.errorMessageVisibilityState.collectAsStateWithLifecycle()

    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // Rebuilt on every recomposition from the latest three values; it holds no state of its own,
    // so nothing is lost by recreating it.
    val switchUiModel = SwitchesUiModel(
        subscriptionStatus = switchesStateModel,
        disabled = switchesDisabledStateModel,
        error = errorMessageVisible
    )

    // Keyed on Unit, so this runs once when the screen enters composition and its coroutine is
    // cancelled when the screen leaves; recompositions do not restart it.
    LaunchedEffect(Unit) {
        model.observeNotificationSwitchChangeState()
    }

    // Resolves to the private overload by its parameter list. The back lambda uses safe calls, so
    // with no dispatcher owner in the composition a back click does nothing.
    NotificationScreen(
        state = state,
        uiModel = switchUiModel,
        onBackClick = {
            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
        },
        onSwitchChanged = model::postSwitchChangeState,
        onRetry = model::loadPreferences
    )
}

@Composable
private fun NotificationScreen(
    state: SwitchesResult,
    uiModel: SwitchesUiModel,
    onBackClick: () -> Unit,
    onSwitchChanged: (SwitchType, Boolean) -> Unit,
    onRetry: () -> Unit
) {

    // The scaffold pads its content for the safe-drawing insets plus the top bar and passes that
    // padding to the content lambda as it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = JetThemeValues.colors.background,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        stringResource(R.string.notifications_go_back),
                        onBackClick
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(stringResource(R.string.title_preferences))
            )
        }
    ) {
        // Applying it here keeps every body below the app bar and clear of system bars.
        Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
            // Only the result type chooses the body. uiModel is read only by the two success
            // branches, and the error branch's retry calls loadPreferences.
            when (state) {
                is LoadingResult -> {
                    LoadingContent()
                }

                is GlobalSuccessResult -> {
                    SwitchFullContent(
                        switchesUiModel = uiModel,
                        switchAction = onSwitchChanged
                    )
                }

                is LegacyTakeawaySuccessResult -> {
                    SwitchEmailContent(
                        switchesUiModel = uiModel,
                        switchAction = onSwitchChanged
                    )
                }

                is ErrorResult -> NetworkErrorContent(retryAction = onRetry)
            }
        }
    }
}

/**
 * The provider supplies preview data, and the preview renders the stateless overload once for each
 * value.
 */
@Composable
private fun NotificationPreview(
    @PreviewParameter(provider = NotificationPreviewProvider::class) previewData: NotificationPreviewData
) {
    JetBridgeTheme(true) {
        NotificationScreen(
            state = previewData.state,
            uiModel = previewData.uiModel,
            onBackClick = {},
            onSwitchChanged = { _, _ -> },
            onRetry = {}
        )
    }
}
