/*
 * Shows a paged deck of horizontally scrolling card lanes and asks the host for more content in
 * two ways: a load-more button for the next deck page and a scroll trigger for the next page of a
 * single lane. Both paths keep a `requested` flag that is set before the callback fires and
 * cleared when the cursor or the data size changes, so only one request per cursor goes out. Lanes
 * are tracked by categoryId so that a lane fades in once per flow. The loading indicator is a
 * looping shape animation drawn through a scene graph renderer.
 */
package com.privomex.assistant.sdk.ui.v2.menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.menu.MiniMenuCard
import com.privomex.assistant.sdk.ui.realtime.menu.MiniMenuCardSkeleton
import com.privomex.assistant.sdk.ui.realtime.menu.rememberZenroNorTypography
import com.privomex.eldator.engine.CanvasSceneGraphRenderer
import com.privomex.eldator.engine.SceneGraph
import com.privomex.eldator.engine.Style
import com.privomex.eldator.engine.model.AvatarShape

import app.brand.BrandGradientDefaults
import app.effects.PhasedAnimation
import app.motion.model.AnimationCurve
import app.motion.model.MorphNode
import app.motion.model.NodeTransform

import zenronor.ZenroNorLane
import zenronor.ZenroNorState

import app.theme3.AppTheme

@Composable
fun ZenroNorTranscriptBlock(
    deckState: ZenroNorState,
    modifier: Modifier = Modifier,
    onCardSelected: (RtaUiContentCardEvent) -> Unit = {},
    onRequestLane: (ConversationCommand.ZenroNorRequestCommand) -> Unit = {},
    onRequestDeck: (ConversationCommand.ZenroNorRequestCommand) -> Unit = {},
) {
    // The flag is recreated as false whenever the flow or its cursor changes, so a new page cursor
    // re-enables the load-more button.
    val requested = remember(deckState.flowId, deckState.nextCursor) { mutableStateOf(false) }

    // This also clears the flag when the lane count changes, so a response that appends lanes
    // re-enables the button even if the cursor value is unchanged.
    LaunchedEffect(deckState.lanes.size, deckState.nextCursor) {
        requested.value = false
    }
    // A new empty list is created for each flowId, so switching flows replays the fade-in for
    // every lane.
    val shownLanes = remember(deckState.flowId) { mutableStateListOf<String>() }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.sectionSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        deckState.lanes.forEachIndexed { _, lane ->
            val laneKey = lane.categoryId
            // Lanes that were already shown appear without the fade-in.
            val isAlreadyShown = remember(laneKey) { laneKey in shownLanes }
            if (!isAlreadyShown) {
                // The key is added from an effect, after this composition has already captured
                // isAlreadyShown as false, so the lane still animates on its first appearance. The
                // membership check avoids adding a duplicate when the effect restarts.
                LaunchedEffect(laneKey) { if (laneKey !in shownLanes) shownLanes.add(laneKey) }
            }
            // A lane seen before starts in the visible state and has nothing to animate. A new
            // lane starts hidden with target true, so AnimatedVisibility runs the 350 ms fade.
            val visibleState = remember(laneKey) {
                MutableTransitionState(isAlreadyShown)
                    .apply { targetState = true }
            }
            AnimatedVisibility(
                visibleState = visibleState,
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = if (isAlreadyShown) 0 else 350
                    )
                ),
                label = "laneFadeIn",
            ) {
                // The deck's flowId is passed in as the lane name, and the lane echoes it back as
                // flowId in its page requests.
                TranscriptZenroNorLane(
                    name = deckState.flowId,
                    lane = lane,
                    onCardSelected = onCardSelected,
                    onRequestLane = onRequestLane,
                )
            }
        }

        // The button needs both a hasMore flag and a non-null cursor, because the request carries
        // that cursor.
        if (deckState.hasMore && deckState.nextCursor != null) {
            ZenroNorLoadMoreButton(
                modifier = Modifier.fillMaxWidth(),
                isLoading = requested.value,
                label = deckState.loadMoreLabel,
                onClick = {
                    if (!requested.value) {
                        // The flag is set before the callback, so a second tap does nothing until
                        // the flag is cleared. The button also shows the loading state and
                        // disables clicks while the flag is set.
                        requested.value = true
                        // A null categoryId with reason "deck_page" marks this as a whole-deck
                        // page, unlike the per-lane requests, which name their category.
                        onRequestDeck(
                            ConversationCommand.ZenroNorRequestCommand(
                                flowId = deckState.flowId,
                                categoryId = null,
                                cursor = deckState.nextCursor,
                                reason = "deck_page",
                            )
                        )
                    }
                },
            )
        }
    }
}

@Composable
private fun ZenroNorLoadMoreButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    label: String?,
    onClick: () -> Unit,
) {
    // The first padding sits outside clickable, so the section inset does not react to taps. The
    // second sits inside it, which enlarges the tap area around the content.
    Row(
        modifier = modifier
            .padding(horizontal = AppTheme.spacings.sectionSpacing)
            .clickable(enabled = !isLoading, onClick = onClick)
            .padding(
                horizontal = AppTheme.spacings.itemPadding,
                vertical = AppTheme.spacings.itemPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.iconGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isLoading) {
            ZenroNorLoadingSpinner(
                modifier = Modifier.size(18.dp),
            )
        }
        // While loading, the text is fixed. Otherwise it is the host label, or "Show more" when
        // the label is null.
        Text(
            text = if (isLoading) "Loading\u2026" else (label ?: "Show more"),
            color = if (isLoading) {
                AppTheme.colors.textSubtle
            } else AppTheme.colors.linkText,
            style = AppTheme.typography.link.copy(
                textDecoration = if (isLoading) null else TextDecoration.Underline
            ),
        )
    }
}

