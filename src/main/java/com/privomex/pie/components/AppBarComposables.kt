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
import lazygrid.LazyVerticalGrid
import lazygrid.LineArrangement
import theme.JetTheme

internal object AppBarComposables {
    /**
     * This slot is empty and adds nothing to the row.
     */
    val AppBarStart: @Composable RowScope.() -> Unit = {
    }
    /**
     * This builds one grid column for each FillStyle. Each column shows the three header kinds so
     * the fill styles can be compared side by side.
     */
    val AppBarColors: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = LineArrangement.FixedCountArrangement(FillStyle.entries.size)
        ) {
            // The column count and this loop both come from FillStyle.entries, so adding a
            // FillStyle adds a column and every item still fits.
            FillStyle.entries.forEach { fillStyle ->
                item {
                    Column(
                        modifier = Modifier.background(color = JetTheme.colors.B0()),
                        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.f().a()),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The navigation actions have empty handlers, so these bars are for
                        // display only.
                        PieAppBar(
                            navigationIcon = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            header = PieHeader.HeaderTitle.RegularTitle(label = "AppBar Component"),
                            fillStyle = fillStyle,
                        )
                        PieAppBar(
                            navigationIcon = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            header = PieHeader.HeaderTitle.ProminentTitle(
                                label = "AppBar Component",
                                secondaryLabel = "secondary text only for the prominent"
                            ),
                            fillStyle = fillStyle,
                        )
                        PieAppBar(
                            navigationIcon = NavigationItem.Back(
                                action = Action(
                                    label = "Back",
                                    onClick = {}
                                )
                            ),
                            header = PieHeader.SearchHeader(
                                searchQuery = "Clear text",
                                onQueryChange = {},
                                placeholder = "Something..."
                            ),
                            fillStyle = fillStyle,
                        )
                    }
                }
            }
        }
    }
    /**
     * The Material3 Surface supplies a background and content colour behind the grid.
     */
    val AppBarColorsContainer: @Composable () -> Unit = {
        Surface(content = AppBarColors)
    }
}
