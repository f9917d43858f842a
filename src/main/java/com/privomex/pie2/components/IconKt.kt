package com.privomex.pie2.components

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size

/**
 * Draws [icon] with its content description. An icon without a tint of its own takes the current
 * content color.
 */
@Composable
fun Icon(
    icon: IconContent,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.Icon(
        painter = icon.painter(),
        contentDescription = icon.contentDescription,
        modifier = modifier,
        tint = icon.tint.takeOrElse { LocalContentColor.current },
    )
}

/** The same icon, drawn in [color]. */
fun IconContent.tint(color: Color): IconContent = IconContent.TintedIcon(painter, contentDescription, color)

/** A decorative icon for the drawable resource [id]. */
fun iconRes(id: Int): IconContent.DecorativeIcon = IconContent.DecorativeIcon(painterRes(id))

/**
 * Draws [icon] at the Pie icon size [size], optionally inside a [shape] container filled with the
 * [variant] background; the icon then takes that background's icon colour.
 */
@Composable
fun PieIcon(
    icon: IconContent,
    size: PieWideSize,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: IndicatorShape = IndicatorShape.Circle,
    variant: Background? = null,
) {
    val tokens = variant?.let { PieIconTokens.colors(it) }
    val containerColor = tokens?.containerColor(enabled)?.value ?: Color.Transparent
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .background(containerColor, PieIconTokens.shape(shape, size))
            .padding(PieIconTokens.paddingValues(shape, size, variant)),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        Icon(
            if (tokens != null) icon.tint(tokens.iconColor(enabled).value) else icon,
            Modifier.size(PieIconTokens.iconSize(shape, size)),
        )
    }
}
