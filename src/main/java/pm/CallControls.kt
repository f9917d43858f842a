package pm

/**
 * The realtime call screen's controls, in the order the screen builds them: mute, speaker, hang up,
 * pause, a typed message, the keyboard and the basket (the call bar's basket button). The screen wraps the host's controls in its own, so each
 * action also updates the screen's state.
 */
data class CallControls(
    val onMuteChange: (Boolean) -> Unit = {},
    val onSpeakerToggle: () -> Unit = {},
    val onHangUp: () -> Unit = {},
    val onPauseToggle: () -> Unit = {},
    val onSendText: (String) -> Unit = {},
    val onOpenKeyboard: () -> Unit = {},
    val onOpenBasket: () -> Unit = {},
)
