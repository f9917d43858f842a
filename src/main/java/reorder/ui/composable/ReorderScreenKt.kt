/*
 * Renders the reorder flow from the ViewModel's current UI state: a spinner while loading, the
 * completion action followed by finish, or an error dialog when unavailable. The ViewModel comes
 * from Hilt through ReorderViewModelFactory and is keyed by the params. Each valid order id
 * therefore gets its own instance, while all invalid params share one. ErrorDialog chooses the
 * dialog for each kind of unavailability, and both dialogs call finish on dismiss.
 */
package reorder.ui.composable

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.reorder4.ReorderValidation
import app.rewards.state.PartnerState
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.privomex.pie2.components.PieSpinner
import com.renvalio.reorder.ReorderViewModel

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ReorderScreen(
    reorderParams: ReorderValidation,
    finish: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ReorderViewModel = hiltViewModel<ReorderViewModel, ReorderViewModelFactory>(
        key = reorderParams.key(),
        creationCallback = { factory -> factory.create(reorderParams) },
    )
) {
    val context = LocalContext.current
    // Each time this recomposes, the branch is chosen again from the current value.
    when (val state = viewModel.uiModel.value) {
        is PartnerState.Loading -> Loading(modifier = modifier)
        is PartnerState.Completion -> {
            // The completion action needs the current Context, so it runs before finish closes the
            // screen.
            state.action(context)
            finish()
        }
        is PartnerState.Unavailable -> {
            // When no Activity is available, no dialog is shown and this branch draws nothing.
            val activity = LocalActivity.current
            activity?.let {
                JetBridgeTheme(true) {
                    ErrorDialog(state, finish)
                }
            }
        }
        
    }
}

/**
 * ViewModel key for these params
 */
private fun ReorderValidation.key() = when (this) {
    is ReorderValidation.Invalid -> "invalid reorder params"
    is ReorderValidation.Valid -> this.orderId
}

@Composable
fun ErrorDialog(
    error: PartnerState.Unavailable,
    finish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    when (error) {
        is PartnerState.Unavailable.PartnerUnavailable -> {
            // The browse action is null when the state has none; otherwise it is wrapped to pass
            // the captured Context.
            ReorderPartnerOfflineErrorDialog(
                partnerName = error.restaurantName,
                onDismiss = { finish() },
                negativeButtonAction = error.onBrowseRestaurantsClicked?.let { { it(context) } },
                modifier = modifier
            )
        }
        
        is PartnerState.Unavailable.Generic -> {
            // A generic failure has no partner name, so only the dismiss and browse actions are
            // passed on.
            ReorderGenericErrorDialog(
                onDismiss = { finish() },
                negativeButtonAction = error.onBrowseRestaurantsClicked?.let { { it(context) } },
                modifier = modifier
            )
        }
    }
}

@Composable
private fun Loading(modifier: Modifier = Modifier) {
    // The spinner sits at the top, centred horizontally; the test tag lets UI tests find this
    // state.
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("reorder_compose_loading_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PieSpinner(
            size = SpinnerSize.ExtraLarge,
            variant = ThirdPartyButtonVariant.Brand
        )
    }
}

@Composable
@Suppress("Unused")
@Preview
private fun ReorderPreview() {
    // The preview shows only the loading state inside the app theme.
    JetBridgeTheme(true) {
        Loading()
    }
}
