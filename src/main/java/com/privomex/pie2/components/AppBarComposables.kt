/*
 * Builds a preview grid of PieAppBar bars, with one column for each FillMode. Each column stacks a
 * regular-title bar, a prominent-title bar and a search bar. All three bars in a column use that
 * column's mode. appBarSurface is the public entry point: it wraps gridContent in a Surface.
 * gridContent sizes the grid to the number of modes and fills it through buildGridItems.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import app.ui.AccessibleAction
import app.ui.emptyAction

/**
 * Preview content showing the PieAppBar variants, one grid column per [FillMode].
 */
object AppBarComposables {
    /**
     * Empty lambda with a RowScope receiver, so it draws nothing when used as row content.
     */
    val topAppBarContent: @Composable RowScope.() -> Unit = {}

    /**
     * Adds exactly one grid item per FillMode entry, in declaration order. Because the grid has as
     * many columns as there are entries, the items fill a single row. With three modes, for
     * example, there are three columns and three items, so each mode gets its own column.
     */
    private fun buildGridItems(scope: LazyGridScope) {
        val modes = FillMode.entries

        modes.forEach { mode ->

            // --- Primary AppBar Content ---
            scope.item {
                // Stacks the three bar variants on the default background with section spacing
                // between them, so each column compares content types under one mode.
                Column(
                    modifier = Modifier.background(AppTheme.colors.backgroundDefault),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.sectionSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {

                    // --- Regular Title ---
                    PieAppBar(
                        content = TopBarContent.AppBarContent.RegularTitle(title = "AppBar Component"),
                        fillMode = mode,
                        navigationAction = CardAction2.BackAction(AccessibleAction("Back", emptyAction)),

                        )

                    // --- Prominent Title ---
                    PieAppBar(
                        content = TopBarContent.AppBarContent.ProminentTitle(title = "AppBar Component"),
                        fillMode = mode,
                        navigationAction = CardAction2.BackAction(AccessibleAction("Back", emptyAction)),

                        )

                    // --- Search Content ---
                    PieAppBar(
                        content = TopBarContent.SearchContent(
                            placeholder = "Something...",
                            onQueryChange = { onTextChanged(it) },
                            clearTextContentDescription = "Clear text",
                        ),
                        fillMode = mode,
                        navigationAction = CardAction2.BackAction(AccessibleAction("Back", emptyAction)),
                        )
                }
            }
        }
    }

    /**
     * Fixing the column count to FillMode.entries.size keeps one column per mode. This assumes
     * buildGridItems adds exactly one item per mode.
     */
    private val gridContent: @Composable (() -> Unit) = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(FillMode.entries.size),
        ) {
            // Passes the grid's LazyGridScope receiver so the private helper can register items.
            buildGridItems(this)
        }

    }

    val appBarSurface: @Composable () -> Unit = {
        Surface(content = gridContent)
    }


    /**
     * Receives each query change from the search variants; its body is empty, so the text is not
     * stored.
     */
    private fun onTextChanged(text: String) {}

}
