package app.ui.style

/**
 * Button style properties.
 *
 * @param text Button text style
 * @param container Button container style
 */
data class ButtonTheme(
    val text: ThemeTextStyle = ThemeTextStyle(),
    val container: ContainerStyle = ContainerStyle()
)
