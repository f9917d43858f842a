/*
 * Renders the assistant chat as a lazy list arranged to the bottom, with faded top and bottom
 * edges, plus an overlay for completing suggestion chips. ConversationContainer merges each card
 * or deck turn with the text-only turn that follows it. It also works out whether a streaming turn
 * should carry the loader, then hands everything to populateConversationList. That function shows
 * either a welcome greeting with two rows of suggestion pills or one item per message.
 * isAssistantBusy turns the session state into busyness, and the loader appears either inside the
 * streaming turn's bubble or as a separate trailing item. Tapping a pill stores it as the inline
 * chip, and picking a suffix sends the stem plus that suffix as a message and clears the chip.
 */
package com.privomex.assistant.sdk.ui.chat

import android.content.ClipData
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.HttpError
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.ItemPosition
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.PulsatingCircle
import com.privomex.assistant.sdk.ui.LoadingIndicator
import com.privomex.assistant.sdk.ui.UserMessage
import com.privomex.assistant.sdk.vm.AssistantDisplayMessage
import com.privomex.assistant.sdk.vm.SessionState
import com.privomex.assistant.sdk.vm.CardSelection
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import io.ktor.http.HttpStatusCode
import app.assistant4.AssistantRealtimeApi
import app.assistant4.AssistantStrings
import app.upload.UploadState
import com.privomex.assistant.sdk.ui.v2.menu.ZenroNorTranscriptBlock
import kotlinx.coroutines.launch
import app.theme3.JetThemeValues

/**
 * Top-level chat surface. onAction defaults to the assistant's own sendCommand and is also passed
 * as the deck load-more callback, so overriding it reroutes card commands and deck paging alike.
 * listState is owned by the caller, which lets it scroll the list from outside.
 */
@Composable
fun ConversationContainer(
    modifier: Modifier = Modifier,
    assistant: AssistantRealtimeApi,
    listState: LazyListState,
    assistantState: State<SessionState>,
    onCardSelected: (RtaUiContentCardEvent) -> Unit = {},
    unsupportedTapTooltipText: String? = null,
    onNonInteractiveCardTap: (String) -> Boolean = { false },
    onAction: (ConversationCommand) -> Unit = assistant::sendCommand,
) {
    // The default chip set is built once per composition and never rebuilt, since this remember
    // has no keys.
    val chips = remember { createDefaultChips() }
    // The chip whose suffix panel is open, or null when it is closed. Every path that sends or
    // dismisses sets it back to null.
    var inlineSuffixChip by rememberSaveable { mutableStateOf<ActionChip?>(null) }

    // Sends free text through the assistant and closes the suffix panel so it does not stay open
    // over the reply.
    fun sendMessageAndClear(message: String) {
        assistant.message(message)
        inlineSuffixChip = null
    }

    // Merge a turn with cards or a menu deck with the text-only turn that follows it
    val mergedMessages = remember(assistant.messages) { mergeAdjacentTurns(assistant.messages) }

    // Busy only while an assistant turn is streaming and the state itself is busy. A failure is
    // not, so its error details show in the standalone item.
    val lastMessageId = assistant.messages.lastOrNull { it is AssistantDisplayMessage.AssistantTurn && it.isStreaming }?.id
    // Example: a streaming turn exists and the state is Working, so isBusy is true. The same turn
    // with a Failed state gives false, even though isAssistantBusy returns true for Failed.
    val isBusy: Boolean = lastMessageId != null && isAssistantBusy(assistantState.value) &&
        assistantState.value !is SessionState.Failed

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Arrangement.Bottom packs a short conversation against the bottom edge instead of leaving
        // it at the top. The faded edges are drawn over the whole list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("TAG_CHAT_CONTAINER")
                .drawWithContent { drawFadedEdges() },
            state = listState,
            contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Bottom,
        ) {
            populateConversationList(
                assistant = assistant,
                assistantState = assistantState,
                messages = mergedMessages,
                isBusy = isBusy,
                onAction = onAction,
                onDeckLoadMore = onAction,
                listState = listState,
                onCardSelected = onCardSelected,
                onNonInteractiveCardTap = onNonInteractiveCardTap,
                unsupportedTapTooltipText = unsupportedTapTooltipText,
                lastMessageId = lastMessageId,
                chips = chips,
                setInlineChip = { inlineSuffixChip = it },
            )
        }

        // The overlay is composed only while a chip is selected. It comes after the list in the
        // Box, so it sits on top and receives taps first.
        inlineSuffixChip?.let { chip ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Full-size tap catcher behind the panel: tapping anywhere outside the options
                // closes them without sending anything.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .pointerInput(Unit) { detectTapGestures(onTap = { inlineSuffixChip = null }) }
                )
                // The panel is lifted 88dp off the bottom edge. Picking a suffix sends the
                // combined message and closes the panel in one step.
                InlineSuffixOptions(
                    chip = chip,
                    onSuffix = { suffix -> sendMessageAndClear(buildChipMessage(chip, suffix)) },
                    onClose = { inlineSuffixChip = null },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 88.dp),
                )
            }
        }
    }
}

