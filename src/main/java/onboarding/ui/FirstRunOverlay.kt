/*
 * Shows a full-screen onboarding overlay while visible is true, and renders nothing otherwise. The
 * caller's five callbacks are passed to OnboardingFullScreen under that screen's own parameter
 * names. Each callback defaults to a no-op lambda held in a private top-level value. While the
 * overlay is shown, the system back press runs the same callback as the screen's close action.
 */
package onboarding.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

private val ignoreVoiceSelection: (VoiceOption) -> Unit = {}
private val ignoreVoiceChange: (VoiceOption) -> Unit = {}
private val noopPrimaryAction: () -> Unit = {}
private val noopSecondaryAction: () -> Unit = {}
private val noopTertiaryAction: () -> Unit = {}
private val describeOverlayForAccessibility: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "First run tutorial overlay"
}
private val invokeBackAction: (() -> Unit) -> Unit = { action ->
    action()
}

@Composable
fun FirstRunOverlay(
    modifier: Modifier = Modifier,
    visible: Boolean,
    voices: List<VoiceOption>,
    language: String,
    onVoiceSelected: (VoiceOption) -> Unit = ignoreVoiceSelection,
    onVoiceChanged: (VoiceOption) -> Unit = ignoreVoiceChange,
    onPrimaryAction: () -> Unit = noopPrimaryAction,
    onSecondaryAction: () -> Unit = noopSecondaryAction,
    onTertiaryAction: () -> Unit = noopTertiaryAction
) {
    // Returning here also skips BackHandler, so back presses go to other handlers while the
    // overlay is hidden.
    if (!visible) return

    // Back always calls onTertiaryAction, which is the same callback given to OnboardingFullScreen
    // as onClose.
    BackHandler(enabled = true) { invokeBackAction(onTertiaryAction) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeColors.brush())
            .semantics {
                describeOverlayForAccessibility(this)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // onVoiceSelected handles previews, onVoiceChanged handles picks, onPrimaryAction handles
        // completion and onSecondaryAction handles skipping.
        OnboardingFullScreen(
            voices = voices,
            language = language,
            onPreviewVoice = onVoiceSelected,
            onPickVoice = onVoiceChanged,
            onComplete = onPrimaryAction,
            onSkip = onSecondaryAction,
            onClose = onTertiaryAction
        )
    }
}
