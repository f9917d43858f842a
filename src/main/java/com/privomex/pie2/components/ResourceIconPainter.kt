/*
 * Adapts a drawable resource id to IconPainter, exposing the id and loading the Painter during
 * composition through painterResource; painterRes creates one.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

class ResourceIconPainter(
    private val resourceId: Int,
) : IconPainter {


    override val iconResId: Int = resourceId


    @Composable
    override fun invoke(): Painter {
        return painterResource(id = resourceId)
    }
}

/** An [IconPainter] for the drawable resource [id]. */
fun painterRes(id: Int): IconPainter = ResourceIconPainter(id)
