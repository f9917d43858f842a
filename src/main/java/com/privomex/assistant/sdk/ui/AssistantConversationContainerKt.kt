/*
 * Renders the assistant chat as a bottom-anchored LazyColumn in one of two layouts chosen by
 * isRebrandedUi: a legacy one with a character image, messages and a loading row, or a rebranded
 * one with a welcome title, suggestion chips, messages and a loading row. Both layouts share one
 * auto-scroll path. The last message item sets a flag when it composes, and a Long counter can be
 * bumped by chips or by the keyboard opening. JumpToBottomLaunchEffect reacts to a change in
 * message count or counter by scrolling once and clearing the flag. A scroll-down button appears
 * after a delay whenever content lies below the viewport.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.assistant.state.AssistantPhase as LoginState
import app.assistant.state.AssistantEvent as ReplyLoadingState
import kotlinx.collections.immutable.toImmutableSet
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.model.DisplayMessage
import app.resources.DrawableIds as AssistantDrawables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.config3.QuickChip as UserQuickChip
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues as AssistantTheme

/**
 * Entry point that builds the shared scroll state and then picks the layout. messages is observed
 * directly, so adding or removing a message recomposes the list and re-keys the jump effect.
 * replyLoadingState and loginState are passed on as State objects rather than values, so the items
 * read them lazily. suggestedActions is only used by the rebranded branch, where it is merged with
 * built-in defaults.
 */
