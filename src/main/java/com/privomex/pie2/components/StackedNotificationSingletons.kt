/*
 * Builds a preview composable that shows stacked notifications in a two-column grid, one cell for
 * each pairing of status tone and button emphasis. Each cell feeds a fixed sheet element and a
 * data object into PieStackedNotification.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.ui.toStyledString

@Composable
fun previewContent(): @Composable () -> Unit {
    // The content is returned as a lambda rather than emitted here, so nothing is drawn until a
    // caller invokes it inside composition.
    return {
        Surface {
            LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                // One notification for every tone and emphasis combination
                StatusTone2.entries.forEach { statusTone ->
                    ButtonEmphasis.entries.forEach { buttonEmphasis ->
                        item {
                            // The label names both enum values, so each cell can be told apart.
                            val someText = "$statusTone $buttonEmphasis".toStyledString()
                            PieStackedNotification(
                                SheetElement.FixedElement(),
                                data = StackedNotificationData(
                                    text = someText,
                                    emphasis = buttonEmphasis,
                                    title = "Title",
                                    variant = statusTone,
                                    alignment = if (buttonEmphasis == ButtonEmphasis.Strong) {
                                        // Only Strong emphasis keeps the default thumbnail
                                        // alignment; every other emphasis centres it.
                                        ThumbnailAlignment.Default
                                    } else {
                                        ThumbnailAlignment.Centre
                                    },
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
