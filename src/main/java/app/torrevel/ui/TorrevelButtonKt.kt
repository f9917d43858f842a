/*
 * Renders a themed button whose colors and shape are resolved in a fixed order: explicit arguments
 * first, then the dynamic theme's button style, then Material color scheme values. The resolved
 * container style drives both the modifier styling and the button shape, and cornerRadius is only
 * a fallback. Ripple feedback is switched off around the button. Private previews render the
 * default, dark, padded, full-width, disabled and long-text variants inside TorrevelTheme.
 */
package app.torrevel.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.style.ContainerStyle
import app.ui.style.TorrevelTheme
import app.ui.style.applyButtonContainerStyle
import app.ui.style.backgroundColorOr
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.toShape

/**
 * Brand button with customizable styling.
 *
 * @param text Button text
 * @param onClick Click handler
 * @param modifier Modifier for the button
 * @param enabled Whether the button is enabled
 * @param contentColor Text color (defaults to the theme's button color)
 * @param backgroundColor Background color (defaults to the container style's background)
 * @param fontWeight Font weight for the text (defaults to Bold)
 * @param containerStyle Style config for the container (defaults to the theme's style)
 * @param cornerRadius Fallback radius when the container style has no border radius
 */
@Composable
fun TorrevelButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color? = null,
    backgroundColor: Color? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    fontWeight: FontWeight = FontWeight.Bold,
    containerStyle: ContainerStyle? = null,
    cornerRadius: Dp = 8.dp,
) {
    // Supplies the theme's button container and text styles, which serve as the fallbacks below.
    val appTheme = dynamicTheme()

    // A passed containerStyle replaces the theme's container as a whole and is not merged with it
    // field by field.
    val effectiveContainerStyle = containerStyle ?: appTheme.button.container
    // The order is the backgroundColor argument, then the container style via backgroundColorOr,
    // and finally Material primary as the value given to backgroundColorOr.
    val effectiveBackgroundColor =
        backgroundColor ?: effectiveContainerStyle.backgroundColorOr(MaterialTheme.colorScheme.primary)

    // The text color never consults containerStyle. It comes from the argument or the theme's
    // button text style, with onPrimary as the fallback.
    val effectiveContentColor =
        contentColor
            ?: appTheme.button.text.colorOr(MaterialTheme.colorScheme.onPrimary)

    // Providing null for the ripple configuration disables the ripple for everything composed
    // inside this block, including the Button.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // The same effective background and cornerRadius are fed both to the modifier styling and
        // to the shape and colors, which keeps the two consistent.
        Button(
            onClick = onClick,
            modifier = modifier.applyButtonContainerStyle(
                containerStyle = effectiveContainerStyle,
                defaultBackgroundColor = effectiveBackgroundColor,
                defaultBorderRadius = cornerRadius,
            ),
            enabled = enabled,
            shape = effectiveContainerStyle.borderRadius.toShape(cornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = effectiveBackgroundColor,
                contentColor = effectiveContentColor,
            ),
            contentPadding = contentPadding,
        ) {
            // The color is set directly on Text. As a result, the label keeps
            // effectiveContentColor even when the button is disabled, rather than taking the
            // button's disabled content color.
            Text(
                text = text,
                color = effectiveContentColor,
                fontWeight = fontWeight,
            )
        }
    }
}

/**
 * Each preview wraps the button in TorrevelTheme. This pair differs only in darkTheme.
 */
@Preview(name = "Default Button - Light", showBackground = true)
@Composable
private fun TorrevelButtonDefaultLightPreview() {
    TorrevelTheme(darkTheme = false) {
        TorrevelButton(
            text = "Continue",
            onClick = {},
        )
    }
}

@Preview(name = "Default Button - Dark", showBackground = true)
@Composable
private fun TorrevelButtonDefaultDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        TorrevelButton(
            text = "Continue",
            onClick = {},
        )
    }
}

@Preview(name = "Custom Padding Button", showBackground = true)
@Composable
private fun TorrevelButtonCustomPaddingPreview() {
    TorrevelTheme(darkTheme = false) {
        TorrevelButton(
            text = "With custom padding",
            onClick = {},
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 16.dp),
        )
    }
}

/**
 * widthDp fixes the preview width at 360 dp, giving fillMaxWidth a bounded width to fill.
 */
@Preview(name = "Full Width Button", showBackground = true, widthDp = 360)
@Composable
private fun TorrevelButtonFullWidthPreview() {
    TorrevelTheme(darkTheme = false) {
        TorrevelButton(
            text = "Full Width Button",
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview(name = "Disabled Button", showBackground = true)
@Composable
private fun TorrevelButtonDisabledPreview() {
    TorrevelTheme(darkTheme = false) {
        TorrevelButton(
            text = "Disabled",
            onClick = {},
            enabled = false,
        )
    }
}

/**
 * A long label shows how text fits within the default content padding.
 */
@Preview(name = "Long Text Button", showBackground = true)
@Composable
private fun TorrevelButtonLongTextPreview() {
    TorrevelTheme(darkTheme = false) {
        TorrevelButton(
            text = "Get 10% Discount on Your Next Purchase",
            onClick = {},
        )
    }
}