@Composable
fun AssistantConversationContainer(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    actionHandler: (AssistantAction) -> Unit,
    messages: SnapshotStateList<DisplayMessage>,
    replyLoadingState: State<ReplyLoadingState?>,
    loginState: State<LoginState>,
    showMenuAgentQuickChips: Boolean,
    userQuickChips: Set<UserQuickChip>,
    suggestedActions: List<SuggestedAction> = emptyList(),
    isRebrandedUi: Boolean,
    showSuggestedChips: Boolean = true,
    forceLoadingIndicator: Boolean = false,
) {
    // Only changes to this value matter, never the value itself. Each increment re-keys the
    // LaunchedEffect inside JumpToBottomLaunchEffect, so any holder of this state can request a
    // scroll by adding one.
    val jumpToBottom = remember { mutableLongStateOf(0L) }
    // Only the legacy branch draws this painter, through the image item at the top of its list.
    val meditatingImage = rememberVectorPainter(ImageVector.vectorResource(AssistantDrawables.img_pie_jet_help_2_large))
    // The scroll only happens while this flag is true. messageItems sets it when the last message
    // composes, the keyboard effect below sets it before bumping the counter, and
    // JumpToBottomLaunchEffect resets it to false after each attempt.
    val isLastItemLayoutCompleted = remember { mutableStateOf(false) }
    // Define the condition to show the loading indicator
    val showLoadingIndicator = remember { derivedStateOf { replyLoadingState.value !is ReplyLoadingState.Reply } }

    // Keyed on messages.size, so appending a message triggers a scroll attempt without anyone
    // touching jumpToBottom.
    JumpToBottomLaunchEffect(
        messageCount = messages.size,
        jumpToBottom = jumpToBottom,
        listState = listState,
        isLastItemLayoutCompleted = isLastItemLayoutCompleted
    )

    Box(modifier = modifier) {
        // Legacy layout: a fixed 16 dp side inset, with content pushed to the bottom of the
        // viewport.
        if (!isRebrandedUi) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .testTag("TAG_CHAT_CONTAINER"),
                state = listState,
                contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                // showLoadingIndicator is true for any state that is not Reply, including null, so
                // a null loading state shows the loading bubble.
                populateChatItems(
                    imagePainter = meditatingImage,
                    messageList = messages,
                    actionHandler = actionHandler,
                    loginState = loginState,
                    showMenuAgentQuickChips = showMenuAgentQuickChips,
                    jumpToBottom = jumpToBottom,
                    userQuickChips = userQuickChips,
                    isLastItemLayoutCompleted = isLastItemLayoutCompleted,
                    isRebrandedUi = isRebrandedUi,
                    replyLoadingState = replyLoadingState,
                    showLoadingIndicator = showLoadingIndicator
                )
            }
            // Comes after the list inside the same Box, so the button draws on top of the list.
            ScrollDownButtonLaunchedEffect(listState = listState, list = messages)
        } else {
            val context = LocalContext.current.resources
            // Despite its name, this holds whether the list is empty. When true, the rebranded
            // column centers its content vertically instead of anchoring it to the bottom.
            val messageCount = messages.isEmpty()
            val scope = LocalDensity.current
            // Keyboard height in pixels, 0 when hidden. Reading it here makes this branch
            // recompose as the keyboard animates, which re-keys the effect at the end of this
            // branch.
            val imeVisibleHeight = WindowInsets.ime.getBottom(scope)
            // Re-derived only when the layout info or scroll ability it reads changes. Keying on
            // listState rebuilds it if a different state object is passed in.
            val isAtBottom by remember(listState) {
                derivedStateOf {
                    val layoutInfo = listState.layoutInfo

                    // An empty viewport, for example before the first layout, counts as being at
                    // the bottom.
                    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                        ?: return@derivedStateOf true

                    // Example: with 10 items, the last one is visible when its index is 9 or more.
                    // Both checks must hold, because a tall last item can be visible while part of
                    // it still lies below the viewport.
                    val isLastItemVisible = lastVisibleItem.index >= layoutInfo.totalItemsCount - 1
                    val noFurtherScroll = !listState.canScrollForward

                    isLastItemVisible && noFurtherScroll
                }
            }

            // Built once per entry into this branch, since remember has no keys, so the labels are
            // resolved from resources a single time. The last two entries set only label and text,
            // so their dedupe key is the label.
            val defaultSuggestedActions = remember {
                listOf(
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_help_with_order),
                        id = "help_with_order",
                        text = context.getString(AssistantStrings.assistant_chat_prompt_help_with_order),
                        type = "REDIRECT_TO_JETSON",
                        args = AssistantArgs.GenericArgs(
                            name = "RedirectToJetson",
                            value = "true"
                        )
                    ),
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_order_my_usual),
                        id = "order_usual",
                        text = context.getString(AssistantStrings.assistant_chat_prompt_order_my_usual),
                        args = AssistantArgs.GenericArgs(
                            name = "Reorder",
                            value = "usual"
                        )
                    ),
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_surprise_me),
                        id = "surprise_me",
                        text = context.getString(AssistantStrings.assistant_chat_prompt_surprise_me),
                        args = AssistantArgs.GenericArgs(
                            name = "SurpriseMe",
                            value = "true"
                        )
                    ),
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_reorder),
                        id = "reorder_last",
                        text = context.getString(AssistantStrings.assistant_chat_prompt_reorder),
                        args = AssistantArgs.GenericArgs(
                            name = "Reorder",
                            value = "last"
                        )
                    ),
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_burgers),
                        text = context.getString(AssistantStrings.assistant_chat_prompt_burgers)
                    ),
                    SuggestedAction(
                        label = context.getString(AssistantStrings.assistant_chat_prompt_I_am_craving),
                        text = context.getString(AssistantStrings.assistant_chat_prompt_I_am_craving)
                    ),
                )
            }

            // Defaults first, then the given suggested actions; dedupe by title/subtitle/value
            val combinedSuggestedActions =
                (defaultSuggestedActions + suggestedActions)
                    .distinctBy { action -> action.dedupeKey() }

            // Suggested actions that are not among the defaults
            val backendSuggestedActions =
                combinedSuggestedActions.filter { action ->
                    defaultSuggestedActions.none { default -> default.dedupeKey() == action.dedupeKey() }
                }

            // Rebranded layout: no horizontal inset on the list itself. Each item applies its own
            // padding from the theme spacings instead.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("TAG_CHAT_CONTAINER_REBRANDED"),
                state = listState,
                contentPadding = PaddingValues(
                    top = AssistantTheme.spacings.medium,
                    bottom = AssistantTheme.spacings.medium,
                ),
                verticalArrangement = if (messageCount) Arrangement.Center else Arrangement.Bottom
            ) {
                // Receives the merged list plus both halves of the split, so the chip container
                // can tell built-in prompts from supplied ones.
                populateRebrandedItems(
                    messageList = messages,
                    showSuggestedChips = showSuggestedChips,
                    suggestedActions = combinedSuggestedActions,
                    defaultSuggestedActions = defaultSuggestedActions,
                    backendSuggestedActions = backendSuggestedActions,
                    userQuickChips = userQuickChips,
                    actionHandler = actionHandler,
                    jumpToBottom = jumpToBottom,
                    isRebrandedUi = isRebrandedUi,
                    loginState = loginState,
                    showMenuAgentQuickChips = showMenuAgentQuickChips,
                    isLastItemLayoutCompleted = isLastItemLayoutCompleted,
                    forceLoadingIndicator = forceLoadingIndicator,
                    replyLoadingState = replyLoadingState
                )
            }
            // Shares the same delayed-visibility logic as the legacy branch.
            ScrollDownButtonLaunchedEffect(listState = listState, list = messages)

            // Jump to the bottom when the keyboard is shown while the list is at its end
            LaunchedEffect(imeVisibleHeight, isAtBottom) {
                // Example: the keyboard opens to 300 px while the last item is fully shown. The
                // flag is set and the counter goes up by one, so the list scrolls to keep the end
                // in view above the keyboard. When the keyboard closes, or the list is not at the
                // bottom, nothing happens.
                if (imeVisibleHeight > 0 && isAtBottom) {
                    // The flag must be set before the counter changes. Otherwise
                    // JumpToBottomLaunchEffect finds it false and returns without scrolling.
                    isLastItemLayoutCompleted.value = true
                    jumpToBottom.longValue += 1
                }
            }
        }
    }
}

