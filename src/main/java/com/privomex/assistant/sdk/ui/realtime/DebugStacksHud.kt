/*
 * Renders a draggable, collapsible debug overlay listing each known flow as a chip with its card
 * count, and the cards of one displayed flow. The flow list merges the keys of the optional
 * FlowStack map and the live per-flow card lists, and is rebuilt on every recomposition. Which
 * flow is shown depends on a follow flag: while it is on, the backend's selectedFlowId is copied
 * into the local choice, and tapping a chip turns it off. FlowChipsWrap places the chips in
 * wrapping rows, FlowChipComposable draws each chip, and StatusDot colours the connection state.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import zenronor.FlowStack

/**
 * Debug HUD overlay:
 * - Flows chip cloud (wrap to next lines)
 * - Auto-follow backend active flow unless a chip had been selected
 * - Draggable to edges, collapsible panel
 */
@Composable
fun DebugStacksHud(
    selectedFlowId: String?,
    uiStacksByFlow: Map<String, SnapshotStateList<RtaUiContentCardEvent>>,
    isDisplayingContent: Boolean,
    sessionStatus: ConnectionState,
    modifier: Modifier = Modifier,
    draggable: Boolean = true,
    onFlowSelected: ((String) -> Unit)? = null,
    /** Optional: if provided, per-flow counts are taken from these stacks first. */
    flowStacks: Map<String, FlowStack>? = null,
) {
    // Drag offsets in pixels. They are read inside the offset lambda, so a drag only moves the box
    // during placement and does not recompose the panel.
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // Holds the last measured width of the outer box, which the edge snap in onDragEnd needs.
    var boxWidthPx by remember { mutableStateOf(0) }
    var expanded by remember { mutableStateOf(false) }

    // "Follow active flow" unless user selects a chip explicitly
    var followBackendActive by remember { mutableStateOf(true) }
    // The remembered initial value is used only on first composition. Later backend changes reach
    // this only through the LaunchedEffect below, and only while following is on.
    var chosenFlowId by remember { mutableStateOf<String?>(selectedFlowId) }

    // Sync with backend selection when following is enabled
    LaunchedEffect(selectedFlowId, followBackendActive) {
        if (followBackendActive) chosenFlowId = selectedFlowId
    }

    // The background alpha animates over 180 ms between 0.4 when collapsed and 0.9 when expanded.
    val bg = Color.Black.copy(alpha = animateFloatAsState(if (expanded) 0.9f else 0.4f, tween(180)).value)
    val stroke = Color.White.copy(alpha = 0.25f)
    val shape = RoundedCornerShape(12.dp)

    // Each flow is counted from its FlowStack's cards when the FlowStack map has it, otherwise
    // from the live list, otherwise 0. Chips are sorted by count descending, then by id ascending.
    // For example, a(2), b(5), c(2) become b, a, c.
    val flowsInfo = run {
        // Union of flow IDs from live stacks and (optionally) FlowStacks snapshot
        val ids = LinkedHashSet<String>().apply {
            // The LinkedHashSet removes ids found in both maps. Insertion order does not affect
            // the result, because the list is sorted afterwards.
            flowStacks?.keys?.let { addAll(it) }
            addAll(uiStacksByFlow.keys)
        }
        ids.map { id ->
            val count = flowStacks?.get(id)?.cards?.size
                ?: uiStacksByFlow[id]?.size              // fallback to live UI stack
                ?: 0
            FlowChipInfo(id = id, count = count)
        }
            .sortedWith(compareByDescending<FlowChipInfo> { it.count }.thenBy { it.id })
    }

    // A null local choice falls back to the backend's flow, so something is still shown before any
    // sync has run.
    val displayFlowId = chosenFlowId ?: selectedFlowId
    // The card rows always come from the live UI lists, even when the chip count comes from a
    // FlowStack. The "Showing" count and the number of rows can therefore differ.
    val cardsForDisplayedFlow = uiStacksByFlow[displayFlowId] ?: emptyList()

    // zIndex 999 draws the HUD above its siblings in the same parent. The pointerInput key
    // restarts the gesture detector whenever draggable changes.
    Box(
        modifier = modifier
            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
            .zIndex(999f)
            .onSizeChanged { boxWidthPx = it.width }
            .pointerInput(draggable) {
                detectDragGestures(
                    onDragEnd = {
                        if (draggable) {
                            // Both the drag and its release are gated by draggable. On release the
                            // box snaps to whichever horizontal edge its centre is nearer, and
                            // offsetY is kept as is.
                            val dm = Resources.getSystem().displayMetrics
                            // This width comes from the system display metrics, so the snap
                            // targets the whole display's edges, not the parent's bounds.
                            val screenW = dm.widthPixels.toFloat()
                            // The snap uses the measured box width, which ranges from 240 to
                            // 360dp.
                            val boxW = boxWidthPx.toFloat()
                            // Example: screenW 1080, boxW 720, offsetX 300. The centre is at 660,
                            // which is not below 540, so the box snaps right to offsetX 360.
                            val toLeft = (offsetX + boxW / 2f) < (screenW / 2f)
                            offsetX = if (toLeft) 0f else (screenW - boxW)
                            // When the box is wider than the screen, max() keeps the upper
                            // bound at 0, so coerceIn never gets an empty range.
                            offsetX = offsetX.coerceIn(0f, max(0f, screenW - boxW))
                        }
                    },
                    onDrag = { change, drag ->
                        if (draggable) {
                            // Consuming each change stops other pointer handlers from also acting
                            // on this drag.
                            change.consume()
                            offsetX += drag.x
                            offsetY += drag.y
                        }
                    }
                )
            }
    ) {
        // The widthIn bounds here set the range of the width that onSizeChanged reports for the
        // snap.
        Column(
            modifier = Modifier
                .widthIn(min = 240.dp, max = 360.dp)
                .background(bg, shape)
                .border(1.dp, stroke, shape)
                .padding(6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header / handle
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This bar is only drawn. Dragging is detected on the outer Box, so a drag can
                // start anywhere on the HUD.
                Box(
                    Modifier
                        .size(38.dp, 6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.White.copy(alpha = 0.45f))
                )
                Spacer(Modifier.width(8.dp))
                Text("Debug Stacks", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                // The weighted spacer takes up the leftover width and pushes the Show/Hide toggle
                // to the row's end.
                Spacer(Modifier.weight(1f))
                Text(
                    text = if (expanded) "Hide" else "Show",
                    color = Color(0xFF3FB950),
                    fontSize = 11.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { expanded = !expanded }
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }

            // Everything below is composed only while expanded. The header stays visible in both
            // states.
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn(tween(140)) + expandVertically(),
                exit = fadeOut(tween(120)) + shrinkVertically()
            ) {
                Column {
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        StatusDot(status = sessionStatus)
                        Spacer(Modifier.width(6.dp))
                        // This shows the backend's flow id, not the locally chosen one, so the two
                        // can be compared while following is off.
                        Text("activeFlowId: ${selectedFlowId ?: "—"}", color = Color.Cyan, fontSize = 11.sp)
                    }
                    Row(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("isDisplayingContent: $isDisplayingContent", color = Color.Cyan, fontSize = 11.sp)
                    }

                    Spacer(Modifier.height(8.dp))
                    Text("Flows", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(horizontal = 6.dp))
                    Spacer(Modifier.height(4.dp))

                    // The selection test uses the same fallback as displayFlowId, so exactly the
                    // displayed flow's chip is highlighted when it appears in the list.
                    FlowChipsWrap(
                        list = flowsInfo,
                        isSelected = { flowInfo ->
                            flowInfo.id == (chosenFlowId ?: selectedFlowId)
                        },
                        onChipSelected = {
                            followBackendActive = false
                            chosenFlowId = it
                            onFlowSelected?.invoke(it)
                        },
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .fillMaxWidth(),
                        maxWidth = 160.dp,
                        horizontalSpacing = 8.dp,
                        verticalSpacing = 6.dp
                    )

                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When no flow is displayed, the lookup uses the dash placeholder as an
                        // id. It finds nothing unless a flow has that id, so the label reads "—
                        // (0)".
                        val shownFlow = displayFlowId ?: "—"
                        val shownCount = flowsInfo.firstOrNull { it.id == shownFlow }?.count ?: 0
                        Text("Showing: $shownFlow ($shownCount)", color = Color(0xFFF5A623), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                        Spacer(Modifier.weight(1f))

                        val followText = if (followBackendActive) "Follow active • ON" else "Follow active • OFF"
                        val followColor = if (followBackendActive) Color(0xFF3FB950) else Color.White.copy(alpha = 0.8f)
                        Text(
                            text = followText,
                            color = followColor,
                            fontSize = 10.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .border(1.dp, Color.White.copy(alpha = 0.25f), RoundedCornerShape(999.dp))
                                .clickable {
                                    // Turning following back on re-triggers the LaunchedEffect,
                                    // which replaces the chip choice with the backend flow.
                                    // Turning it off keeps whatever is currently chosen.
                                    followBackendActive = !followBackendActive
                                }
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }

                    Spacer(Modifier.height(6.dp))

                    // The card list is capped at 180 dp and scrolls beyond that, so long stacks do
                    // not stretch the HUD.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .fillMaxWidth()
                            .heightIn(max = 180.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        if (displayFlowId == null) {
                            Text("No flow selected", color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                        } else {
                            // Each row shows its index, at most the first 50 characters of the
                            // title, the revision (a dash when null) and the last 6 characters of
                            // the id. Shorter strings are shown whole.
                            cardsForDisplayedFlow.forEachIndexed { idx, card ->
                                val rev = card.revision ?: "–"
                                Text(
                                    text = "[$idx] ${card.header.title.take(50)}  rev=$rev  id=${card.id.takeLast(6)}",
                                    color = Color.White,
                                    fontSize = 10.sp
                                )
                            }
                            // This is checked after the loop, which draws nothing for an empty
                            // list, so exactly one placeholder line appears.
                            if (cardsForDisplayedFlow.isEmpty()) {
                                Text("No cards", color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one pill-shaped chip labelled with the id and count, highlighted when selected. The chip
 * is tappable only when a callback is given, and single-line text ellipsizes at maxWidth.
 */
@Composable
private fun FlowChipComposable(
    chipId: String,
    count: Int,
    selected: Boolean,
    onClick: ((String) -> Unit)?,
    maxWidth: Dp = 160.dp,
) {
    val bg = Color.White.copy(alpha = if (selected) 0.18f else 0.10f)
    val border = if (selected) Color(0xFF3FB950).copy(alpha = 0.7f) else Color.White.copy(alpha = 0.25f)
    val txt = if (selected) Color(0xFF3FB950) else Color.White

    Row(
        modifier = Modifier
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(999.dp))
            .then(if (onClick != null) Modifier.clickable { onClick(chipId) } else Modifier)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .widthIn(max = maxWidth),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("$chipId ($count)", color = txt, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Very small "Wrap" (FlowRow-like) layout:
 * - Measures children with a max width limit
 * - Wraps to next lines when no space left
 */
@Composable
private fun FlowChipsWrap(
    list: List<FlowChipInfo>,
    isSelected: (FlowChipInfo) -> Boolean,
    onChipSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxWidth: Dp = 160.dp,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 6.dp,
) {
    val density = LocalDensity.current
    // Spacings and the chip width limit are converted to pixels and truncated. For example, 8 dp
    // at density 2.625 is 21 px.
    val hPx = with(density) { horizontalSpacing.toPx() }.toInt()
    val vPx = with(density) { verticalSpacing.toPx() }.toInt()
    val maxWidthPx = with(density) { maxWidth.toPx() }.toInt()

    Layout(
        modifier = modifier,
        content = {
            list.forEach { flowInfo ->
                FlowChipComposable(
                    chipId = flowInfo.id,
                    count = flowInfo.count,
                    selected = isSelected(flowInfo),
                    onClick = onChipSelected,
                    maxWidth = maxWidth
                )
            }
        }
    ) { measurables, constraints ->
        val childConstraints = Constraints(
            minWidth = 0,
            maxWidth = min(constraints.maxWidth, maxWidthPx),
            minHeight = 0,
            maxHeight = constraints.maxHeight
        )
        // Every chip is measured with a zero minimum width and a maximum of the smaller of the
        // incoming max width and the chip limit. A single chip is therefore never wider than the
        // row.
        val placeables = measurables.map { it.measure(childConstraints) }

        // The layout always takes the full incoming max width, whatever width the chips actually
        // use.
        val totalWidth = constraints.maxWidth
        var x = 0
        var y = 0
        var rowHeight = 0

        // Positions are stored by index, parallel to placeables, and applied in the placement
        // pass.
        val positions = ArrayList<IntOffset>(placeables.size)

        // Example: row width 300, three chips 120 px wide, spacing 8. They land at x 0 and 128.
        // The third would end at 376, past 300, so it wraps to x 0 on the next row. The x > 0
        // check means a chip that starts a row is placed there even when nothing else fits.
        placeables.forEachIndexed { _, p ->
            if (x > 0 && x + p.width > totalWidth) {
                // wrap
                x = 0
                // The next row starts below the tallest chip of the finished row, plus the
                // vertical spacing.
                y += rowHeight + vPx
                rowHeight = 0
            }
            positions += IntOffset(x, y)
            // The spacing is added after every chip, including the last in a row. The overflow
            // check for the next chip includes it, but the layout width does not.
            x += p.width + hPx
            rowHeight = max(rowHeight, p.height)
        }

        // Height is the last row's top plus its tallest chip, and 0 when there are no chips.
        val layoutHeight = if (placeables.isEmpty()) 0 else y + rowHeight
        layout(totalWidth, layoutHeight) {
            placeables.forEachIndexed { i, p ->
                p.place(positions[i])
            }
        }
    }
}

/**
 * Draws a 10 dp circle whose colour is chosen by the three connection states. The connected colour
 * is the same accent used for selected chips and for "Follow active • ON".
 */
@Composable
private fun StatusDot(status: ConnectionState) {
    val color = when (status) {
        ConnectionState.CONNECTED -> Color(0xFF3FB950)
        ConnectionState.CONNECTING -> Color(0xFFF5A623)
        ConnectionState.CONNECTION_ERROR -> Color(0xFFFF6B6B)
    }
    Box(
        modifier = Modifier
            .size(10.dp)
            .clip(CircleShape)
            .background(color)
    )
}
