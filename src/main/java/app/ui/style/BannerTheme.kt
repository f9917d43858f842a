package app.ui.style

/**
 * Banner style properties.
 *
 * @param container Banner container style
 * @param additionalText Style for additional text
 * @param headline Style for headline text
 * @param legalDisclaimer Style for legal disclaimer
 * @param text Style for main text
 */
data class BannerTheme2(
    val container: ContainerStyle = ContainerStyle(),
    val additionalText: ThemeTextStyle = ThemeTextStyle(),
    val headline: ThemeTextStyle = ThemeTextStyle(),
    val legalDisclaimer: ThemeTextStyle = ThemeTextStyle(),
    val text: ThemeTextStyle = ThemeTextStyle()
)
