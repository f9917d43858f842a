/*
 * Resolved slider look: inactive and active bar backgrounds and info button.
 */
package app.ui.style

data class SliderTheme(
    val barInactive: BackgroundStyle = BackgroundStyle(),
    val barActive: BackgroundStyle = BackgroundStyle(),
    val infoButton: ButtonStyle = ButtonStyle(),
)
