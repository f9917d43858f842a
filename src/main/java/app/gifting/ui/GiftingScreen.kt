/*
 * Hosts the gift redemption flow. It loads the gift for the given state string and renders
 * GiftingContent from the view model's lifecycle-aware UI state. The content's callbacks are
 * routed to back navigation, sign-in, redeem and reload. Sign-in goes through a navigator taken
 * from a Hilt entry point on the current activity, and an OK result redeems with the same state
 * string. A one-off view-model effect sets a local flag that, together with success-sheet data in
 * a Success state, shows the success bottom sheet.
 */
package app.gifting.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.nav.destination.SignInDestination
import app.nav.intent.rememberActivityResult
import app.redemption.RedeemEffect
import app.redemption.RedeemUiState
import app.theme.JetBridgeTheme
import com.privomex.plus.gifting.ui.PlusGiftingViewModel
import dagger.hilt.android.EntryPointAccessors
import solvitia.ObserveAsEvents

@Composable
fun GiftingScreen(
    giftingState: String,
    modifier: Modifier = Modifier,
    model: PlusGiftingViewModel = hiltViewModel(),
) {
    // Plain remember keeps the flag only for this composition, not across configuration changes,
    // and nothing here ever resets it to false.
    var shouldShowSuccessModalBottomSheet by remember { mutableStateOf(false) }

    // Keyed on giftingState, so it runs on first composition and again, cancelling the previous
    // run, whenever the string changes.
    LaunchedEffect(giftingState) {
        model.load(giftingState)
    }

    ObserveAsEvents(model.events) { uiEvent ->
        when (uiEvent) {
            RedeemEffect.OpenRedeemSuccessModalBottomSheet -> {
                shouldShowSuccessModalBottomSheet = true
            }
        }
    }

    val redeemUiState = model.uiState.collectAsStateWithLifecycle()

    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner
        .current
        ?.onBackPressedDispatcher

    // The screen must be hosted in an AppCompatActivity; otherwise this cast throws.
    val activity = LocalActivity.current as AppCompatActivity
    val navigator = EntryPointAccessors
        .fromActivity<GiftingActionSource>(activity)
        .navigator()

    // Only RESULT_OK triggers redeemGift; any other result code does nothing here.
    val signInDestination = rememberActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            model.redeemGift(giftingState = giftingState)
        }
    }

    JetBridgeTheme(true) {
        Surface(modifier = modifier) {
            GiftingContent(
                uiState = redeemUiState.value,
                onCloseClick = {
                    onBackPressedDispatcher?.onBackPressed()
                },
                onLoginAndRedeemClick = {
                    signInDestination.apply {
                        // The destination is set on the remembered launcher before navigate is
                        // called, so the navigator receives it with SignInDestination attached;
                        // sign-in tracking runs after the navigation call.
                        destination = SignInDestination()
                        navigator.navigate(activity, signInDestination)
                        model.trackSignInProcess()
                    }
                },
                onRedeemClick = {
                    model.redeemGift(giftingState = giftingState)
                },
                onReloadClick = {
                    model.load(giftingState = giftingState)
                },
            )

            // The sheet needs both the flag and a Success state with non-null sheet data. For
            // example, if a reload moves the state out of Success, the sheet disappears even
            // though the flag stays true.
            if (shouldShowSuccessModalBottomSheet) {
                val giftingStateValue = redeemUiState.value
                val successState =
                    (giftingStateValue as? RedeemUiState.Success)
                        ?.successConfirmationBottomSheetState

                if (successState != null) {
                    // Closing the sheet sends the same back press as the close button instead of
                    // clearing the flag.
                    GiftingSuccessBottomSheet(
                        title = successState.title,
                        body = successState.body,
                        buttonText = successState.buttonTitle,
                        iconName = successState.iconId,
                        onClose = {
                            onBackPressedDispatcher?.onBackPressed()
                        },
                    )
                }
            }
        }
    }
}

internal const val GIFTING_STATE_EXTRA = "extraGiftingState"

/**
 * A missing extra gives an empty string rather than null, so callers always get a non-null String.
 */
fun Intent.getGiftingStateExtra(): String = getStringExtra(GIFTING_STATE_EXTRA).orEmpty()
