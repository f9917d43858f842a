/*
 * Keeps a sample thumbnail: a 32 dp wide outline-variant thumbnail painted solid red, with no
 * click handler and no content description. It is exposed only through a Surface wrapper.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp

object ThumbnailSingletons {

    /**
     * ColorPainter fills the thumbnail with one color, so no image resource is needed.
     */
    private val thumbnailContent =
        @Composable {
            PieThumbnail(
                onClick = null,
                contentDescription = null,
                painter =
                    ColorPainter(
                        Color.Red,
                    ),
                width = 32.dp,
                variant = ThumbnailVariant.Outline,
            )
        }
    /**
     * This is the public entry point, because the content lambda above is private.
     */
    val thumbnailSurface =
        @Composable {
            Surface {
                thumbnailContent.invoke()
            }
        }
}