@Composable
private fun ZenroNorLoadingSpinner(modifier: Modifier = Modifier) {
    val stops = BrandGradientDefaults.lightStops
    val brush = remember {
        Brush.verticalGradient(
            colors = listOf(stops.top, stops.mid, stops.bottom),
        )
    }
    // Each cycle runs four phases: a 720 ms morph to a small squircle, a 420 ms 90-degree rotation
    // with accumulate set, a 500 ms pause and a 720 ms morph back to a circle. With LOOP playback
    // one cycle lasts 720 + 420 + 500 + 720 = 2360 ms.
    val animation = remember {
        PhasedAnimation(
            phases = listOf(
                PhasedAnimation.Phase.MorphPhase(
                    targetShape = AvatarShape.SquircleSmallShape(),
                    durationMillis = 720f,
                    easing = AnimationCurve.Curve(FastOutSlowInEasing),
                ),
                PhasedAnimation.Phase.TransformPhase(
                    rotationDegrees = 90f,
                    durationMillis = 420f,
                    easing = AnimationCurve.Curve(LinearOutSlowInEasing),
                    accumulate = true,
                ),
                PhasedAnimation.Phase.WaitPhase(durationMillis = 500f),
                PhasedAnimation.Phase.MorphPhase(
                    targetShape = AvatarShape.CircleShape(),
                    durationMillis = 720f,
                    easing = AnimationCurve.Curve(FastOutSlowInEasing),
                ),
            ),
            playbackMode = PhasedAnimation.PlaybackMode.LOOP,
            true,
        )
    }

    // The animation is reset once when this spinner enters composition, because the effect key is
    // the remembered instance.
    LaunchedEffect(animation) { animation.reset() }

    // The scene holds one black morph node that starts as a circle, is scaled by 0.065 and is
    // driven by the animation above. It is drawn on a transparent stage, so only the shape is
    // visible.
    val sceneGraph = remember(animation) {
        SceneGraph(
            initialNodes = listOf(
                MorphNode(
                    initialShape = AvatarShape.CircleShape(),
                )
                    .withStyle(
                        style = Style.ColorStyle(Color.Black)
                    )
                    .setTransform(NodeTransform(scale = 0.065f))
                    .apply { addBehavior(behavior = animation) },
            )
        ).apply {
            setStage(value = Style.ColorStyle(color = Color.Transparent))
        }
    }

    // The renderer fills this box, so the caller's modifier sets the spinner size. The load-more
    // button passes 18 dp.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CanvasSceneGraphRenderer(
            modifier = Modifier
                .fillMaxSize(),
            sceneGraph = sceneGraph
        )
    }
}

@Composable
private fun TranscriptZenroNorLane(
    name: String,
    lane: ZenroNorLane,
    onCardSelected: (RtaUiContentCardEvent) -> Unit,
    onRequestLane: (ConversationCommand.ZenroNorRequestCommand) -> Unit,
) {
    val horizontalPadding = AppTheme.spacings.sectionSpacing
    // The scroll state is tied to the lane's categoryId, so a different category starts scrolled
    // to the beginning.
    val listState = remember(lane.categoryId) { LazyListState() }

    // A new cursor recreates the flag as false, which allows the next page request.
    val requested = remember(lane.categoryId, lane.nextCursor) { mutableStateOf(false) }
    val typography = rememberZenroNorTypography()

    // Appended cards also clear the flag, which removes the skeleton placeholders even when the
    // cursor did not change.
    LaunchedEffect(lane.categoryId, lane.cards.size) {
        requested.value = false
    }

    // Asks for the next lane page once the visible index comes within two cards of the end.
    LaunchedEffect(lane.categoryId, lane.hasMore, lane.nextCursor) {
        // When the lane has no further pages, no scroll collector is started.
        if (!lane.hasMore || lane.nextCursor == null) return@LaunchedEffect
        // With 10 cards, a request fires once the last visible index reaches 8. With an empty
        // lane the threshold is -2, so any visible item triggers a request.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { safeIndex ->
                if (safeIndex != null && safeIndex >= lane.cards.size - 2) {
                    // The flag stops repeated scroll events from sending the same cursor again
                    // before new data arrives.
                    if (!requested.value) {
                        requested.value = true
                        onRequestLane(
                            ConversationCommand.ZenroNorRequestCommand(
                                flowId = name,
                                categoryId = lane.categoryId,
                                cursor = lane.nextCursor,
                                reason = "lane_page",
                            )
                        )
                    }
                }
            }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = lane.displayName,
                style = typography.heading,
                color = AppTheme.colors.titleText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }

        Spacer(Modifier.height(AppTheme.spacings.sectionSpacing))

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.sectionSpacing),
        ) {
            // Card ids are the item keys, and LazyRow requires keys to be unique, so ids must not
            // repeat within a lane.
            items(
                count = lane.cards.size,
                key = { index -> lane.cards[index].id },
                contentType = { null },
            ) { index ->
                MiniMenuCard(
                    event = lane.cards[index],
                    onClick = onCardSelected,
                )
            }
            // While a lane page is pending, two skeleton cards are appended. Their keys include
            // the categoryId and the slot index, which keeps them distinct from each other and
            // from the skeletons of other lanes.
            if (requested.value) {
                items(
                    count = 2,
                    key = { placeholderIndex -> "lane_${lane.categoryId}_loading_$placeholderIndex" },
                ) {
                    MiniMenuCardSkeleton()
                }
            }
        }
    }
}
