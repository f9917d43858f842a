/*
 * Shows a group-order participant's order details in a list whose first item, the header, behaves
 * like a bottom sheet: as the user scrolls, the items after it slide up over it while a tinted
 * overlay fades in on top of it. The screen composable reads state from two view models and hands
 * basket, navigation and sheet-state reactions to SetupLaunchedEffects. It also hosts a modal
 * sheet whose content follows the view model's current sheet type. The content composable keeps
 * the list state, the measured header and notification heights and a scroll percentage derived
 * from them, and feeds these to LazyListScope helpers that add the header, notification, sticky
 * strip and body items in that order. Tapping the overlay scrolls back to the top, and the helpers
 * turn list scrolling off and on around touches so those taps register.
 */
package com.renvalio.menu.valvivan.composable

import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import app.basket4.Basket
import menu.valvivan.bottomsheet.ValviVanBottomSheetContainer
import com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModel
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.SheetAction as BottomSheetType
import app.ordering.uimodel.ParticipantOrderDetailsUiModel
import app.basket.display.DisplayGroupBasket
import app.basket.events.GoToEditParticipantBasket
import app.basket.event.BasketEvent as UiEvent
import app.basket.events.BasketNavigationEvent
import app.basket.events.UpdateGroupOrderBasketEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import app.theme3.AppTheme
import app.livedata.SingleEvent
import modifiers.coloredShadow
import app.ui.intPxToDp
import kotlinx.coroutines.launch
import app.loyalty.preview.ItemPreviewParameterProvider as ParticipantOrderDetailsUiModelProvider
import com.renvalio.menu.valvivan.composable.SheetScrollMode as ParticipantScrollStyle
import app.theme.JetBridgeTheme
import kotlin.math.abs

