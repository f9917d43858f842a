/*
 * Builds the menu's heading and body text styles from the app theme. The styles are scaled down so
 * that the system font scale cannot enlarge text beyond factor. The correction is cached per
 * density and factor, and the resulting ZenroNorTypography is rebuilt only when either style
 * changes.
 */
package com.privomex.assistant.sdk.ui.realtime.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isUnspecified
import app.theme3.AppTheme

private fun scaleTextStyle(textStyle: TextStyle, factor: Float): TextStyle =
    if (factor == 1f) {
        textStyle
    } else {
        textStyle.copy(
            fontSize = textStyle.fontSize * factor,
            lineHeight = if (textStyle.lineHeight.isUnspecified) textStyle.lineHeight else textStyle.lineHeight * factor,
        )
    }

@Composable
internal fun rememberZenroNorTypography(
    factor: Float = 1.2f,
): ZenroNorTypography {
    val density = LocalDensity.current
    // Ограничивает итоговый масштаб шрифта значением factor
    val fontScaleFactor = remember(density.fontScale, factor) {
        // For example, with fontScale 1.5 and factor 1.2 this gives 0.8, so the rendered text ends
        // at 1.5 × 0.8 = 1.2. At fontScale 1.0 the styles stay unscaled.
        if (density.fontScale > factor) factor / density.fontScale else 1f
    }

    val title = scaleTextStyle(AppTheme.typography.titleStyle, fontScaleFactor)
    val body = scaleTextStyle(AppTheme.typography.bodyStyle, fontScaleFactor)

    return remember(title, body) {
        ZenroNorTypography(
            heading = title,
            body = body,
        )
    }
}