/**
 * Emits the legacy items in this order: the character image, one item per message, then one
 * loading slot. Its position matters because the list is bottom-arranged and the loading bubble
 * must appear after the last message.
 */
private fun LazyListScope.populateChatItems(
    imagePainter: VectorPainter,
    messageList: SnapshotStateList<DisplayMessage>,
    actionHandler: (AssistantAction) -> Unit,
    loginState: State<LoginState>,
    showMenuAgentQuickChips: Boolean,
    jumpToBottom: MutableLongState,
    userQuickChips: Set<UserQuickChip>,
    isLastItemLayoutCompleted: MutableState<Boolean>,
    isRebrandedUi: Boolean,
    replyLoadingState: State<ReplyLoadingState?>,
    showLoadingIndicator: State<Boolean>
) {
    // The image item has no explicit key, so it is identified by its position.
    meditatingJetCharacterImageItem(imagePainter = imagePainter)

    messageItems(
        messages = messageList,
        actionHandler = actionHandler,
        loginState = loginState,
        showMenuAgentQuickChips = showMenuAgentQuickChips,
        jumpToBottom = jumpToBottom,
        userQuickChips = userQuickChips,
        isLastItemLayoutCompleted = isLastItemLayoutCompleted,
        isRebrandedUi = isRebrandedUi,
    )

    // shouldShow is read while the list content is built, so a change in loading state rebuilds
    // the list content and toggles the bubble.
    loadingIndicatorItem(
        replyLoadingState = replyLoadingState,
        actionHandler = actionHandler,
        isRebrandedUi = isRebrandedUi,
        shouldShow = showLoadingIndicator.value
    )
}

/**
 * Emits the rebranded items in this order: welcome title, optional chips, one item per message,
 * then at most one loading item. Both loading items use replyLoadingState, but only the non-forced
 * one uses it to decide whether to show.
 */