/**
 * Wires the view models to the UI: state is read here, side effects go through
 * SetupLaunchedEffects, and the content is drawn only once a ui model exists.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanParticipantOrderDetailsScreen(
    menuViewModel: MenuViewModel,
    windowSizeClass: WindowSizeClass,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ValviVanOrderCompletedViewModel = hiltViewModel()
) {
    // Each new display basket is pushed into the order view model through updateState in
    // SetupLaunchedEffects.
    val currentBasket = menuViewModel.displayGroupBasket.observeAsState()
    val navigation = viewModel.navigationEvent.observeAsState()
    val uiModel = viewModel.uiModel
    val editButtonProgress = viewModel.editButtonProgress
    val isPullRefreshing = viewModel.isRefreshing
    val updateBasket = viewModel.basket
    // Half-expanded is skipped, so the sheet is either hidden or fully shown; only the modal-state
    // effect in SetupLaunchedEffects shows or hides it.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Holds a current and a next sheet type; current decides whether the sheet is shown, and next
    // is requested after the sheet has hidden.
    val modal = viewModel.bottomSheetState

    SetupLaunchedEffects(
        currentBasket = currentBasket.value,
        updateBasket = updateBasket.value,
        navigation = navigation.value,
        modalBottomSheetState = modalBottomSheetState,
        modal = modal.value,
        requestBottomSheet = viewModel::requestBottomSheet,
        onBackButtonClicked = onBackButtonClicked,
        dispatchUiEvent = menuViewModel::dispatchUiEvent,
        updateState = viewModel::updateState
    )

    // System back clears the basket and goes home, like the header's back arrow;
    // onBackButtonClicked is called only for the edit-basket navigation event.
    BackHandler {
        viewModel.clearBasketAndNavigateToHomeScreen()
    }

    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetContent = {
                ValviVanBottomSheetContainer(
                    bottomSheetType = modal.value.current,
                    windowSizeClass = windowSizeClass,
                    dismissBottomSheetModal = { viewModel.requestBottomSheet(BottomSheetType.Nothing) },
                    dispatchUiEvent = { event -> viewModel.dispatchUiEvent(uiEvent = event) }
                )
            },
            modifier = modifier
                .background(AppTheme.colors.background),
            sheetState = modalBottomSheetState,
            sheetShape = AppTheme.shapes.large.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp)
            )
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentColor = AppTheme.colors.contentDefault
            ) { contentPadding ->
                uiModel.value?.let {
                    ValviVanParticipantOrderDetailsContent(
                        model = it,
                        isBodyExpanded = editButtonProgress.value,
                        isHeaderVisible = true,
                        onBackClick = {
                            viewModel.clearBasketAndNavigateToHomeScreen()
                        },
                        isPullRefreshing = isPullRefreshing.value,
                        onRefresh = viewModel::refresh,
                        modifier = Modifier
                            .padding(contentPadding)
                            .testTag("group_ordering_participant_order_details_test_tag"),
                        notifications = { notificationModifier ->
                            ValviVanOrderDetailsNotification(
                                uiModel = it.notificationUiModel,
                                modifier = notificationModifier
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Builds the scrollable details list with pull-to-refresh and keeps the shared scroll state that
 * the header overlay, collapse flag and nested scroll observer read and write.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ValviVanParticipantOrderDetailsContent(
    model: ParticipantOrderDetailsUiModel,
    isBodyExpanded: Boolean,
    isHeaderVisible: Boolean,
    onBackClick: () -> Unit,
    isPullRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    notifications: @Composable (Modifier) -> Unit
) {
    val listState = rememberLazyListState()
    // Flings snap so that an item's start lines up with the list's start.
    val snapLayoutInfoProvider = remember(listState) {
        SnapLayoutInfoProvider(lazyListState = listState, snapPosition = SnapPosition.Start)
    }
    val lazyScroll = rememberSnapFlingBehavior(snapLayoutInfoProvider = snapLayoutInfoProvider)
    val scope = rememberCoroutineScope()
    // Whether the user may scroll the list; the overlay turns it off on touch down, and touch up
    // on the overlay or header turns it back on, so a tap is not taken as a drag.
    val hostScrolling = remember { mutableStateOf(true) }
    // Shared by the overlay and sticky strip clickables; with indication null neither shows a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // First visible item's scroll offset as a percent of the header height; it sets the overlay
    // alpha and, at zero with index 0, the collapsed flag.
    val scrollPercentage = remember { mutableStateOf(value = 0) }
    val scrollStyle = remember { mutableStateOf(value = ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR) }
    // Measured header height in px, starting at 1 so the percentage never divides by zero; until
    // the header reports its height, the percentage equals offset times 100.
    val bottomSheetHeight = remember { mutableStateOf(value = 1) }
    // Measured notification height in px, subtracted from the viewport together with the header
    // height to find the space left for the sheet.
    val bottomFloatComposableHeight = remember { mutableStateOf(value = 1) }

    // The details are collapsed while the first item is shown and nothing has been scrolled
    val refreshing by remember {
        // derivedStateOf makes readers recompose only when this boolean flips, not on every offset
        // change.
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 && scrollPercentage.value == 0
        }
    }
    // Indicator state follows the view model's refreshing flag; a pull calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isPullRefreshing,
        onRefresh = { onRefresh() }
    )

    // When header visibility changes, picks the matching scroll style and recomputes the
    // percentage for the current offset.
    LaunchedEffect(isHeaderVisible) {
        scrollStyle.value = if (isHeaderVisible) {
            ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR
        } else {
            ParticipantScrollStyle.STATIC_SCROLLING
        }
        scrollPercentage.value = calculateScrollPercentage(
            previousScrollOffset = listState.firstVisibleItemScrollOffset,
            headerHeight = bottomSheetHeight.value
        )
    }

    // Runs when a scroll starts and again when it stops, so after a fling settles the percentage
    // matches the final offset.
    LaunchedEffect(listState.isScrollInProgress) {
        scrollPercentage.value = calculateScrollPercentage(
            previousScrollOffset = listState.firstVisibleItemScrollOffset,
            headerHeight = bottomSheetHeight.value
        )
    }

    val bottomSheetScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // The offset is read before the incoming delta is applied, so the value trails the
            // list by one delta until the end-of-scroll effect refreshes it.
            scrollPercentage.value = calculateScrollPercentage(
                previousScrollOffset = listState.firstVisibleItemScrollOffset,
                headerHeight = bottomSheetHeight.value
            )

            // Returns the default result, so this connection consumes no scroll and only observes
            // it.
            return super.onPreScroll(available, source)
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // With no overscroll factory provided, the list draws no overscroll effect at its ends.
        CompositionLocalProvider(LocalOverscrollFactory provides null) {
            val listModifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .pullRefresh(pullRefreshState)
            // The nested scroll observer is attached only in bottom-sheet style; static style uses
            // the plain list modifier.
            LazyColumn(
                modifier = if (scrollStyle.value == ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR) {
                    listModifier.then(listModifier.nestedScroll(connection = bottomSheetScrollConnection))
                } else {
                    listModifier.then(listModifier)
                },
                state = listState,
                verticalArrangement = Arrangement.spacedBy((-16).dp),
                flingBehavior = lazyScroll,
                userScrollEnabled = hostScrolling.value
            ) {
                participantOrderDetailsHeader(
                    headerContent = { headerModifier ->
                        GroupOrderParticipantOrderDetailsHeaderContent(
                            model.headerUiModel,
                            onBackClick,
                            headerModifier
                        )
                    },
                    headerHeight = bottomSheetHeight.value,
                    setHeaderHeight = { bottomSheetHeight.value = it },
                    lazyListState = listState,
                    notificationHeight = bottomFloatComposableHeight.value,
                    isCollapsed = refreshing,
                    scrollStyle = scrollStyle.value,
                    scrollPercentage = scrollPercentage.value,
                    clickInteractionSource = interactionSource,
                    setUserScrollEnabled = { hostScrolling.value = it },
                    collapseDetailsBody = {
                        scope.launch { listState.animateScrollToItem(0) }
                    }
                )

                participantOrderDetailsNotification(
                    stackedNotifications = notifications,
                    setStackedNotificationsHeight = { bottomFloatComposableHeight.value = it }
                )

                participantOrderDetailsStickyHeader(
                    scrollStyle = scrollStyle.value,
                    clickInteractionSource = interactionSource
                )

                participantOrderDetailsBody(
                    uiModel = model.bodyUiModel,
                    editButtonProgress = isBodyExpanded
                )
            }
        }
        // Drawn over the list at the top centre, outside the overscroll provider.
        PullRefreshIndicator(
            refreshing = isPullRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Renders the content with preview models, header visible and no refresh in progress.
 */
