/*
 * Draws a full-size pay button with text, an optional icon and a loading spinner, on top of the
 * Material Button. LanraLiaButton is the public entry point: it turns a PayButtonUiModel into
 * settings for FilledButton, which builds the Material Button. ButtonBody sits inside that button
 * and passes a text-and-icon row and a spinner row to MinWidthAlternateAnimatedContent, with
 * loading deciding which one applies. The spinner and the icons take their sizes and colours from
 * JetButtonDefaults, looked up by Size2 and ButtonStyle.
 */
package paybutton

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import theme.JetTheme
import app.theme3.JetThemeValues

/**
 * Always uses Size2.LARGE and a trailing icon. Text may run to any number of lines, and lines that
 * are too long are clipped rather than ended with an ellipsis. The icon resource is only loaded
 * when data.iconResId is non-null.
 */
@Deprecated("")
@Composable
fun LanraLiaButton(
    onClick: () -> Unit,
    data: PayButtonUiModel,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    disableClick: Boolean = false,
    loading: Boolean = false,
) {
    // The ripple configuration provided here applies to everything composed inside this block,
    // including the Material Button's press ripple.
    CompositionLocalProvider(LocalRippleConfiguration provides createButtonRippleConfiguration()) {
        // iconColor is not passed, so FilledButton computes its default from size, style and
        // enabled.
        FilledButton(
            onClick = onClick,
            size = Size2.LARGE,
            style = data.buttonType,
            text = data.text,
            enabled = enabled,
            disableClick = disableClick,
            loading = loading,
            painter = data.iconResId?.let { painterResource(it) },
            iconPlacement = IconPlacement.TRAILING,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Clip,
            modifier = data.modifierConfig(modifier),
        )
    }
}

/**
 * The default iconColor is evaluated for each call from the size, style and enabled values of that
 * same call. It is the same expression ProgressIndicatorRow uses, so by default the icons and the
 * spinner share the content colour.
 */
@Composable
private fun FilledButton(
    onClick: () -> Unit,
    size: Size2,
    style: ButtonStyle,
    painter: Painter?,
    disableClick: Boolean,
    loading: Boolean,
    maxLines: Int,
    overflow: TextOverflow,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    iconPlacement: IconPlacement = IconPlacement.LEADING,
    iconColor: Color = JetButtonDefaults.buttonColors(size, style).contentColor(enabled).value,
) {
    // The button stays enabled while disableClick is set, so it keeps its enabled colours and
    // still takes presses, but onClick is not run.
    val clickLambda = getClickLambda(disableClick = disableClick, onClick = onClick)

    // Each of these getOrDefault lookups falls back to the shared JetButtonDefaults value when the
    // given size has no entry in the map.
    Button(
        modifier = modifier
            .defaultMinSize(
                minWidth = JetButtonDefaults.iconSpacings.getOrDefault(size, JetButtonDefaults.minWidth),
                minHeight = JetButtonDefaults.iconSizes.getOrDefault(size, JetButtonDefaults.minHeight)
            )
            .testTag("button"),
        onClick = clickLambda,
        enabled = enabled,
        contentPadding = JetButtonDefaults.contentPaddings.getOrDefault(size, JetButtonDefaults.contentPadding),
        colors = JetButtonDefaults.buttonColors(size, style),
        shape = JetThemeValues.shapes.buttonShape
    ) {
        // enabled is passed down as well, so the body can choose between an animated and a static
        // label and can colour the spinner.
        ButtonBody(
            text = text,
            painter = painter,
            iconPlacement = iconPlacement,
            iconColor = iconColor,
            size = size,
            style = style,
            enabled = enabled,
            loading = loading,
            maxLines = maxLines,
            overflow = overflow
        )
    }
}

@Composable
private fun ButtonBody(
    text: String,
    painter: Painter?,
    iconPlacement: IconPlacement,
    iconColor: Color,
    size: Size2,
    style: ButtonStyle,
    enabled: Boolean,
    loading: Boolean,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // loading is handed over as the shouldShowAlternate condition, with the spinner row as the
    // alternate to the text-and-icon row.
    MinWidthAlternateAnimatedContent(
        mainContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // At most one icon is drawn, chosen by iconPlacement. LanraLiaButton always asks for
                // TRAILING.
                if (painter != null && iconPlacement == IconPlacement.LEADING) {
                    LeadingIcon(
                        painter = painter,
                        iconColor = iconColor,
                        style = style,
                        size = size
                    )
                }
                ButtonText(
                    text = text,
                    enabled = enabled,
                    maxLines = maxLines,
                    overflow = overflow,
                    size = size
                )
                // Because painter is a Painter? at this point, the null checks here and inside the
                // icon composables both run, so a null painter draws no icon.
                if (painter != null && iconPlacement == IconPlacement.TRAILING) {
                    TrailingIcon(
                        painter = painter,
                        style = style,
                        size = size,
                        iconColor = iconColor
                    )
                }
            }
        },
        alternateContent = {
            ProgressIndicatorRow(
                size = size,
                style = style,
                enabled = enabled
            )
        },
        shouldShowAlternate = { loading }
    )
}