private fun LazyListScope.populateRebrandedItems(
    messageList: SnapshotStateList<DisplayMessage>,
    suggestedActions: List<SuggestedAction>,
    defaultSuggestedActions: List<SuggestedAction>,
    backendSuggestedActions: List<SuggestedAction>,
    showSuggestedChips: Boolean,
    userQuickChips: Set<UserQuickChip>,
    actionHandler: (AssistantAction) -> Unit,
    jumpToBottom: MutableLongState,
    isRebrandedUi: Boolean,
    loginState: State<LoginState>,
    showMenuAgentQuickChips: Boolean,
    isLastItemLayoutCompleted: MutableState<Boolean>,
    forceLoadingIndicator: Boolean,
    replyLoadingState: State<ReplyLoadingState?>,
) {
    // Always emitted, whether or not there are messages.
    welcomeTextRebrandedItem(messages = messageList)
    if (showSuggestedChips) {
        animatedChipsRebrandedItem(
            suggestedActions = suggestedActions,
            defaultSuggestedActions = defaultSuggestedActions,
            backendSuggestedActions = backendSuggestedActions,
            userQuickChips = userQuickChips,
            actionHandler = actionHandler,
            jumpToBottom = jumpToBottom,
            messages = messageList,
            isRebrandedUi = isRebrandedUi,
        )
    }
    messageItems(
        messages = messageList,
        actionHandler = actionHandler,
        loginState = loginState,
        showMenuAgentQuickChips = showMenuAgentQuickChips,
        jumpToBottom = jumpToBottom,
        userQuickChips = userQuickChips,
        isLastItemLayoutCompleted = isLastItemLayoutCompleted,
        isRebrandedUi = isRebrandedUi,
    )
    // Inline loading indicator right after the message items
    if (forceLoadingIndicator) {
        // A forced indicator shows no matter what the reply state is. Its key differs from the
        // normal one, so switching between the two modes replaces the item instead of reusing it.
        this.item(key = "loading-indicator-rebranded-force") {
            AnimatedLoadingIndicatorRebranded(replyLoadingState = replyLoadingState)
        }
    } else if (replyLoadingState.value !is ReplyLoadingState.Reply) {
        // Shown for every state that is not Reply, null included. Retrying is a no-op in this
        // layout.
        this.item(key = "loading-indicator-rebranded") {
            MessageLoadingIndicator(
                modifier = Modifier
                    .animateItem()
                    .padding(horizontal = AssistantTheme.spacings.medium)
                    .testTag("TAG_CHAT_LOADING_BUBBLE"),
                replyLoadingState = replyLoadingState,
                onRetrySend = { },
                isRebrandedUi
            )
        }
    }
}

/**
 * Full-width wrapper for the forced indicator. It has no animateItem modifier, so it does not
 * animate its placement, and it always passes true for the rebranded flag.
 */
@Composable
private fun AnimatedLoadingIndicatorRebranded(
    replyLoadingState: State<ReplyLoadingState?>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("TAG_CHAT_LOADING_BUBBLE")
            .padding(horizontal = AssistantTheme.spacings.medium)
    ) {
        MessageLoadingIndicator(
            modifier = Modifier,
            replyLoadingState = replyLoadingState,
            onRetrySend = { },
            true
        )
    }
}

/**
 * Scrolls once each time the message count or the jump counter changes, but only when the flag
 * says the last item has composed or a scroll was requested. jumpToBottom is typed as
 * MutableState<Long>, so the MutableLongState from the container fits here too.
 */
@Composable
fun JumpToBottomLaunchEffect(
    messageCount: Int,
    jumpToBottom: MutableState<Long>,
    listState: LazyListState,
    isLastItemLayoutCompleted: MutableState<Boolean>
) {
    LaunchedEffect(messageCount, jumpToBottom.value) {
        // Waits 16 ms, about one frame at 60 Hz. This lets the new last item compose, set the flag
        // and appear in layoutInfo before that information is read.
        delay(16)
        if (isLastItemLayoutCompleted.value) {
            // Skipped while the user or another animation is scrolling, but the flag is still
            // cleared below. The skipped request is therefore dropped, not retried.
            if (!listState.isScrollInProgress) {
                val lastVisibleItemInfo = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val viewportHeight = listState.layoutInfo.viewportSize.height
                if (lastVisibleItemInfo != null) {
                    // Example with a 800 px viewport: a 1200 px last item scrolls by 1200 - 800 =
                    // 400 px, bringing its bottom into view. A 300 px item scrolls by its full 300
                    // px.
                    val scrollAmount = if (lastVisibleItemInfo.size > viewportHeight) {
                        (lastVisibleItemInfo.size - viewportHeight).toFloat()
                    } else {
                        lastVisibleItemInfo.size.toFloat()
                    }
                    listState.animateScrollBy(scrollAmount)
                }
            }
            // Cleared on every pass that found it set. Another scroll needs a fresh last-item
            // composition or a keyboard event to set it again.
            isLastItemLayoutCompleted.value = false
        }
    }
}