@Preview
@Composable
private fun ValviVanParticipantOrderDetailsContentPreview(
    @PreviewParameter(ParticipantOrderDetailsUiModelProvider::class) model: ParticipantOrderDetailsUiModel
) {
    JetBridgeTheme(true) {
        ValviVanParticipantOrderDetailsContent(
            model = model,
            onBackClick = { },
            isBodyExpanded = false,
            isHeaderVisible = true,
            isPullRefreshing = false,
            onRefresh = {},
            notifications = { ValviVanOrderDetailsNotification(model.notificationUiModel, modifier = it) }
        )
    }
}

/**
 * Turns view model and sheet state changes into calls; each effect is keyed so it reruns only when
 * its input changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    currentBasket: DisplayGroupBasket?,
    updateBasket: Basket?,
    navigation: SingleEvent<BasketNavigationEvent>?,
    modalBottomSheetState: ModalBottomSheetState,
    modal: BottomSheetState,
    requestBottomSheet: (show: BottomSheetType) -> Unit,
    onBackButtonClicked: () -> Unit,
    dispatchUiEvent: (event: UiEvent) -> Unit,
    updateState: (basket: DisplayGroupBasket) -> Unit
) {
    // Null baskets are skipped; each new non-null basket updates the view model state.
    LaunchedEffect(currentBasket) {
        currentBasket?.let { updateState(it) }
    }

    // Each new non-null basket from the order view model is sent to the menu view model as an
    // update event.
    LaunchedEffect(updateBasket) {
        updateBasket?.let { dispatchUiEvent(UpdateGroupOrderBasketEvent(it)) }
    }

    // Keyed on the peeked content so a new event restarts the effect; it calls onBackButtonClicked
    // when getContentIfNotHandled returns the edit-participant-basket event.
    LaunchedEffect(navigation?.peekContent()) {
        if (navigation?.getContentIfNotHandled() == GoToEditParticipantBasket) {
            onBackButtonClicked()
        }
    }

    // Also runs on first composition, since the sheet starts hidden, and then requests Nothing;
    // later, closing the sheet from outside brings the view model back to Nothing.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) {
            requestBottomSheet(BottomSheetType.Nothing)
        }
    }

    // Keyed on the whole sheet state, so a change to current or next reruns it.
    LaunchedEffect(modal) {
        if (modal.current != BottomSheetType.Nothing) {
            modalBottomSheetState.show()
        } else {
            // hide suspends until the sheet is hidden, so next is requested only after the
            // previous sheet is gone.
            modalBottomSheetState.hide()

            if (modal.next != BottomSheetType.Nothing) {
                requestBottomSheet(modal.next)
            }
        }
    }
}

/**
 * Adds the header item: header content that, in bottom-sheet style, stays in place while scrolled,
 * reports its height and carries a fading overlay that collapses the body when tapped.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun LazyListScope.participantOrderDetailsHeader(
    headerContent: @Composable (Modifier) -> Unit,
    headerHeight: Int,
    setHeaderHeight: (Int) -> Unit,
    lazyListState: LazyListState,
    notificationHeight: Int,
    isCollapsed: Boolean,
    scrollStyle: ParticipantScrollStyle,
    scrollPercentage: Int,
    clickInteractionSource: MutableInteractionSource,
    setUserScrollEnabled: (Boolean) -> Unit,
    collapseDetailsBody: () -> Unit
) {
    item {
        Box {
            val density = LocalDensity.current
            // Target overlay alpha from 0 upward; an overlay tap sets it to 0 at once.
            val foregroundAlpha = remember { mutableStateOf(0f) }
            // Animates to the target over 100ms linearly, so the overlay fades instead of jumping.
            val animatedForegroundAlpha by animateFloatAsState(
                targetValue = foregroundAlpha.value,
                animationSpec = tween(durationMillis = 100, easing = LinearEasing),
                label = "header_foreground_alpha"
            )
            // The collapsed flag counts only in bottom-sheet style; static style never updates the
            // offset.
            val isBottomSheetCollapsed =
                isCollapsed && scrollStyle == ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR
            // Viewport space in px left below header and notifications; for example 2000 - 1500 -
            // 300 = 200.
            val currentBottomSheetHeight =
                lazyListState.layoutInfo.viewportEndOffset - headerHeight - notificationHeight
            // Saved across configuration changes; null until an offset is first stored.
            val headerOffset = rememberSaveable { mutableStateOf<Int?>(null) }

            // Only updates the stored offset when it moved by more than a few pixels
            val updateHeaderOffset: () -> Unit = {
                if (isBottomSheetCollapsed) {
                    val newOffset = calculateHeaderOffset(currentBottomSheetHeight)
                    val previousOffset = headerOffset.value
                    // A null previous value compares the new offset itself, so 3 stays unstored;
                    // with previous 100, new 104 is skipped and new 106 is stored.
                    if ((previousOffset?.let { abs(it - newOffset) } ?: newOffset) > 5f) {
                        headerOffset.value = newOffset
                    }
                }
            }

            // Recomputes when the notification height changes, because the space left for the
            // sheet changes with it.
            LaunchedEffect(notificationHeight) {
                updateHeaderOffset()
            }

            // Recomputes when the sheet becomes collapsed; the update does nothing while it is not
            // collapsed.
            LaunchedEffect(isBottomSheetCollapsed) {
                updateHeaderOffset()
            }

            LaunchedEffect(scrollPercentage) {
                // For example, percentage 25 gives target alpha 0.25.
                foregroundAlpha.value = scrollPercentage / 100f
            }

            // motionEventSpy only observes, so any touch ending on the header turns list scrolling
            // back on without taking the event.
            val headerModifier = Modifier.motionEventSpy {
                if (it.action == MotionEvent.ACTION_UP) {
                    setUserScrollEnabled(true)
                }
            }
            // Only in bottom-sheet style does the header animate size changes, shift with the
            // scroll and report its height; static style leaves the stored height at its last
            // value.
            val headerContentModifier = if (scrollStyle == ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR) {
                headerModifier.then(
                    headerModifier
                        .animateContentSize(finishedListener = { _, _ -> updateHeaderOffset() })
                        .graphicsLayer {
                            // Shifting down by the first visible item's scroll offset cancels the
                            // scroll, so the header appears fixed while later items slide over it.
                            translationY += lazyListState.firstVisibleItemScrollOffset
                        }
                        .onGloballyPositioned { setHeaderHeight(it.size.height) }
                )
            } else {
                headerModifier.then(headerModifier)
            }
            headerContent(headerContentModifier)

            if (scrollStyle == ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR) {
                // Overlay on top of the header that fades in while scrolling and collapses the body when tapped
                val overlayModifier = Modifier
                    .height(headerHeight.intPxToDp(density))
                    .fillMaxWidth()
                    .zIndex(1f)
                    .graphicsLayer(alpha = animatedForegroundAlpha)
                    .background(AppTheme.colors.overlay)
                // The overlay takes touches only while the target alpha is above zero, that is
                // after scrolling away from the top; at the top, taps reach the header.
                val clickableOverlayModifier = if (foregroundAlpha.value > 0f) {
                    overlayModifier.then(
                        overlayModifier
                            .motionEventSpy { motionEvent ->
                                when (motionEvent.action) {
                                    // Turning list scrolling off on touch down keeps a tap on the
                                    // overlay from being taken as a list drag; touch up turns it
                                    // back on.
                                    MotionEvent.ACTION_DOWN -> setUserScrollEnabled(false)
                                    MotionEvent.ACTION_UP -> setUserScrollEnabled(true)
                                }
                            }
                            .clickable(
                                interactionSource = clickInteractionSource,
                                indication = null,
                                onClick = {
                                    foregroundAlpha.value = 0f
                                    collapseDetailsBody()
                                }
                            )
                    )
                } else {
                    overlayModifier.then(overlayModifier)
                }
                Box(modifier = clickableOverlayModifier)
            }
        }
    }
}

/**
 * Adds the notification item and reports its measured height after each layout.
 */
