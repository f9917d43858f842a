/*
 * Draws an Icon value as a Material icon, loading the vector from its resource id and tagging
 * semantics with that same id. Tint and content description come from the Icon itself.
 */
package com.privomex.pie.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import semantics.tokenSemantics

val iconSize: Dp = 24.0.dp

@Composable
fun Icon(icon: Icon, modifier: Modifier = Modifier) {
    Icon(
        imageVector = ImageVector.vectorResource(icon.id),
        contentDescription = icon.contentDescription,
        modifier = modifier.tokenSemantics(iconToken = icon.id),
        tint = icon.tint,
    )
}

/**
 * Always builds an Icon.Tinted that keeps the receiver's id and description, whatever subtype the
 * receiver is.
 */
fun Icon.tint(tint: Color) = Icon.Tinted(
    id = id,
    contentDescription = contentDescription,
    tint = tint,
)