/**
 * Fills the list with the welcome item when there are no messages, otherwise with one item per
 * merged message, followed by the standalone loader when it applies. lastMessageId here is the id
 * of the streaming turn, not of the last item; the last merged id is computed separately below.
 */
private fun LazyListScope.populateConversationList(
    assistant: AssistantRealtimeApi,
    assistantState: State<SessionState>,
    messages: List<AssistantDisplayMessage>,
    isBusy: Boolean,
    onAction: (ConversationCommand) -> Unit,
    onDeckLoadMore: (ConversationCommand) -> Unit,
    listState: LazyListState,
    onCardSelected: (RtaUiContentCardEvent) -> Unit,
    onNonInteractiveCardTap: (String) -> Boolean,
    unsupportedTapTooltipText: String?,
    lastMessageId: String?,
    chips: List<ActionChip>,
    setInlineChip: (ActionChip) -> Unit,
) {

    // mergeAdjacentTurns returns an empty input as is, so checking the raw list gives the same
    // answer as checking the merged one.
    if (assistant.messages.isEmpty()) {
        val state = assistantState.value
        // The greeting appears only once the state is the session-created event. In any other
        // state with no messages, only the possible loader item below is added.
        if (state is SessionState.Event && state.event is ConversationEvent.SessionCreatedEvent) {
            item(key = "welcome-with-chips") {
                // fillParentMaxSize makes this single item take the whole viewport, so the
                // greeting and pills sit centred rather than at the bottom.
                Box(
                    modifier = Modifier.fillParentMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A null greeting shows as an empty text rather than being skipped, so the
                        // pills keep their position under it.
                        val message = state.event.greeting
                        Text(text = message.orEmpty(), modifier = Modifier.padding(horizontal = 24.dp), color = JetThemeValues.colors.contentDefault, textAlign = TextAlign.Center, style = JetThemeValues.typography.headingSmall)
                        Spacer(Modifier.height(16.dp))
                        // Tapping a pill only opens the suffix panel; nothing is sent until a
                        // suffix is picked.
                        SuggestionsPillsTwinRows(
                            chips = chips,
                            onChip = { chip -> setInlineChip(chip) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    } else {
        // Id of the last merged item, passed as lastMessageId. The inline loader target remains
        // the streaming turn id supplied by the container.
        val lastId = messages.lastOrNull()?.id
        // inlineLoaderState is non-null only while isBusy. While it is null, no bubble shows the
        // inline loader or call status text.
        addMessageItems(
            scope = this,
            items = messages,
            onAction = onAction,
            onDeckLoadMore = onDeckLoadMore,
            listState = listState,
            lastMessageId = lastId,
            onDeckCardSelected = onCardSelected,
            onNonInteractiveCardTap = onNonInteractiveCardTap,
            unsupportedTapTooltipText = unsupportedTapTooltipText,
            inlineLoaderForMessageId = lastMessageId,
            inlineLoaderState = if (isBusy) assistantState.value else null,
            cardSelections = assistant.cardSelections,
        )
    }

    // While isBusy the loader is drawn inside the streaming turn's bubble. The standalone loading
    // item is added only otherwise, so the two indicators never show at once.
    if (!isBusy) {
        // No bring-into-view requester is supplied, so this call does not ask for the loader to be
        // scrolled into view.
        loadingIndicatorItemIfNeeded(assistantState.value, null)
    }
}

/**
 * Emits one keyed lazy item per message. Keys come from messageKey, so ids must be unique within
 * the merged list, because LazyColumn rejects duplicate keys. Assistant turns combine a status
 * bubble, an optional deck and optional cards.
 */
private fun addMessageItems(
    scope: LazyListScope,
    items: List<AssistantDisplayMessage>,
    onAction: (ConversationCommand) -> Unit,
    onDeckLoadMore: (ConversationCommand) -> Unit,
    listState: LazyListState,
    lastMessageId: String?,
    onDeckCardSelected: (RtaUiContentCardEvent) -> Unit,
    onNonInteractiveCardTap: (String) -> Boolean,
    unsupportedTapTooltipText: String?,
    inlineLoaderForMessageId: String?,
    inlineLoaderState: SessionState?,
    cardSelections: Map<String, CardSelection>,
) {
    scope.items(
        count = items.size,
        key = { index -> messageKey(items[index]) },
    ) { index ->
        val item = items[index]
        when (item) {
            is AssistantDisplayMessage.User -> {
                UserMessage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp)
                        .testTag("TAG_CHAT_MESSAGE_USER"),
                    message = item.message,
                    showUndertext = item.isAudioTranscription,
                )
            }

            is AssistantDisplayMessage.Developer -> {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    AssistantMessageBubble {
                        Text(text = item.message)
                    }
                }
            }

            is AssistantDisplayMessage.AssistantTurn -> {
                val hasCards = item.cards.isNotEmpty()
                // One trailing newline is dropped so streamed text ending in a line break adds no
                // empty line and does not inflate the line count the bubble uses for its Show more
                // button.
                val displayText = item.text.removeSuffix("\n")
                val hasText = displayText.isNotBlank()
                val hasZenroNor = item.zenroNor != null
                // True only for the streaming turn chosen by the container, and only while busy,
                // since inlineLoaderState is null otherwise.
                val isInlineLoader = inlineLoaderForMessageId == item.id && inlineLoaderState != null

                // The call status comes from the session state, not the message, and only when
                // that state is a call-state event.
                val callMessage = when (val s = inlineLoaderState) {
                    is SessionState.Event ->
                        (s.event as? ConversationEvent.CallStateEvent)?.statusText

                    else -> null
                }

                // Example: text "Hi\n" shows "Hi". Empty text during a call whose status reads
                // "Searching" shows that status. Empty text with no status falls back to the fixed
                // responding text.
                val bubbleText = when {
                    hasText -> displayText
                    !callMessage.isNullOrBlank() -> callMessage
                    else -> "Assistant is responding..."
                }

                // Turns with cards or a deck start collapsed to one line and may expand. Plain
                // text turns pass expandable as false, which makes the bubble start fully shown.
                val canExpand = hasCards || hasZenroNor
                val collapsedMaxLines = if (hasCards || hasZenroNor) 1 else 10

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A finished turn with no text that is not the loader target gets no bubble,
                    // so a cards-only turn shows just its cards.
                    val shouldRenderBubble =
                        hasText || item.isStreaming || isInlineLoader

                    if (shouldRenderBubble) {
                        AssistantTurnStatusBubble(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 4.dp),
                            text = bubbleText,
                            isStreaming = item.isStreaming || isInlineLoader,
                            collapsedMaxLines = collapsedMaxLines,
                            expandable = canExpand,
                            stateKey = item.id,
                        )
                    }

                    // The deck sends card taps to onDeckCardSelected and both remaining callbacks
                    // to onDeckLoadMore.
                    item.zenroNor?.let { deck ->
                        ZenroNorTranscriptBlock(
                            deck,
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            onDeckCardSelected,
                            onDeckLoadMore,
                            onDeckLoadMore,
                        )
                        Spacer(Modifier.height(12.dp))
                    }

                    // Cards are given the Column's scope so the carousel can be centred
                    // horizontally within it.
                    if (hasCards) {
                        ContentCards(
                            scope = this,
                            turn = item,
                            onAction = onAction,
                            cardSelections = cardSelections,
                            onNonInteractiveCardTap = onNonInteractiveCardTap,
                            unsupportedTapTooltipText = unsupportedTapTooltipText,
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }

    }

}

/**
 * Uses the message id directly. A merged turn keeps the first turn's id, because copy changes only
 * text and isStreaming.
 */
private fun messageKey(message: AssistantDisplayMessage): Any = message.id

/**
 * Shows the indicator for one session state. In the Failed case, the debug flag from
 * LocalAssistantConfig chooses between the full stack trace with copy and retry controls and a
 * short user-facing message.
 */
@Composable
fun MessageLoadingIndicator(
    modifier: Modifier = Modifier,
    assistantState: SessionState,
    onRetrySend: () -> Unit,
) {
    // TODO: strings
    when (assistantState) {
        SessionState.NoSession -> Text("Say something")
        SessionState.CreatingSession -> {
            Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                LoadingIndicator()
            }
        }

        SessionState.Idle -> { /* no indicator */
        }

        SessionState.Working -> {
            Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                LoadingIndicator()
            }
        }

        is SessionState.Failed -> {
            if (LocalAssistantConfig.current.isDebug) {
                ErrorDetailsDebug(modifier, assistantState, onRetrySend)
            } else {
                ErrorDetailsProd(modifier, assistantState.throwable)
            }
        }

        is SessionState.Event -> {
            when (val e = assistantState.event) {
                is ConversationEvent.SessionCreatedEvent ->
                    Text("How can I help?")

                is ConversationEvent.CallStateEvent -> {
                    // A null or blank status falls back to the same fixed responding text used in
                    // the turn bubble.
                    val hint = e.statusText.orEmpty().ifBlank { "Assistant is responding..." }
                    Row(
                        modifier = modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        LoadingIndicator(hint)
                    }
                }

                is ConversationEvent.UnknownEvent -> Text(text = "ERROR: Unknown event?")

                else -> {}
            }
        }

        is SessionState.Transcription -> {
            // Each UploadState value has its own branch, matching the three phases handled in
            // isAssistantBusy.
            when (assistantState.phase) {
                UploadState.Idle -> Text("Say something")
                UploadState.Recording -> LoadingIndicator("Listening...")
                UploadState.Uploading -> LoadingIndicator("Transcribing...")
            }
        }
    }
}
/**
 * Debug error view that shows the full stack trace as selectable text. It also has a button that
 * copies the same trace to the clipboard and a retry icon wired to onRetrySend.
 */
@Composable
private fun ErrorDetailsDebug(
    modifier: Modifier,
    assistantState: SessionState.Failed,
    onRetrySend: () -> Unit,
) {
    val clipboard = LocalClipboard.current
    // Setting a clip entry is a suspend call, so the copy runs in a coroutine scope tied to this
    // composable.
    val coroutineScope = rememberCoroutineScope()
    AssistantMessageBubble {
        Row(
            modifier = modifier.padding(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.padding(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    PieButton(
                        label = "Copy error to clipboard",
                        onClick = {
                            coroutineScope.launch {
                                // The clip gets a null label; only the plain-text stack trace is
                                // placed on the clipboard.
                                clipboard.setClipEntry(
                                    ClipEntry(
                                        ClipData.newPlainText(null, assistantState.throwable.stackTraceToString())
                                    )
                                )
                            }
                        },
                        variant = ButtonVariant2.Primary,
                        size = ComponentSize2.Medium,
                    )
                    IconButton(
                        onClick = onRetrySend,
                    ) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    }
                }
                SelectionContainer {
                    Text(
                        assistantState.throwable.stackTraceToString(),
                        color = JetThemeValues.colors.contentSubdued,
                        style = JetThemeValues.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Maps a failure to one of two user-facing strings. An HTTP 429 error gets the too-many-requests
 * message; any other throwable, HTTP or not, gets the generic one.
 */
@Composable
private fun ErrorDetailsProd(
    modifier: Modifier,
    throwable: Throwable
) {
    // Marks the value as a string resource id, which stringResource resolves below.
    @StringRes
    val errorText = if (throwable is HttpError && throwable.code == HttpStatusCode.TooManyRequests.value) {
        AssistantStrings.assistant_too_many_requests_error
    } else {
        AssistantStrings.assistant_unhandled_error
    }

    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AssistantMessageBubble {
            Text(
                stringResource(errorText),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.bodySmall
            )
        }
    }
}

/**
 * Assistant text bubble with three pulsing dots while streaming and an optional Show more toggle.
 * While streaming, the text is capped at two lines and the toggle is hidden. Once finished, the
 * line limit follows showMore and collapsedMaxLines.
 */
@Composable
private fun AssistantTurnStatusBubble(
    modifier: Modifier = Modifier,
    text: String,
    isStreaming: Boolean,
    collapsedMaxLines: Int,
    expandable: Boolean,
    stateKey: String,
) {
    // Saved per turn id and text, so new text for the same turn resets the toggle. Bubbles that
    // are not expandable start expanded, and expandable ones start collapsed.
    var showMore by rememberSaveable(stateKey, text) { mutableStateOf(!expandable) }
    val canExpand = !isStreaming && text.isNotBlank()
    // Example: a finished, expandable bubble with collapsedMaxLines 1 and showMore false shows one
    // line. After Show more is tapped, the limit becomes unlimited.
    val maxLines = if (isStreaming) 2 else if (showMore) Int.MAX_VALUE else collapsedMaxLines

    AssistantMessageBubble(modifier = modifier, position = ItemPosition.SINGLE) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (isStreaming) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Staggered delays of 0, 60 and 120 ms make the three dots pulse in sequence
                    // rather than together.
                    PulsatingCircle(delayMillis = 0)
                    PulsatingCircle(delayMillis = 60)
                    PulsatingCircle(delayMillis = 120)
                }
            }

            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text(
                    text = text,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.bodyMedium,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )

                // Counts explicit line breaks only, so a long paragraph that merely wraps gets no
                // button. Example: "a\nb" counts as two lines. That exceeds a limit of 1 and shows
                // the button, but stays under a limit of 10.
                val shouldShowMoreButton =
                    canExpand && (text.count { it == '\n' } + 1) > collapsedMaxLines
                if (shouldShowMoreButton) {
                    // The same button both expands and collapses, and its label follows the
                    // current showMore value.
                    TextButton(
                        onClick = { showMore = !showMore },
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = if (showMore) "Hide" else "Show more",
                            color = JetThemeValues.colors.contentDefault,
                            style = JetThemeValues.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Places the turn's card carousel centred in the enclosing Column. The ColumnScope is passed in
 * because align is only available inside that scope. onNonInteractiveCardTap reaches the carousel
 * as shouldNotDismiss.
 */
@Composable
private fun ContentCards(
    scope: ColumnScope,
    turn: AssistantDisplayMessage.AssistantTurn,
    onAction: (ConversationCommand) -> Unit,
    cardSelections: Map<String, CardSelection>,
    onNonInteractiveCardTap: (String) -> Boolean = { false },
    unsupportedTapTooltipText: String? = null,
) {
    val contentCards = turn.cards
    val modifier = scope.run {
        Modifier.align(Alignment.CenterHorizontally)
    }
    ContentCardCarousel(
        modifier = modifier,
        cards = contentCards,
        onCommand = onAction,
        shouldNotDismiss = onNonInteractiveCardTap,
        unsupportedTapTooltipText = unsupportedTapTooltipText,
        selections = cardSelections
    )
}

// Fades the top and bottom edges of the content into transparency
private fun ContentDrawScope.drawFadedEdges() {
    // The fade height is 12dp converted to pixels at the current density. A layout with no height
    // skips the layer work and draws the content plainly.
    val fadeHeightPx = 12.dp.toPx()
    val h = size.height
    if (h <= 0f || fadeHeightPx <= 0f) {
        drawContent()
        return
    }
    // s and e are the fractions of the height where the top fade ends and the bottom fade begins.
    // Example: a 600px height with a 24px fade gives s 0.04 and e 0.96. On a 30px list, s is
    // capped at 0.5 and e is held at 0.5, so the two fades meet in the middle.
    val s = (fadeHeightPx / h).coerceIn(0f, 0.5f)
    val e = (1f - s).coerceIn(0.5f, 1f)
    drawIntoCanvas { canvas ->
        val layerPaint = Paint()
        // The content is drawn into an offscreen layer so the DstIn mask affects only this list,
        // not what lies underneath it.
        canvas.saveLayer(
            Rect(0f, 0f, size.width, size.height),
            layerPaint
        )
        drawContent()
        // DstIn keeps the drawn content scaled by the gradient's alpha. The transparent stops
        // erase it at the edges, and the white band between s and e leaves it unchanged.
        drawRect(
            brush = Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color.Transparent,
                    s to Color.White,
                    e to Color.White,
                    1f to Color.Transparent
                )
            ),
            blendMode = BlendMode.DstIn
        )
        // Restoring composites the masked layer back onto the canvas, pairing with the saveLayer
        // call above.
        canvas.restore()
    }
}

/**
 * Panel for completing a chip: a header with the chip stem and a close button, then one tappable
 * row per suffix, shown after an ellipsis. It only reports choices; sending and closing are done
 * by the callbacks.
 */
@Composable
private fun InlineSuffixOptions(
    chip: ActionChip,
    onSuffix: (String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 2.dp,
        border = BorderStroke(1.dp, Color(0x1A000000))
    ) {
        Column(Modifier.padding(vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = chip.stem,
                    style = JetThemeValues.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                    color = JetThemeValues.colors.contentDefault,
                    modifier = Modifier.weight(1f).padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                )
                IconButton(onClick = onClose) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            // Rows follow the order of chip.suffixes, and an empty list leaves just the header.
            chip.suffixes.forEach { suffix ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF6F6F7))
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                        .clickable { onSuffix(suffix) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "… $suffix",
                        style = JetThemeValues.typography.bodySmall,
                        color = JetThemeValues.colors.contentDefault
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * Trims both parts, removes one trailing ellipsis from the suffix and joins them with a single
 * space. Example: stem "Craving" with "fish & chips…" gives "Craving fish & chips". A suffix that
 * is only "…" or whitespace gives just "Craving".
 */
private fun buildChipMessage(chip: ActionChip, suffix: String): String {
    val stem = chip.stem.trim()
    val tail = suffix.trim().removeSuffix("…").trim()
    return if (tail.isEmpty()) stem else "$stem $tail"
}

/**
 * Adds the standalone loader only when isAssistantBusy is true for the state. Its fixed key keeps
 * the item's identity while the state shown inside it changes. When a requester is given, it is
 * attached to the item's modifier.
 */
private fun LazyListScope.loadingIndicatorItemIfNeeded(
    state: SessionState,
    bringIntoViewRequester: BringIntoViewRequester?,
) {
    if (isAssistantBusy(state)) {
        item(key = "loading-indicator") {
            val baseModifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .testTag("TAG_CHAT_LOADING_BUBBLE")
            MessageLoadingIndicator(
                modifier = bringIntoViewRequester?.let { baseModifier.bringIntoViewRequester(it) } ?: baseModifier,
                assistantState = state,
                onRetrySend = {},
            )
        }
    }
}

/**
 * Scans once, pairing a turn that has cards or a deck with the turn right after it when that one
 * is text-only. Each pair becomes one item whose texts are joined by a blank line, and the result
 * streams if either part does. Example: [A with cards and "Here", B "More", C] becomes [A with
 * "Here\n\nMore", C]. A further text-only turn after B is not absorbed, and user or developer
 * messages are never merged.
 */
private fun mergeAdjacentTurns(messages: List<AssistantDisplayMessage>): List<AssistantDisplayMessage> {
    // An empty input is returned as the same list instance.
    if (messages.isEmpty()) return messages
    val out = mutableListOf<AssistantDisplayMessage>()
    var i = 0
    while (i < messages.size) {
        val cur = messages[i]
        if (cur is AssistantDisplayMessage.AssistantTurn &&
            (cur.cards.isNotEmpty() || cur.zenroNor != null)
        ) {
            val next = messages.getOrNull(i + 1)
            if (next is AssistantDisplayMessage.AssistantTurn &&
                next.cards.isEmpty() &&
                next.zenroNor == null
            ) {
                // Blank texts are filtered out, so a card turn with no text yields just the
                // following turn's text, with no leading separator.
                val mergedText = listOf(cur.text, next.text)
                    .filter { it.isNotBlank() }
                    .joinToString("\n\n")
                out += cur.copy(
                    text = mergedText,
                    isStreaming = cur.isStreaming || next.isStreaming
                )
                // Both messages are consumed so the text-only turn is not emitted a second time.
                i += 2
                continue
            }
        }
        out += cur
        i++
    }
    return out
}

/**
 * Decides whether a session state warrants a loading indicator. Failed counts as busy so the
 * standalone item appears and can show the error. Among events, only working, reasoning deltas and
 * call-state events are busy; any other event, including session created, is not.
 */
private fun isAssistantBusy(assistantState: SessionState): Boolean = when (assistantState) {
    SessionState.NoSession      -> false
    SessionState.CreatingSession -> true
    SessionState.Idle           -> false
    SessionState.Working        -> true
    is SessionState.Failed      -> true
    is SessionState.Event -> when (val e = assistantState.event) {
        is ConversationEvent.WorkingEvent         -> true
        is ConversationEvent.WorkingCompleteEvent -> false
        is ConversationEvent.ReasoningTextDeltaEvent -> true
        is ConversationEvent.CallStateEvent       -> true
        else                                      -> false
    }
    is SessionState.Transcription -> when (assistantState.phase) {
        UploadState.Idle       -> false
        UploadState.Recording  -> true
        UploadState.Uploading  -> true
    }
}

/**
 * Single-line rounded pill. The 999dp corner radius fully rounds the ends at typical pill heights,
 * and the whole surface is the click target.
 */
@Composable
private fun SuggestionPill(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.wrapContentWidth().wrapContentHeight(),
        shape = RoundedCornerShape(999.dp),
        color = JetThemeValues.colors.containerDefault,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, Color(0x1A000000)),
        onClick = onClick
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
            maxLines = 1
        )
    }
}

/**
 * Splits chips across two horizontally scrolling rows, with the first row taking the extra chip
 * when the count is odd.
 */
@Composable
private fun SuggestionsPillsTwinRows(
    chips: List<ActionChip>,
    onChip: (ActionChip) -> Unit,
    modifier: Modifier = Modifier
) {
    val rows = remember(chips) {
        // Example: 9 chips give perRow 5, so rows of 5 and 4. 1 chip gives rows of 1 and 0, and 0
        // chips give two empty rows, so nothing is drawn.
        val perRow = (chips.size + 1) / 2
        listOf(chips.take(perRow), chips.drop(perRow))
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        rows.forEachIndexed { rowIdx, rowItems ->
            if (rowItems.isEmpty()) return@forEachIndexed
            if (rowIdx == 1) {
                Spacer(Modifier.height(8.dp))
            }
            Box {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(0.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Pills are added by index without keys, since the row lists are rebuilt only
                    // when chips changes.
                    items(rowItems.size) { i ->
                        SuggestionPill(
                            text = rowItems[i].stem,
                            onClick = { onChip(rowItems[i]) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the fixed welcome suggestions. Each chip takes a first string argument that this file
 * never reads, a stem shown on its pill and in the panel header, and a list of suffixes offered in
 * the panel. The message sent is the stem plus the chosen suffix.
 */
fun createDefaultChips(): List<ActionChip> = listOf(
    ActionChip("popular_nearby", "Popular near me", listOf("this week","with free delivery","open late tonight","top rated on the app","most ordered today","staff picks","local hidden gems","trending in my area")),
    ActionChip("quick_order",   "Quick order",      listOf("dinner under £10","ready in 30–40 minutes","family favourites","student budget picks","something under £5","fastest delivery nearby","meal for one","something to share")),
    ActionChip("cravings",      "Craving",          listOf("fish & chips","Indian curry","Chinese takeaway","pepperoni pizza","fried chicken","kebab & chips","burger & fries","full English breakfast")),
    ActionChip("groceries",     "Top-up groceries", listOf("milk, bread & tea bags","biscuits & chocolate","fruit & veg for 2 people","breakfast bits","pasta, sauce & cheese","crisps & fizzy drinks","BBQ pack","Sunday roast essentials")),
    ActionChip("dietary",       "Dietary options",  listOf("halal meals","vegan curry","gluten-free treats","vegetarian pizza","dairy-free desserts","low-carb dinners","high-protein meals","nut-free snacks")),
    ActionChip("deals",         "Today’s deals",    listOf("£5 off meal deal","2-for-1 pizza","free delivery now","Sunday roast special","kids eat free","half-price burgers","lunchtime special","bundle for families")),
    ActionChip("track",         "Track an order",   listOf("where is it?","ETA update","notify me when close","track driver on map","call the driver","change delivery time","add delivery instructions","leave at the door")),
    ActionChip("help",          "Need help",        listOf("find my order","change my address","get a refund","replace a missing item","report a wrong order","update my phone number","contact support","check my order history")),
    ActionChip("compare",       "Show me",          listOf("various burgers to compare","pizza options side by side","different curries with prices","breakfast deals near me","top rated meals in each category","healthy and indulgent meals together")),
)
