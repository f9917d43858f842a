package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
internal fun VerticalGridWithCollapsableHeader(
    header: @Composable () -> Unit,
    grid: @Composable (LazyGridState) -> Unit,
    isHeaderSticky: Boolean,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState()
) {
    // Held as state, so a recomposition keeps the header's collapse. They are read only in
    // measure and placement, so writing them during measure never triggers a recomposition.
    var totalHeaderOffset by rememberSaveable { mutableIntStateOf(0) }
    var previousListOffset by rememberSaveable { mutableIntStateOf(0) }
    var currentListItem by rememberSaveable { mutableIntStateOf(0) }

    Layout(
        content = {
            header()
            grid(gridState)
        },
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                // The header is measured first and at its natural size, because its height sets
                // the room left for the grid.
                val headerPlaceable =
                    measurables[0].measure(
                        constraints.copy(minWidth = 0, minHeight = 0)
                    )

                // Updates the previous offset when changing between elements, because the offset
                // resets to zero. The offset is reset to zero only when the grid moves forward to
                // a later item; otherwise the current scroll offset of the new item is kept.
                if (currentListItem != gridState.firstVisibleItemIndex) {
                    // Offsets are counted from the first visible item's top. Moving forward, the
                    // new item starts at 0. Moving back, the baseline becomes its current offset,
                    // so that frame adds no jump.
                    previousListOffset =
                        if (gridState.firstVisibleItemIndex > currentListItem) {
                            0
                        } else {
                            gridState.firstVisibleItemScrollOffset
                        }
                    currentListItem = gridState.firstVisibleItemIndex
                }

                // Updates the header offset from the offset that has been scrolled in the grid.
                if (gridState.firstVisibleItemScrollOffset >= previousListOffset) {

                    // With a 120 px header, scrolling 40 px within one item moves the header up 20
                    // px. Alpha becomes 1 - 20/120 ≈ 0.83, and the grid gains 20 px of height.
                    val offsetDifference =
                        gridState.firstVisibleItemScrollOffset - previousListOffset
                    // Capped at the header height, so the header never moves further than fully
                    // hidden.
                    min(
                        (if (isHeaderSticky) 0 else totalHeaderOffset) + slightHeaderOffset(
                            offsetDifference
                        ),
                        headerPlaceable.height
                    ).also { // Trick to not alter the totalheaderOffset when header is sticky
                        if (!isHeaderSticky) {
                            totalHeaderOffset = it
                        }
                    }
                } else {
                    val offsetDifference =
                        previousListOffset - gridState.firstVisibleItemScrollOffset

                    // Floored at 0, so scrolling back never pushes the header below its resting
                    // place.
                    max(
                        (if (isHeaderSticky) 0 else totalHeaderOffset) - slightHeaderOffset(
                            offsetDifference
                        ),
                        0
                    ).also {
                        if (!isHeaderSticky) { // Trick to not alter the totalheaderOffset when header is sticky
                            totalHeaderOffset = it
                        }
                    }

                }
                // This becomes the baseline for the next measure pass, so each pass only adds the
                // newest scroll delta.
                previousListOffset = gridState.firstVisibleItemScrollOffset
                // Resets all offsets once the grid is scrolled back to the very top
                if (gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0) {
                    if (!isHeaderSticky) {
                        totalHeaderOffset = 0
                    }
                    previousListOffset = 0
                    currentListItem = 0
                }

                // Calculates the list height from the space left below the visible part of the header
                val listHeight =
                    (constraints.maxHeight - headerPlaceable.height) +
                            (if (isHeaderSticky) 0 else totalHeaderOffset)
                val listPlaceable =
                    measurables[1].measure(
                        constraints.copy(
                            minWidth = 0,
                            minHeight = 0,
                            maxHeight = listHeight
                        )
                    )

                // The layout takes the full incoming size. The grid fills whatever the
                // still-visible part of the header leaves free.
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    // Makes the header fade out as it scrolls
                    // Placing to control visibility and y position
                    val actualHeightOffset = if (isHeaderSticky) 0 else totalHeaderOffset
                    headerPlaceable.placeRelativeWithLayer(0, -actualHeightOffset) {
                        alpha = 1f - (if (isHeaderSticky) 0 else totalHeaderOffset).toFloat() / headerPlaceable.height
                    }
                    // The grid's top sits directly under the header's visible bottom edge.
                    listPlaceable.placeRelative(0, -(if (!isHeaderSticky) totalHeaderOffset else 0) + (headerPlaceable.height))
                }
            }
        }
    )
}


@Composable
@Preview
private fun VerticalGridWithCollapsableHeaderPreview() {
    JetBridgeTheme(true, content = {
        VerticalGridWithCollapsableHeader(
            header = { Box(Modifier.fillMaxWidth().height(120.dp)) },
            grid = { state ->
                LazyVerticalGrid(columns = GridCells.Fixed(2), state = state) {
                    items(20) { Box(Modifier.height(80.dp)) }
                }
            },
            isHeaderSticky = false
        )
    })
}

// Moves the header at half the speed of the grid scroll
private fun slightHeaderOffset(offset: Int) = (offset * 0.5).roundToInt()
