/*
 * Draws a scrolling list of PieCard samples inside a Material3 Surface. cardSurface hands
 * surfaceContent to Surface, which runs a LazyColumn filled by addPieItems. The list has one row
 * per ComponentStyle entry.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CardComposables {
    /**
     * Private, so it is reached only when cardSurface is composed.
     */
    private val surfaceContent: @Composable () -> Unit = {
        LazyColumn(modifier = Modifier.padding(4.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            addPieItems()
        }
    }

    // One row per style: an enabled card next to a disabled one.
    private fun LazyListScope.addPieItems() {
        // Rows are composed lazily as they scroll into view, and the row count equals the number
        // of ComponentStyle entries.
        items(
            items = ComponentStyle.entries,
            itemContent = { style ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Uses the default variant, so its label is the style's enum name.
                    PieCard(
                        contentPadding = PaddingValues(4.dp),
                        style = style,
                        content = {
                            Text(style.name)
                        }
                    )

                    // Uses the same padding and style as its neighbour, so the two cards differ
                    // only by ButtonVariant4.Disabled.
                    PieCard(
                        contentPadding = PaddingValues(4.dp),
                        variant = ButtonVariant4.Disabled,
                        style = style,
                        content = { disabledCardContent() }
                    )

                }
            }
        )
    }

    val disabledCardContent: @Composable () -> Unit = {
        Text("Disabled")
    }



    /**
     * Public entry point: composing it draws the whole list.
     */
    val cardSurface: @Composable () -> Unit = {
        Surface(content = surfaceContent)
    }
}
