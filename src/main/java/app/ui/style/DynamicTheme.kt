/*
 * Groups the checkout, slider, button and banner themes, each defaulting to its no-argument
 * constructor.
 */
package app.ui.style

data class DynamicTheme(
    val checkout: CheckoutTheme = CheckoutTheme(),
    val slider: SliderTheme = SliderTheme(),
    val button: ButtonTheme = ButtonTheme(),
    val banner: BannerTheme2 = BannerTheme2()
)
