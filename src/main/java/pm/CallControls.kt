package pm

/**
 * The realtime call screen's controls, in the order the screen builds them: mute, speaker, hang up,
 * pause, a typed message and the keyboard. The screen wraps the host's controls in its own, so each
 * action also updates the screen's state.
 */
data class CallControls(
    val onMuteChange: (Boolean) -> Unit = {},
    val onSpeakerToggle: () -> Unit = {},
    val onHangUp: () -> Unit = {},
    val onPauseToggle: () -> Unit = {},
    val onSendText: (String) -> Unit = {},
    val onOpenKeyboard: () -> Unit = {},
)
