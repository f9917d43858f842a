/*
 * Draws a clickable card container and sets the content color its children inherit. PieCard
 * resolves colors, border, shadows and shape from PieCardTokens for the given availability and
 * style. It provides the text color to both Material and Material3 LocalContentColor, then builds
 * a modifier chain through cardModifier, clickable, a minimum touch size and padding. That chain
 * is wrapped by CardSemantics.card before it reaches the Box that hosts the content.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor as MaterialLocalContentColor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.material3.LocalContentColor as Material3LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import com.privomex.pie.utils.noOpAction
import com.privomex.pie.utils.applyShadows
import semantics.CardSemantics
import theme.JetTheme

@Composable
public fun PieCard(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = noOpAction,
    padding: PaddingValues = PaddingValues(),
    availability: ControlAvailability = ControlAvailability.Default,
    style: ButtonStyle2 = ButtonStyle2.Default,
    content: @Composable BoxScope.() -> Unit,
) {
    // Both the color lookup and the clickable enabled flag depend on availability, so a Disabled
    // card is styled and blocked from clicks together.
    val ownColors = PieCardTokens.colors(availability, style)
    // Both Material libraries' content color locals are set, so text and icons from either library
    // inside content pick up textColor.
    val values: Array<ProvidedValue<*>> =
        arrayOf(
            MaterialLocalContentColor.provides(ownColors.textColor),
            Material3LocalContentColor.provides(ownColors.textColor),
        )
    CompositionLocalProvider(*values) {
        Box(
            modifier =
                CardSemantics.card(
                    modifier =
                        modifier
                            .cardModifier(
                                backgroundColor = ownColors.backgroundColor,
                                border = PieCardTokens.borderStroke(style),
                                elevation = PieCardTokens.elevation(style),
                                shape = PieCardTokens.shape,
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(color = ownColors.rippleColor),
                                enabled = availability != ControlAvailability.Disabled,
                                onClick = onClick,
                            )
                            .minimumInteractiveComponentSize()
                            .padding(padding),
                    availability = availability,
                    style = style,
                ),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
            content = content,
        )
    }
}

@Composable
private fun PieCardPreview() {
    JetTheme {
        PieCard {}
    }
}

/**
 * The order matters: an optional shadow inset, then border, background and finally clip. Because
 * clip comes last, it trims the content drawn inside but not the shadows and border added before
 * it.
 */
private fun Modifier.cardModifier(
    backgroundColor: Color,
    border: BorderStroke?,
    elevation: List<Shadow>?,
    shape: Shape,
): Modifier =
    this
        // Shadows are drawn inside an inset of the border width
        .run {
            if (elevation != null) {
                // The inset is added only when elevation is present. Without shadows, border and
                // background fill the full bounds.
                padding(PieCardTokens.borderWidth)
                    .applyShadows(elevation, shape)
            } else {
                this
            }
        }
        .run {
            if (border != null) {
                // A null border from the tokens adds no stroke, and the chain continues unchanged.
                this.border(
                    border = border,
                    shape = shape,
                )
            } else {
                this
            }
        }
        .background(
            color = backgroundColor,
            shape = shape,
        )
        .clip(shape)
