/*
 * Holds a segmented control's selected index and pressed flag in Compose snapshot state, so writes
 * through selectedIndex or isPressed recompose whatever reads them. selectedIndexOffset animates a
 * float toward the selected index and must be read in composition. While the selection moves from
 * 0 to 2, it passes through fractional values such as 1.3.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

@Stable
class SegmentedControlState(
    initialSelectedIndex: Int,
    contentHorizontalPadding: Dp,
) {
    /**
     * The backing states stay private; the public properties are the only way to read or change
     * them.
     */
    private val selectedIndexState = mutableIntStateOf(initialSelectedIndex)
    private val pressedState = mutableStateOf(false)

    val indicatorState = TitleWidthState(contentHorizontalPadding)

    var selectedIndex: Int
        get() = selectedIndexState.intValue
        set(value) {
            selectedIndexState.intValue = value
        }

    var isPressed: Boolean
        get() = pressedState.value
        set(value) {
            pressedState.value = value
        }

    val selectedIndexOffset: State<Float>
        @Composable
        get() = animateFloatAsState(
            targetValue = selectedIndex.toFloat() ,
            label = "selectedIndexOffset"
        )
}
