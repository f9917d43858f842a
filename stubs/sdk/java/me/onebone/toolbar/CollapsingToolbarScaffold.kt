// Stand-in for the me.onebone collapsing toolbar (toolbar-compose; an outside UI library that no registry serves here,
// README "Stand-ins"): only the members the app calls. A small working scaffold: the toolbar stacks its children,
// is as tall as its tallest child when expanded and its shortest when collapsed; scrolling the body up collapses it
// first, and with ExitUntilCollapsed it expands again only once the body is back at its top. Children marked
// Modifier.pin() stay at the top; the others scroll off with the collapse.
package me.onebone.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

enum class ScrollStrategy { EnterAlways, EnterAlwaysCollapsed, ExitUntilCollapsed }

@Stable
class CollapsingToolbarState {
    private var heightState by mutableFloatStateOf(Float.MAX_VALUE)
    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(Int.MAX_VALUE)

    /** The toolbar's current height in pixels, between its collapsed and expanded heights. */
    val height: Int get() = heightState.coerceIn(minHeight.toFloat(), maxHeight.toFloat()).toInt()

    /** 1 when fully expanded, 0 when fully collapsed. */
    val progress: Float
        get() = if (maxHeight == Int.MAX_VALUE || maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** Moves the toolbar's height by [delta] pixels (negative collapses) and returns what it took. */
    internal fun dispatchRawDelta(delta: Float): Float {
        val current = heightState.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        val next = (current + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        heightState = next
        return next - current
    }

    /** Expands the toolbar fully; the stand-in moves at once, whatever [duration] (ms) is given. */
    suspend fun expand(duration: Int = 200) {
        heightState = Float.MAX_VALUE
    }

    /** Collapses the toolbar fully; the stand-in moves at once, whatever [duration] (ms) is given. */
    suspend fun collapse(duration: Int = 200) {
        heightState = 0f
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarState(): CollapsingToolbarState = remember { CollapsingToolbarState() }

@Composable
fun rememberCollapsingToolbarScaffoldState(
    toolbarState: CollapsingToolbarState = rememberCollapsingToolbarState(),
): CollapsingToolbarScaffoldState = remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }

interface CollapsingToolbarScope {
    /** Keeps this child at the toolbar's top while it collapses. */
    fun Modifier.pin(): Modifier = this.then(PinModifier)
}

interface CollapsingToolbarScaffoldScope

private object ToolbarScopeInstance : CollapsingToolbarScope
private object ScaffoldScopeInstance : CollapsingToolbarScaffoldScope

private object PinModifier : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = PinModifier
}

private class ToolbarScrollConnection(
    private val state: CollapsingToolbarState,
    private val strategy: ScrollStrategy,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Scrolling up collapses the toolbar before the body moves; EnterAlways also expands first.
        val expandsFirst = strategy != ScrollStrategy.ExitUntilCollapsed && available.y > 0
        return if (available.y < 0 || expandsFirst) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        // What the body could not take downwards (it is at its top) expands the toolbar.
        if (available.y > 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) { ToolbarScrollConnection(toolbarState, scrollStrategy) }
    Layout(
        content = {
            CollapsingToolbar(toolbarState, toolbarModifier, toolbar)
            Layout(content = { ScaffoldScopeInstance.body() }) { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints) }
                layout(placeables.maxOfOrNull { it.width } ?: constraints.minWidth, placeables.maxOfOrNull { it.height } ?: constraints.minHeight) {
                    placeables.forEach { it.place(0, 0) }
                }
            }
        },
        modifier = modifier.nestedScroll(connection),
    ) { measurables, constraints ->
        val loose = constraints.copy(minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        val bodyMax = if (constraints.hasBoundedHeight) (constraints.maxHeight - toolbarPlaceable.height).coerceAtLeast(0) else Constraints.Infinity
        val bodyPlaceable = measurables[1].measure(loose.copy(maxHeight = bodyMax))
        val width = maxOf(toolbarPlaceable.width, bodyPlaceable.width, constraints.minWidth)
        val height = (toolbarPlaceable.height + bodyPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            toolbarPlaceable.place(0, 0)
            bodyPlaceable.place(0, toolbarPlaceable.height)
        }
    }
}

@Composable
private fun CollapsingToolbar(state: CollapsingToolbarState, modifier: Modifier, content: @Composable CollapsingToolbarScope.() -> Unit) {
    Layout(content = { ToolbarScopeInstance.content() }, modifier = modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
        state.minHeight = placeables.minOfOrNull { it.height } ?: 0
        state.maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        val height = state.height
        layout(placeables.maxOfOrNull { it.width } ?: constraints.minWidth, height) {
            placeables.forEachIndexed { i, placeable ->
                val pinned = measurables[i].parentData === PinModifier
                placeable.placeRelative(0, if (pinned) 0 else height - state.maxHeight)
            }
        }
    }
}
