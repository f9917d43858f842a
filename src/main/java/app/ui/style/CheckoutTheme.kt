/*
 * Bundles the container, product box, text and savings styles of a checkout view; every part
 * defaults to an empty style.
 */
package app.ui.style

data class CheckoutTheme(
    val container: ContainerStyle = ContainerStyle(),
    val productBox: ContainerStyle = ContainerStyle(),
    val headline: ThemeTextStyle = ThemeTextStyle(),
    val teaserTitle: ThemeTextStyle = ThemeTextStyle(),
    val offerAdvantages: ThemeTextStyle = ThemeTextStyle(),
    val savings: SavingsStyle = SavingsStyle(),
    val footer: ThemeTextStyle = ThemeTextStyle()
)
