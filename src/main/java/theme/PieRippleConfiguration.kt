/*
 * Builds the RippleConfiguration for a RippleStyle. get dispatches on the style: Default and the
 * two alpha styles tint with the given color, and the alpha styles add a fixed RippleAlpha set.
 * Toggleable ignores the color and takes a theme color chosen by the error and brand flags.
 */
package theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

object PieRippleConfiguration {

    @Composable
    @ReadOnlyComposable
    fun get(
        style: RippleStyle,
        color: Color = LocalContentColor.current,
        isBrand: Boolean = false,
        isError: Boolean = false,
    ): RippleConfiguration =
        when (style) {
            RippleStyle.Default -> default(color)
            // The color argument is not used here, e.g. isBrand = true with isError = true gives
            // the error color, and both false give the form-off color.
            RippleStyle.Toggleable -> toggleable(isBrand, isError)
            RippleStyle.SoftAlpha -> softAlpha(color)
            RippleStyle.StrongAlpha -> strongAlpha(color)
        }

    /**
     * Default alpha values apply, since no RippleAlpha is passed.
     */
    @Composable
    @ReadOnlyComposable
    private fun default(color: Color) = RippleConfiguration(color)

    @Composable
    @ReadOnlyComposable
    private fun softAlpha(color: Color) = RippleConfiguration(color, softAlphaValues)

    @Composable
    @ReadOnlyComposable
    private fun strongAlpha(color: Color) = RippleConfiguration(color, strongAlphaValues)

    // Error takes precedence over the brand state.
    @Composable
    @ReadOnlyComposable
    private fun toggleable(isBrand: Boolean, isError: Boolean = false): RippleConfiguration =
        when {
            isError -> getError()
            isBrand -> getBrand()
            else -> getFormOff()
        }

    @Composable
    @ReadOnlyComposable
    private fun getBrand() = RippleConfiguration(JetTheme.colors.brandColor)

    @Composable
    @ReadOnlyComposable
    private fun getFormOff() = RippleConfiguration(JetTheme.colors.formOffColor)

    @Composable
    @ReadOnlyComposable
    private fun getError() = RippleConfiguration(JetTheme.colors.errorColor)

    /**
     * RippleAlpha takes dragged, focused, hovered and pressed alphas in that order, so hover stays
     * at 0.1 while the other states use 0.24.
     */
    private val softAlphaValues = RippleAlpha(
        0.24f,
        0.24f,
        0.1f,
        0.24f
    )

    /**
     * Same order as softAlpha, with hover at 0.2 and the other states at 0.4.
     */
    private val strongAlphaValues = RippleAlpha(
        0.4f,
        0.4f,
        0.2f,
        0.4f
    )

}