/**
 * With softWrap false, a line breaks only at explicit newlines, and maxLines limits how many of
 * those lines are shown.
 */
@Composable
private fun ButtonText(
    text: String,
    enabled: Boolean,
    maxLines: Int,
    overflow: TextOverflow,
    size: Size2
) {
    // Only an enabled button cross-fades its label. The label is the AnimatedContent target, so
    // each change to the text string starts a new transition.
    if (enabled) {
        AnimatedContent(
            targetState = text,
            label = "buttons",
            transitionSpec = { buttonTextTransform() }
        ) { animatedText: String ->
            Text(
                text = animatedText,
                textAlign = TextAlign.Center,
                overflow = overflow,
                softWrap = false,
                maxLines = maxLines,
                style = JetButtonDefaults.textStyles(size)
            )
        }
    } else {
        // A disabled button changes its text straight away, with no fade.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = overflow,
            softWrap = false,
            maxLines = maxLines,
            style = JetButtonDefaults.textStyles(size)
        )
    }
}

/**
 * Uses requiredWidth and requiredHeight, which keep the icon at its exact dimensions even if the
 * parent's constraints are tighter. The leading icon uses plain width and height instead.
 */
@Composable
private fun TrailingIcon(
    painter: Painter?,
    style: ButtonStyle,
    size: Size2,
    iconColor: Color
) {
    if (painter != null) {
        Icon(
            modifier = Modifier
                .padding(start = JetButtonDefaults.iconSpacing)
                .requiredWidth(JetButtonDefaults.getIconDimension(style, size, Axis.WIDTH))
                .requiredHeight(JetButtonDefaults.getIconDimension(style, size, Axis.HEIGHT))
                .testTag("suffix_icon_tag"),
            painter = painter,
            contentDescription = null,
            // Brand logos are drawn untinted
            tint = when (style) {
                // Color.Unspecified tells Icon to apply no tint, so these four styles show the
                // painter's own colours. Every other style uses iconColor.
                ButtonStyle.GPAY, ButtonStyle.PAYPAL, ButtonStyle.AmazonPay, ButtonStyle.AFTERPAY -> Color.Unspecified
                else -> iconColor
            }
        )
    }
}

@Composable
private fun LeadingIcon(
    painter: Painter?,
    iconColor: Color,
    style: ButtonStyle,
    size: Size2
) {
    if (painter != null) {
        // The end padding keeps iconSpacing between the icon and the text that follows it.
        Icon(
            modifier = Modifier
                .padding(end = JetButtonDefaults.iconSpacing)
                .width(JetButtonDefaults.getIconDimension(style, size, Axis.WIDTH))
                .height(JetButtonDefaults.getIconDimension(style, size, Axis.HEIGHT))
                .testTag("prefix_icon_tag"),
            painter = painter,
            contentDescription = null,
            tint = iconColor
        )
    }
}

/**
 * Width and height come from the same lookup, so the spinner is square. The size comes from
 * iconTextSpacings, with iconSize as the fallback when the size has no entry.
 */
@Composable
private fun ProgressIndicatorRow(
    size: Size2,
    style: ButtonStyle,
    enabled: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .width(
                    JetButtonDefaults.iconTextSpacings.getOrDefault(size, JetButtonDefaults.iconSize)
                )
                .height(
                    JetButtonDefaults.iconTextSpacings.getOrDefault(size, JetButtonDefaults.iconSize)
                )
                .testTag("loading_tag"),
            color = JetButtonDefaults.buttonColors(size, style).contentColor(enabled).value
        )
    }
}

// Clicks are swallowed while disableClick is set
@Composable
private fun getClickLambda(disableClick: Boolean, onClick: () -> Unit): () -> Unit {
    // The empty lambda is built inside this branch, so a new instance is produced on each call
    // while disableClick is true.
    return if (disableClick) ({ }) else onClick
}

/**
 * Fade-in and fade-out run at the same time over 600 ms with linear easing. At 300 ms the new text
 * is at about half opacity and the old text is at about half opacity.
 */
private fun buttonTextTransform() = fadeIn(
        animationSpec = tween(
            durationMillis = 600,
            easing = LinearEasing
        )
    ) togetherWith fadeOut(
        animationSpec = tween(
            durationMillis = 600,
            easing = LinearEasing
        )
    )

/**
 * PreviewParameter supplies each PayButtonUiModel from PayButtonUiModelProvider, and the preview
 * draws one button per model.
 */
@Composable
private fun PayButtonPreview(
    @PreviewParameter(PayButtonUiModelProvider::class) data: PayButtonUiModel
) {
    JetTheme {
        // Uses the defaults for everything but onClick and data: enabled, clickable and not
        // loading.
        LanraLiaButton(
            onClick = { },
            data = data
        )
    }
}
