package app.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Defaults to Color.Unspecified when no value is provided above, so readers can tell "not set"
 * apart from a real color.
 */
public val localColor: ProvidableCompositionLocal<Color> = compositionLocalOf(defaultFactory = UnspecifiedColorSupplier)

/**
 * A provider for [LocalContentColor], [localColor], [LocalRippleConfiguration] and [LocalTextStyle]
 *
 * @param contentColor The color to set for [LocalContentColor]
 * @param color The color to set for [localColor]. Defaults to [contentColor]
 * @param rippleConfiguration The value to set for [LocalRippleConfiguration]
 * @param textStyle The value to set for [LocalTextStyle]
 * @param content The composable content for which the values above should be provided
 */
@Composable
public fun ProvideLocalTokens(
    contentColor: Color = LocalContentColor.current,
    color: Color = contentColor,
    rippleConfiguration: RippleConfiguration? = LocalRippleConfiguration.current,
    textStyle: TextStyle = LocalTextStyle.current,
    content: @Composable () -> Unit,
) {
    // All four values are provided together. Omitted arguments default to the enclosing current
    // values, so only what is passed changes. The color follows contentColor unless given
    // separately.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        localColor provides color,
        LocalRippleConfiguration provides rippleConfiguration,
        LocalTextStyle provides textStyle,
        content = content,
    )
}