private fun LazyListScope.participantOrderDetailsNotification(
    stackedNotifications: @Composable (Modifier) -> Unit,
    setStackedNotificationsHeight: (Int) -> Unit
) {
    item {
        stackedNotifications(
            Modifier.onGloballyPositioned { setStackedNotificationsHeight(it.size.height) }
        )
    }
}

/**
 * Adds the rounded strip between notifications and body; in bottom-sheet style it is sticky and
 * has a grab handle, otherwise it is an ordinary item.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
private fun LazyListScope.participantOrderDetailsStickyHeader(
    scrollStyle: ParticipantScrollStyle,
    clickInteractionSource: MutableInteractionSource
) {
    if (scrollStyle == ParticipantScrollStyle.BOTTOM_SHEET_BEHAVIOUR) {
        // Pinned to the top once scrolled past; hidden from accessibility, with a no-op click and
        // no ripple.
        stickyHeader {
            StickyHeader(
                modifier = Modifier
                    .clickable(
                        interactionSource = clickInteractionSource,
                        indication = null,
                        onClick = {
                            // No action on click.
                        }
                    )
                    .semantics { invisibleToUser() },
                content = {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(width = 32.dp, height = 4.dp)
                            .background(color = Color.LightGray, shape = RoundedCornerShape(2.dp))
                    )
                }
            )
        }
        // Returning here means only one strip is added per style.
        return
    }
    item {
        StickyHeader(
            modifier = Modifier.clickable(
                interactionSource = clickInteractionSource,
                indication = null,
                onClick = {
                    // No action on click.
                }
            )
        )
    }
}

/**
 * The body item is always added and stays empty when the body model is null.
 */
