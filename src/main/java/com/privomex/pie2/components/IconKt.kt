package com.privomex.pie2.components

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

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