/**
 * Round gray button that animates the list to the position given by the last message index. The
 * size check avoids passing -1 when the list is empty.
 */
@Composable
private fun ScrollDownButton(
    list: SnapshotStateList<DisplayMessage>, scope: CoroutineScope, listState: LazyListState
) {
    IconButton(
        onClick = {
            if (list.size > 0) {
                // Runs in the caller's composition-bound scope, so the scroll is cancelled if the
                // container leaves composition.
                scope.launch { listState.animateScrollToItem(list.lastIndex) }
            }
        },
        modifier = Modifier
            .size(64.dp)
            .padding(bottom = 4.dp)
            .background(Color.LightGray, RoundedCornerShape(64.dp)),
    ) {
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null
        )
    }
}

/**
 * Shows the scroll-down button only after the list has been able to scroll forward for about one
 * second. It hides the button as soon as the list can no longer scroll forward.
 */
@Composable
private fun ScrollDownButtonLaunchedEffect(
    listState: LazyListState,
    list: SnapshotStateList<DisplayMessage>
) {
    val scope = rememberCoroutineScope()
    val isVisible = remember { mutableStateOf(false) }

    // Restarts the visibility check whenever canScrollForward changes
    val showScrollListener = listState.canScrollForward

    // Each change of canScrollForward cancels the pending wait and starts a new one. A value that
    // flickers for less than a second never shows the button.
    LaunchedEffect(showScrollListener) {
        delay(1_000)
        // Re-reads the current value after the delay instead of using the captured key.
        isVisible.value = listState.canScrollForward
    }

    // Show the scroll-down button at the bottom center
    Box(modifier = Modifier.fillMaxSize()) {
        // Both conditions must hold. isVisible adds the delay before showing, while the live
        // canScrollForward check hides the button immediately. The Box fills the parent, so the
        // button sits at the bottom center over the list.
        AnimatedVisibility(
            visible = isVisible.value && listState.canScrollForward,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = expandIn(expandFrom = Alignment.BottomCenter),
            exit = shrinkOut(shrinkTowards = Alignment.BottomCenter)
        ) {
            ScrollDownButton(list = list, scope = scope, listState = listState)
        }
    }
}

/**
 * Updates chip visibility before forwarding every action unchanged. For a suggested-action click
 * it hides the chip panel, since it shows only while there are no messages or showQuickChips is
 * true. It also hides the "show prompts" link, which needs showSuggestedChips to be false.
 */
private fun handleChatAction(
    actionHandler: (AssistantAction) -> Unit,
    showSuggestedChips: MutableState<Boolean>,
    showQuickChips: MutableState<Boolean>,
    action: AssistantAction,
) {
    when (action) {
        is AssistantAction.SuggestedActionClicked -> {
            showSuggestedChips.value = true
            showQuickChips.value = false
        }
        else -> {}
    }
    actionHandler(action)
}

/**
 * The item is always emitted under a fixed key, even when hidden. When shouldShow is false, the
 * slot composes empty instead of being removed.
 */
private fun LazyListScope.loadingIndicatorItem(
    replyLoadingState: State<ReplyLoadingState?>,
    actionHandler: (AssistantAction) -> Unit,
    isRebrandedUi: Boolean,
    shouldShow: Boolean
) {
    item(
        key = "loading-indicator"
    ) {
        // Retrying from this bubble sends RetrySend through the shared action handler.
        if (shouldShow) {
            MessageLoadingIndicator(
                modifier = Modifier
                    .animateItem()
                    .testTag("TAG_CHAT_LOADING_BUBBLE"),
                replyLoadingState = replyLoadingState,
                onRetrySend = {
                    dismissLoading(actionHandler)
                },
                isRebrandedUi
            )
        }
    }
}

