/*
 * Shows a centered help image and spinner as a loading screen and, when a Zendesk view model is
 * supplied, turns its error events into a snackbar. HelpZendeskChatbotScreen owns the
 * SnackbarHostState and passes it, with the caller's callback, to ZendeskMessagingErrorSnackbar,
 * which observes the model's errorEvent stream. On an initialisation error or missing channel key
 * a snackbar is shown in a coroutine, and OnErrorMessageDismissed goes to the caller only after it
 * closes.
 */
package chatbot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import app.resources5.PieImageIds
import app.theme3.ThemeValues

import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.renvalio.help.livechat.LivechatStringIds
import com.renvalio.help.livechat.zendesk.ZendeskViewModel

import solvitia.ObserveAsEvents

import kotlinx.coroutines.launch

import app.help.model.ZendeskEvent

@Composable
fun HelpZendeskChatbotScreen(
    model: ZendeskViewModel? = null,
    onUiAction: (uiAction: HelpChatbotUiAction) -> Unit = {},
) {
    // Remembered so the same host, and any snackbar it shows, survives recomposition; it is shared
    // with the error observer below.
    val snackBarHostState = remember { SnackbarHostState() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeValues.colors.screenBackground)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(PieImageIds.img_pie_jet_help_large),
                contentDescription = null,
                modifier = Modifier.width(300.dp),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(Modifier.height(ThemeValues.spacings.sectionSpacing))
            PieSpinner(PieSize2.ExtraLarge, ThirdPartyButtonVariant.Brand)
        }
        // Placed after the Column in the Box, so the snackbar draws over the loading content at
        // the bottom edge.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // Without a model, as with the default argument, only the loading content appears and no
        // errors are observed.
        model?.let {
            ZendeskMessagingErrorSnackbar(it, onUiAction, snackBarHostState)
        }
    }
}

@Composable
fun ZendeskMessagingErrorSnackbar(
    zendeskViewModel: ZendeskViewModel,
    onUiAction: (uiAction: HelpChatbotUiAction) -> Unit,
    snackBarHostState: SnackbarHostState,
) {
    val coroutineScope = rememberCoroutineScope()
    // Both strings are resolved here because stringResource needs a composable context, which the
    // event lambda lacks.
    val dismissText = stringResource(LivechatStringIds.help_label_ok)
    val errorMessage = stringResource(LivechatStringIds.toast_zendesk_initialisation_error)
    // Every captured value is a remember key, so a new handler lambda is built only when one of
    // them changes.
    zendeskViewModel.errorEvent.ObserveAsEvents(
        remember(coroutineScope, dismissText, errorMessage, snackBarHostState, onUiAction) {
            { errorType: ZendeskEvent ->
                when (errorType) {
                    ZendeskEvent.InitialisationError,
                    ZendeskEvent.NoChannelKey,
                        -> coroutineScope.launch {
                            // With an action label this snackbar waits until dismissed or OK is
                            // pressed; the result is ignored, so the dismissal action follows
                            // either way, unless the scope is cancelled by leaving composition.
                            snackBarHostState.showSnackbar(errorMessage, dismissText)
                            onUiAction(HelpChatbotUiAction.OnErrorMessageDismissed)
                        }

                    // These events leave the screen unchanged.
                    ZendeskEvent.NoAgentsAvailable,
                    ZendeskEvent.None,
                        -> Unit
                }
            }
        }
    )
}
