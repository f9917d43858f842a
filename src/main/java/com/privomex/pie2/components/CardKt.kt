package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pie2.semantics.withCardVariant
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.Elevation
import app.ui.ProvideLocalTokens
import app.ui.elevate

/**
 * A card containing children elements.
 *
 * @param modifier the [Modifier] to be applied to this card
 * @param interactionSource an optional hoisted [MutableInteractionSource] for click interactions
 * @param onClick the callback to be invoked when this card is clicked
 * @param contentPadding the padding for the content
 * @param variant the [ButtonVariant4] of this card; [ButtonVariant4.Disabled] disables clicks
 * @param style the [ComponentStyle] of this card
 * @param content the content of the card
 */
@Composable
internal fun PieCard(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    variant: ButtonVariant4 = ButtonVariant4.Default,
    style: ComponentStyle = ComponentStyle.Default,
    content: @Composable BoxScope.() -> Unit
) {
    // When no source is hoisted, one is remembered here so press and ripple state survive
    // recomposition.
    val interactionSourceUsed = interactionSource ?: remember { MutableInteractionSource() }
    val colors = PieCardTokens.colors(style)
    // The content colour and ripple overlay both derive from the same style, so pressed feedback
    // stays matched to the card's colours.
    val contentColor = colors.contentColor().value
    val rippleConfiguration = PieRippleStyles.get(
        PieCardTokens.style, colors.activeOverlayColor().value
    )
    // Content and the ripple below are created inside this scope so they see these values.
    ProvideLocalTokens(contentColor = contentColor, rippleConfiguration = rippleConfiguration) {
        val cardSize = PieCardTokens.shape
        // Order matters: the surface clips before clickable, so the ripple stays inside the shape.
        // The minimum touch size comes before the padding, so the padding sits inside the target.
        // Disabled stops clicks but keeps the variant's background.
        Box(
            modifier
                .cardSurface(
                    color = colors.backgroundColor(variant).value,
                    border = PieCardTokens.borderStroke(style),
                    elevation = PieCardTokens.elevation(style),
                    shape = cardSize,
                )
                .clickable(
                    interactionSource = interactionSourceUsed,
                    indication = ripple(),
                    enabled = variant != ButtonVariant4.Disabled,
                    onClick = onClick,
                )
                .minimumInteractiveComponentSize()
                .padding(contentPadding)
                .withCardVariant(variant, style),
            propagateMinConstraints = true,
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

// Applies the optional shadow, the optional border, the background and the clip for the card shape.
private fun Modifier.cardSurface(
    color: Color,
    border: BorderStroke?,
    elevation: Elevation?,
    shape: Shape
): Modifier {
    var modifier2 = this
    if (elevation != null) {
        // The padding sits outside the shadow, so the card's measured size leaves room for the
        // shadow.
        modifier2 = modifier2.padding(PieCardTokens.shadowPadding).elevate(elevation, brush = null, shape = shape)
    }
    // The border precedes the background, so it draws over the fill. The clip is last, so later
    // content and the ripple follow the shape.
    return (if (border != null) modifier2.border(border, shape) else modifier2)
        .background(color, shape)
        .clip(shape)
}

@Preview(
    device = "id:pixel_5"
)
@Composable
private fun PieCardPreview() {
    JetTheme {
        // Uses all defaults with empty content.
        PieCard {}
    }
}
