/*
 * Tracks a title's collapse progress in two Compose states, an expanded flag that starts true and
 * a width that starts at the threshold, so composables reading them recompose on change.
 * collapse() moves the title through these states, and getMaxLines and getOverflow derive text
 * layout from them.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
class TitleWidthState(private val collapseThreshold: Dp) {
    private val expandedState: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Because the width starts at the threshold, the first collapse already makes the title
     * compact, before any shrinking.
     */
    private val widthState: MutableState<Dp> = mutableStateOf(collapseThreshold)

    // True once the title is collapsed and has shrunk to the threshold or below
    private val isCompact: Boolean
        get() = !isExpanded && getWidth() <= collapseThreshold

    fun getWidth(): Dp { return widthState.value }
    fun getMaxLines(text: String): Int {
        return if (isCompact && !text.contains(" ")) 1 else 2
    }

    val isExpanded: Boolean
        get() = expandedState.value

    // First leaves the expanded state, then shrinks the width by 20% per call
    fun collapse() {
        if (isExpanded) {
            setExpanded(false)
        } else if (getWidth() > 0.dp) {
            // With a 100dp threshold, later calls give 80, 64 and then 51.2dp.
            setWidth(getWidth() * 0.8f)
        }
    }

    fun getOverflow(text: String): TextOverflow {
        return if (isCompact && !text.contains(" ")) TextOverflow.Ellipsis else TextOverflow.Visible
    }

    fun setWidth(width: Dp) {
        widthState.value = width
    }

    fun setExpanded(expanded: Boolean) {
        expandedState.value = expanded
    }

    companion object {
    }
}
