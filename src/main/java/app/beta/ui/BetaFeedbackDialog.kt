/*
 * Shows a beta feedback dialog whose content comes from a Hilt-provided view model. The public
 * entry point calls a wrapper that gets the view model, collects its state, and passes that state
 * and the close callback to a renderer that holds no view model. The renderer shows a dialog only
 * for the content state. Because the renderer is kept apart from the view model, the preview can
 * call it with a hand-built state.
 */
package app.beta.ui

import android.annotation.SuppressLint
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.splash.beta.BetaFeedbackInfo
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.renvalio.splash.ui.beta.BetaDialogState
import com.renvalio.splash.ui.beta.BetaDialogViewModel

@Composable
fun BetaFeedbackDialog() {
    InternalBetaFeedbackDialog()
}

@Composable
@SuppressLint("ComposeViewModelForwarding")
private fun InternalBetaFeedbackDialog(
    model: BetaDialogViewModel = hiltViewModel(),
) {
    // Collection is tied to the lifecycle, so updates pause while the owner is below started, and
    // each new state recomposes the renderer.
    val state by model.state.collectAsStateWithLifecycle()
    InnerBetaFeedbackDialog(state, model::onDialogClosed)
}

@Composable
private fun InnerBetaFeedbackDialog(
    state: BetaDialogState,
    onDialogClosed: () -> Unit,
) {
    // Loading and Gone draw nothing, so the dialog disappears as soon as the state leaves
    // ShowContent.
    when (state) {
        is BetaDialogState.Loading, BetaDialogState.Gone -> Unit
        is BetaDialogState.ShowContent -> {
            val title = state.note.title
            val body = state.note.message.toStyledString()

            // The Close button, a back press and a tap outside all call the same callback, so
            // every way of dismissing reaches the view model identically.
            PieDialog(
                actions = DialogActions(
                    mainAction = AccessibleAction(
                        label = "Close",
                        onClick = onDialogClosed,
                    )
                ),
                title = title,
                message = body,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                onDismiss = onDialogClosed,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewInnerBetaFeedbackDialog() {
    // Renders a content state with placeholder text for the IDE preview, where closing does
    // nothing.
    JetBridgeTheme(true) {
        Surface {
            InnerBetaFeedbackDialog(
                state = BetaDialogState.ShowContent(
                    note = BetaFeedbackInfo(
                        iconName = "i am a beta note",
                        title = "fff",
                        message = "hello",
                    )
                ),
                onDialogClosed = { }
            )
        }
    }
}