private fun LazyListScope.participantOrderDetailsBody(
    uiModel: ParticipantOrderDetailsUiModel.BodyUiModel?,
    editButtonProgress: Boolean
) {
    item {
        uiModel?.let {
            ValviVanParticipantOrderDetailsBodyContent(it, editButtonProgress)
        }
    }
}

/**
 * Rounded, elevated strip with the given content on top.
 */
@Composable
private fun StickyHeader(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Fixed 28dp strip, padded medium at the top and large at the bottom inside, with a shadow in
    // the background colour and rounded top corners.
    Box(
        modifier = modifier
            .coloredShadow(
                AppTheme.elevations.small,
                AppTheme.colors.background,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .fillMaxWidth()
            .height(28.dp)
            .padding(
                top = AppTheme.spacings.medium,
                bottom = AppTheme.spacings.large
            )
    ) {
        content()
    }
}

/**
 * Returns how far the header has to be moved down so that at least 112px of the sheet stay visible.
 */
private fun calculateHeaderOffset(currentBottomSheetHeight: Int): Int {
    // Traced: 50 gives 62; -30 becomes 0 and gives 112; -100 also gives 112; -101 becomes -1 and
    // gives 113; -250 becomes -150 and gives 262; 200 gives 0.
    var height = currentBottomSheetHeight
    if (height < -100) {
        height += 100
    } else if (height < 0) {
        height = 0
    }
    if (height < 112) {
        return 112 - height
    }
    return 0
}

/**
 * Converts the first visible item's scroll offset into a whole-number percentage of the header
 * height.
 */
private fun calculateScrollPercentage(previousScrollOffset: Int, headerHeight: Int): Int {
    // A zero header height yields 0 instead of dividing by zero.
    if (headerHeight == 0) {
        return 0
    }
    // Integer division truncates: offset 150 over height 600 gives 25, and offset 5 over 600 gives
    // 0.
    return previousScrollOffset * 100 / headerHeight
}