/**
 * Turns a retry tap into the RetrySend action. No local state changes here.
 */
private fun dismissLoading(actionHandler: (AssistantAction) -> Unit) {
    actionHandler(AssistantAction.RetrySend)
}

/**
 * Reveals the chip panel and, by setting showSuggestedChips, hides the link that was tapped.
 */
private fun showPromptsOnTap(
    showQuickChips: MutableState<Boolean>,
    showSuggestedChips: MutableState<Boolean>
) {
    showQuickChips.value = true
    showSuggestedChips.value = true
}

/**
 * Prefers a non-blank label, then non-blank text, then the trimmed id. Label and text are used
 * untrimmed. Example: an action with label "Burgers" matches a default labelled "Burgers" whatever
 * its id. If label and text are both blank, ids "a " and "a" share the key "a".
 */
private fun SuggestedAction.dedupeKey(): String =
    when {
        label.isNotBlank() -> label
        text.isNotBlank() -> text
        else -> id.trim()
    }

/**
 * Character image centered across the full width at 232 dp.
 */
private fun LazyListScope.meditatingJetCharacterImageItem(
    imagePainter: VectorPainter
) {
    // A null key makes this item keyed by its position. The low-stiffness, half-damped spring
    // gives its placement a slow, springy animation when other items move.
    item(key = null) {
        Box(
            modifier = Modifier
                .animateItem(placementSpec = spring(dampingRatio = 0.5f, stiffness = 50f))
                .fillMaxWidth(),
        ) {
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .size(232.dp)
                    .align(Alignment.Center),
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Emits one item per message, keyed by message id. LazyColumn rejects duplicate keys, so ids must
 * be unique within the list. While the last message composes, this item also signals the jump
 * effect.
 */
private fun LazyListScope.messageItems(
    messages: SnapshotStateList<DisplayMessage>,
    actionHandler: (AssistantAction) -> Unit,
    loginState: State<LoginState>,
    showMenuAgentQuickChips: Boolean,
    jumpToBottom: MutableLongState,
    userQuickChips: Set<UserQuickChip>,
    isLastItemLayoutCompleted: MutableState<Boolean>,
    isRebrandedUi: Boolean,
) {
    items(
        count = messages.size,
        key = { index -> messages[index].id }
    ) { index ->
        val message = messages[index]
        // This value becomes the start and end inset: medium spacing in the rebranded layout,
        // small otherwise.
        val topPadding = if (isRebrandedUi) AssistantTheme.spacings.medium else AssistantTheme.spacings.small
        // This value becomes the top inset. It is medium only for a rebranded user message at
        // index 0, and small in every other case.
        val bottomPadding = if (isRebrandedUi && index == 0 && message is DisplayMessage.User) AssistantTheme.spacings.medium else AssistantTheme.spacings.small
        Column(
            modifier = Modifier.padding(start = topPadding, end = topPadding, top = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The Assistant branch gets two flags: whether this is the only message (index 0 of a
            // one-item list) and whether it is the last one. For a single message, both are true.
            when (message) {
                is DisplayMessage.Assistant -> AssistantMessage(
                    Modifier
                        .testTag("TAG_CHAT_MESSAGE_ASSISTANT")
                        .animateItem(),
                    index == 0 && messages.size == 1,
                    index == messages.lastIndex,
                    message,
                    actionHandler,
                    loginState,
                    showMenuAgentQuickChips,
                    jumpToBottom,
                    userQuickChips,
                    isRebrandedUi
                )

                is DisplayMessage.User -> UserMessage(
                    modifier = Modifier
                        .animateItem()
                        .testTag("TAG_CHAT_MESSAGE_USER"),
                    message = message.message,
                )

                is DisplayMessage.Developer -> {
                    // Developer messages render in a selectable monospace bubble so their text can
                    // be copied.
                    Row(
                        modifier = Modifier.padding(AssistantTheme.spacings.xSmall)
                    ) {
                        AssistantMessageBubble {
                            SelectionContainer {
                                Text(
                                    text = message.message,
                                    color = AssistantTheme.colors.contentDefault,
                                    fontFamily = FontFamily.Monospace,
                                    style = AssistantTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }

                is DisplayMessage.Warning -> {
                    // Warning messages use a bubble with larger bottom padding and the medium body
                    // style, and are not selectable.
                    Row(
                        modifier = Modifier.padding(
                            start = AssistantTheme.spacings.medium,
                            top = AssistantTheme.spacings.small,
                            end = AssistantTheme.spacings.medium,
                            bottom = AssistantTheme.spacings.medium,
                        )
                    ) {
                        AssistantMessageBubble {
                            Text(
                                text = message.message,
                                color = AssistantTheme.colors.contentDefault,
                                style = AssistantTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
            // Set during composition of the last message. The jump effect's 16 ms delay lets this
            // write land before the effect checks it.
            if (index == messages.lastIndex) {
                isLastItemLayoutCompleted.value = true
            }
        }
    }
}

/**
 * Title item at the top of the rebranded list. An extra large spacer separates it from the chips
 * only while no messages exist.
 */
private fun LazyListScope.welcomeTextRebrandedItem(
    messages: SnapshotStateList<DisplayMessage>
) {

    // Positional key, like the other unkeyed header items.
    item(key = null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(AssistantStrings.assistant_chat_rebranded_title),
                color = AssistantTheme.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = AssistantTheme.typography.titleLarge
            )
            if (messages.isEmpty()) {
                Spacer(Modifier.height(AssistantTheme.spacings.large))
            }
        }
    }
}

/**
 * Chip panel and "show prompts" link. Their visibility is item-local state that lasts as long as
 * this item stays composed. With no messages, the panel shows and the link is hidden.
 */
private fun LazyListScope.animatedChipsRebrandedItem(
    suggestedActions: List<SuggestedAction>,
    defaultSuggestedActions: List<SuggestedAction>,
    backendSuggestedActions: List<SuggestedAction>,
    userQuickChips: Set<UserQuickChip>,
    actionHandler: (AssistantAction) -> Unit,
    jumpToBottom: MutableState<Long>,
    messages: SnapshotStateList<DisplayMessage>,
    isRebrandedUi: Boolean,
) {
    item(key = null) {
        // showQuickChips controls the chip panel. showSuggestedChips, when true, hides the "show
        // prompts" link.
        val showQuickChips = remember { mutableStateOf(false) }
        val showSuggestedChips = remember { mutableStateOf(false) }
        // Each time the message count changes and is non-zero, both flags reset. The panel then
        // hides and the link reappears, including after a chip click added a message.
        LaunchedEffect(messages.size) {
            if (messages.isNotEmpty()) {
                showQuickChips.value = false
                showSuggestedChips.value = false
            }
        }

        // Show the chips when there are no messages yet or when they were requested
        AnimatedVisibility(
            visible = messages.isEmpty() || showQuickChips.value,
            modifier = Modifier.padding(top = if (showQuickChips.value) AssistantTheme.spacings.medium else AssistantTheme.spacings.small),
            enter = EnterTransition.None,
            label = "animated chips",
        ) {
            // Every chip action goes through handleChatAction, so suggested-action clicks also
            // update the two local flags before reaching actionHandler.
            AssistantIntroChipsContainer(
                suggestedActions,
                userQuickChips.toImmutableSet(),
                { action ->
                    handleChatAction(actionHandler, showSuggestedChips, showQuickChips, action)
                },
                jumpToBottom,
                isRebrandedUi,
                defaultSuggestedActions,
                backendSuggestedActions
            )
        }

        // Shown only once messages exist and the panel has not been requested. A tap sets both
        // flags, which swaps the link for the panel.
        AnimatedVisibility(
            visible = messages.size > 0 && !showSuggestedChips.value,
            label = "show prompts message",
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(AssistantStrings.assistant_chat_show_prompts),
                    modifier = Modifier.clickable {
                        // Sets both flags at once, so the panel opens and this link hides in the
                        // same frame.
                        showPromptsOnTap(showQuickChips, showSuggestedChips)
                    },
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline,
                    style = AssistantTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(AssistantTheme.spacings.medium))
            }
        }
    }
}
