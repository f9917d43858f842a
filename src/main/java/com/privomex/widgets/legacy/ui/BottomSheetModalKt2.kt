/*
 * Shows a modal bottom sheet over a scrim, driven by a BottomSheetState that the composable feeds
 * with the container height, the status bar inset and the measured content height.
 * BottomSheetWrapper remembers that state, hides the sheet on back, and calls its cleanup callback
 * when the state settles on Hidden. The sheet surface is moved by the state's rounded offset and
 * dragged with swipeable between the state's anchors. A nested-scroll connection is given both the
 * swipeable state and the content's scroll state. fitContentOffset chooses the fit-content offset
 * using the 85% rule in fitsContent.
 */
package com.privomex.widgets.legacy.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import theme.JetTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetModal(
    state: BottomSheetState,
    scrimColor: Color = JetTheme.colors.scrim,
    content: @Composable (Modifier) -> Unit
) {
    // Needed because the scrim's dismiss callback starts hide inside launch.
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints(modifier = Modifier.navigationBarsPadding()) {
        val scrollState = rememberScrollState()
        // The connection is created once, but both of its fields are reassigned on every
        // recomposition, so it always holds the current swipeable state and scroll state.
        val scrollConnection = remember {
            BottomSheetModalScrollConnection()
        }
        scrollConnection.swipeableState = state.activeState
        scrollConnection.scrollState = scrollState

        // The largest height the box allows becomes the container height the state works from.
        val fullHeight = constraints.maxHeight
        state.updateContainerHeight(fullHeight.toFloat())

        // The status bar's top inset is converted to pixels with the current density and stored as
        // the state's bottomInset.
        val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
        state.bottomInset = statusBarHeight.toFloat()

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Scrim(
                color = scrimColor,
                onDismissRequest = { coroutineScope.launch { state.hide() } },
                visible = state.targetValue != SheetValue.Hidden,
            )
        }

        // Only a fully expanded sheet uses the expanded shape; in every other position the sheet
        // shape is used with its bottom corners set to zero.
        val shape = if (state.isFullyExpanded) {
            JetTheme.shapes.expandedSheet()
        } else {
            JetTheme.shapes.sheet
                .copy(
                    bottomStart = CornerSize(0.dp),
                    bottomEnd = CornerSize(0.dp)
                )
        }

        Surface(
            modifier = Modifier.fillMaxWidth().systemBarsPadding()
                .offset {
                    // The lambda form of offset reads roundedOffset during placement.
                    IntOffset(0, state.roundedOffset)
                }
                .align(Alignment.TopCenter)
                .nestedScroll(scrollConnection)
                .swipeable(
                    state = state.activeState,
                    anchors = state.anchors,
                    orientation = Orientation.Vertical,
                    resistance = null,
                ),
            shape = shape,
            color = JetTheme.colors.surface,
            elevation = 16.dp,
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(
                        scrollState,
                        state.isContentTaller
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                // With unbounded wrapContentHeight the content is measured at its natural height
                // even past the column's limit, and that height is written to sheetOffset, which
                // the effect below is keyed on.
                content(
                    Modifier
                        .wrapContentHeight(Alignment.Top, unbounded = true)
                        .onGloballyPositioned { coordinates ->
                            state.sheetOffset = coordinates.size.height.toFloat()
                        }
                )
            }
        }

        // Runs again whenever the current value, the pending value or the measured height changes.
        // A pending value takes priority and is animated to. Otherwise a FitContent sheet that is
        // not near full screen is moved to FullScreen. In all other cases nothing happens.
        LaunchedEffect(state.currentValue, state.pendingValue, state.sheetOffset) {
            when {
                state.pendingValue != null -> {
                    state.pendingValue?.let { state.animateTo(it) }
                }
                state.currentValue == SheetValue.FitContent && !state.isNearFullScreen -> {
                    state.animateTo(SheetValue.FullScreen)
                }
            }
        }
    }
}
@Composable
fun BottomSheetWrapper(
    content: @Composable (BottomSheetState, Modifier) -> Unit,
    scrimColor: Color,
    onCleanup: () -> Unit,
) {
    val bottomSheetModalState = rememberBottomSheetModalState()
    // Holds the newest callback without restarting the effect below.
    val latestOnCleanup by rememberUpdatedState(onCleanup)
    val coroutineScope = rememberCoroutineScope()
    BottomSheetModal(
        state = bottomSheetModalState,
        scrimColor = scrimColor
    ) { modifier ->
        content(bottomSheetModalState, modifier)
    }

    BackHandler {
        coroutineScope.launch { bottomSheetModalState.hide() }
    }

    // Runs on each change of currentValue and calls cleanup whenever it is Hidden, including the
    // first composition if the sheet starts hidden.
    LaunchedEffect(bottomSheetModalState.currentValue) {
        if (bottomSheetModalState.currentValue == SheetValue.Hidden)
            latestOnCleanup()
    }
}

/**
 * Returns the raw offset when the content fits, else -0.0001f. With a container of 1000, content
 * of 850 gives 0.85 and returns the raw offset, while content of 900 gives 0.9 and returns
 * -0.0001f. With a container height of zero the ratio is infinite or NaN, so the comparison fails
 * and -0.0001f is returned.
 */
fun fitContentOffset(
    containerHeight: Float,
    rawFitContentOffset: Float,
    contentHeight: Float
): Float {
    return if (fitsContent(containerHeight, contentHeight))
        rawFitContentOffset
    else
        -0.0001f
}

// The content fits when it takes at most 85% of the container height.
private fun fitsContent(
    containerHeight: Float,
    contentHeight: Float
): Boolean {
    return contentHeight / containerHeight <= 0.85f
}

@Composable
fun rememberBottomSheetModalState(
    initialDetent: SheetValue = SheetValue.FitContent
): BottomSheetState = key(initialDetent) {
    // Both key and the saveable input are initialDetent, so a new detent creates a fresh state,
    // and the Saver restores the state across recreation.
    rememberSaveable(
        initialDetent,
        saver = BottomSheetState.Saver
    ) {
        BottomSheetState(initialValue = initialDetent)
    }
}
