/*
 * Renders a horizontally paged carousel of offers, one page per offer index from zero to
 * lastOfferIndex, each drawn through the factory as a marketing layout bound to its own offer
 * index. The number of offers visible at once comes from the breakpoint and sets page size,
 * peek-through padding, fling snap distance and whether a selected response auto-advances. Page
 * changes flow outward as swipe events, while a new target offer index flows inward and scrolls
 * the pager with user scrolling paused, then moves focus back to the carousel. A first-loaded
 * event is sent when the container first composes.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarouselDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.CarouselDistributionUiModel> {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CarouselDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // The page count lambda is read by the pager, so the count follows offerState; for
        // example, lastOfferIndex 4 gives pages 0 to 4.
        val pagerState = rememberPagerState { offerState.lastOfferIndex + 1 }
        // Gates userScrollEnabled so a user drag cannot fight the programmatic scroll animation.
        var canScroll by remember { mutableStateOf(true) }
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()

        // Stays 0 until the first onSizeChanged callback, so the first padding calculation sees a
        // zero width.
        var viewWidth by remember { mutableIntStateOf(0) }
        val viewableItems = getViewableItems(
            breakpointIndex,
            model.viewableItems,
            offerState.lastOfferIndex
        )
        // Sent on every recomposition, not only when the viewable count changes.
        onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems))

        val properties =
            modifierFactory.createContainerUiProperties(
                containerProperties = model.containerProperties,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed
            )

        // snapshotFlow emits the initial page and then each later change, so a programmatic scroll
        // reports a swipe just as a user swipe does.
        LaunchedEffect(pagerState) {
            snapshotFlow {
                pagerState.currentPage
            }.collect {
                onEventSent(LayoutEvent.LayoutVariantSwiped(it))
            }
        }

        // Work runs in the remembered composition scope, so a later key change does not cancel an
        // animation already in progress.
        LaunchedEffect(offerState.targetOfferIndex) {
            coroutineScope.launch {
                // Skips the scroll, the SetCurrentOffer event and the focus reset when the pager
                // already shows the target.
                if (offerState.targetOfferIndex == pagerState.currentPage) {
                    return@launch
                }

                canScroll = false
                pagerState.animateScrollToPage(offerState.targetOfferIndex)
                // SetCurrentOffer is sent only after the animation has finished.
                onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))

                canScroll = true
                // Forces focus off whatever element holds it, so focus can then be requested on
                // this carousel's container.
                focusManager.clearFocus(true)

                // Wait briefly after clearing focus before requesting it again.
                delay(10L)
                focusRequester.requestFocus()
            }
        }

        val currentModifier = Modifier
            .semantics {
                // Recomputed from offerState whenever the semantics block is re-run.
                contentDescription = getAccessibilityDescription(offerState)
            }.focusRequester(focusRequester)
            .focusable()

        Box(modifier = currentModifier) {
            // beyondViewportPageCount 0 composes no pages beyond the viewport, and the fling snaps
            // at most viewableItems pages, so one fling moves at most one screen of offers.
            HorizontalPager(
                state = pagerState,
                modifier = modifierFactory
                    .createModifier(
                        ownModifiers = model.ownModifiers,
                        conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed,
                        isDarkModeEnabled = isDarkModeEnabled,
                        offerState = offerState
                    ).then(modifier)
                    .onSizeChanged {
                        // Width is in pixels and feeds the peek-through padding calculation on the
                        // next composition.
                        viewWidth = it.width
                    },
                contentPadding = getPeekThroughDimension(
                    breakpointIndex = breakpointIndex,
                    screenWidth = viewWidth,
                    peekThroughSizeUiModel = model.peekThroughSizeUiModel,
                    viewableItems = viewableItems
                ),
                pageSize = carouselPageSize(viewableItems),
                beyondViewportPageCount = 0,
                pageSpacing = properties.gap ?: 0.dp,
                verticalAlignment = BiasAlignment.Vertical(properties.alignmentBias),
                flingBehavior =
                    PagerDefaults.flingBehavior(
                        state = pagerState,
                        pagerSnapDistance = PagerSnapDistance.atMost(viewableItems)
                    ),
                userScrollEnabled = canScroll
            ) { page ->

                factory.CreateComposable(
                    model = LayoutSchemaUiModel.MarketingUiModel(),
                    modifier = Modifier,
                    isPressed = isPressed,
                    offerState =
                        offerState.copy(
                            currentOfferIndex = page,
                            viewableItems = viewableItems
                        ),
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEventSent = {
                        coroutineScope.launch {
                            // Only with a single viewable item is a response selection marked
                            // autoAdvance; with, say, two visible it is forwarded unchanged. Every
                            // event is forwarded from a launched coroutine instead of inside the
                            // page callback.
                            if (it is LayoutEvent.ResponseOptionSelected) {
                                if (viewableItems == 1) {
                                    onEventSent(it.copy(autoAdvance = true))
                                } else {
                                    onEventSent(it)
                                }
                            } else {
                                onEventSent(it)
                            }
                        }
                    }
                )
            }

            // Keyed on Unit, so FirstOfferLoaded fires once each time this box enters composition.
            LaunchedEffect(Unit) {
                onEventSent(LayoutEvent.FirstOfferLoaded)
            }
        }
    }
}
