/*
 * Defines composable lambdas that render preview samples of the app bar. AppBarColors builds a
 * grid with one column per FillStyle entry and, in each cell, stacks a regular-title bar, a
 * prominent-title bar and a search bar. All three bars use a back navigation whose click does
 * nothing. AppBarColorsContainer wraps that grid in a Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.pie.utils.Action
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import theme.JetTheme

internal object AppBarComposables {
    /**
     * Empty row content that emits nothing when it is invoked in a RowScope.
     */
    val AppBarStart: @Composable RowScope.() -> Unit = {
    }
    /**
     * The column count equals the number of FillStyle entries, and each entry adds exactly one
     * item, so every style lands in its own column of a single row; for example, three entries
     * give a three-column, one-row grid. Adding an entry widens the grid automatically.
     */
    val AppBarColors: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(FillStyle.entries.size)
        ) {
            FillStyle.entries.forEach { fillStyle ->
                item {
                    // Each cell stacks the three header modes for the same fillStyle, so
                    // neighbouring columns compare one mode across styles.
                    Column(
                        modifier = Modifier.background(color = JetTheme.colors.surfaceDefault),
                        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.contentSpacing.size),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Regular mode takes only a title, with no secondary text.
                        PieAppBar(
                            navigation = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            mode = PieHeader.HeaderTitle.RegularTitle(title = "AppBar Component"),
                            variant = fillStyle,
                        )
                        // Prominent is the only mode here that is given secondaryText.
                        PieAppBar(
                            navigation = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            mode = PieHeader.HeaderTitle.ProminentTitle(
                                title = "AppBar Component",
                                secondaryText = "secondary text only for the prominent"
                            ),
                            variant = fillStyle,
                        )
                        // onQueryChange ignores every query, so this sample keeps no search state
                        // of its own.
                        PieAppBar(
                            navigation = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            mode = PieHeader.SearchHeader(
                                clearTextContentDescription = "Clear text",
                                onQueryChange = {},
                                placeholder = "Something..."
                            ),
                            variant = fillStyle,
                        )
                    }
                }
            }
        }
    }
    /**
     * AppBarColors is passed directly as the Surface content lambda, so the grid draws on the
     * Surface's container.
     */
    val AppBarColorsContainer: @Composable () -> Unit = {
        Surface(content = AppBarColors)
    }
}
