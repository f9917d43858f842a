/*
 * Draws the chat pieces around a reply: the user's own message bubble, the waiting indicators and
 * the error view for a failed reply. MessageLoadingIndicator reads the current reply event from a
 * Compose State and picks what to show. An error goes to ErrorDetailsDebug or ErrorDetailsProd,
 * depending on LocalAssistantConfig.current.isDebug. Waiting goes to LoadingIndicator (three
 * PulsatingCircle dots in a card) or LoadingIndicatorRebranded, depending on showPoweredByLink.
 * The other states draw nothing, and because the State is read during composition, a new event
 * makes the view recompose. UserMessage stands alone and is called separately for each sent
 * message.
 */
package com.privomex.assistant.sdk.ui

import android.content.ClipData
import androidx.annotation.StringRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.HttpError
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonVariant2
import io.ktor.http.HttpStatusCode
import drawables.PieIconIds as PieDrawables
import kotlinx.coroutines.launch
import app.assistant.state.AssistantEvent as ReplyLoadingState
import app.assistant4.AssistantStrings
import app.theme3.AppTheme
import kotlin.text.startsWith

@Composable
private fun ErrorDetailsDebug(
    modifier: Modifier,
    error: ReplyLoadingState.Error,
    onRetry: () -> Unit,
) {
    val clipboard = LocalClipboard.current
    // setClipEntry is a suspend function, so the copy click launches it in this composition-bound
    // scope, which is cancelled once the composable leaves the screen.
    val scope = rememberCoroutineScope()

    AssistantMessageBubble {
        Row(
            modifier = modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    PieButton(
                        label = "Copy error to clipboard",
                        onClick = {
                            scope.launch {
                                // Copies the full stack trace, not just the message, as plain text
                                // under the clip label "Long Error", so it can be pasted into a
                                // report as is.
                                clipboard.setClipEntry(
                                    ClipData.newPlainText("Long Error", error.error.stackTraceToString()).toClipEntry(),
                                )
                            }
                        },
                        variant = ButtonVariant2.Primary,
                        size = ComponentSize2.Medium,
                    )

                    // Retry only calls the caller's onRetry; nothing here clears or changes the
                    // shown error, so any change on screen comes from the caller updating the
                    // reply state.
                    IconButton(
                        onClick = {
                            onRetry()
                        },
                    ) {
                        // A null contentDescription gives the refresh icon no accessibility label.
                        androidx.compose.material3.Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null,
                        )
                    }
                }
                // Wrapping the trace in a SelectionContainer lets the user select and copy parts
                // of it by hand, besides the copy button.
                SelectionContainer {
                    Text(
                        text = error.error.stackTraceToString(),
                        color = AppTheme.colors.contentError,
                        style = AppTheme.typography.bodyDefault,
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorDetailsProd(
    modifier: Modifier,
    e: Throwable,
) {
    // Starts from the generic error text and swaps it only for an HttpError whose code equals
    // Ktor's TooManyRequests value, 429; for example an HttpError with code 500, or any other
    // Throwable, keeps the generic text.
    @StringRes
    var textRes = AssistantStrings.assistant_unhandled_error
    // Rate-limited requests get their own message
    if (e is HttpError && e.code == HttpStatusCode.TooManyRequests.value) {
        textRes = AssistantStrings.assistant_too_many_requests_error
    }

    // Here the padded Row sits outside the bubble, while the debug view puts its Row inside the
    // bubble, so the caller's modifier lands on different layers in the two views.
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AssistantMessageBubble {
            Text(
                text = stringResource(textRes),
                color = AppTheme.colors.contentSubdued,
                style = AppTheme.typography.bodyDefault,
            )
        }
    }
}

@Composable
fun LoadingIndicator(description: String? = null) {
    // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so only the bottom-start
    // corner is square, giving the card a tail on the start side.
    ElevatedCard(
        modifier = Modifier.wrapContentWidth(),
        shape = RoundedCornerShape(12.dp, 12.dp, 12.dp, 0.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.containerSubtle),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The three dots get start delays of 0, 60 and 120 ms, so their pulses are out of step
            // and read as a wave rather than a single blink.
            PulsatingCircle(0L)
            PulsatingCircle(60L)
            PulsatingCircle(120L)
            // When description is null, only the three dots are drawn.
            description?.let {
                // With spacedBy(8.dp), this 2 dp spacer adds its own two gaps, so the last dot and
                // the text end up 8 + 2 + 8 = 18 dp apart.
                Spacer(modifier = Modifier.padding(start = 2.dp))
                Text(
                    text = it,
                    color = AppTheme.colors.contentSubdued,
                    style = AppTheme.typography.bodyDefault,
                )
            }
        }
    }
}

@Composable
fun LoadingIndicatorRebranded(description: String? = null) {
    val padding = AppTheme.spacings.medium
    Row(
        modifier =
            Modifier
                .padding(start = padding, top = AppTheme.spacings.medium, end = AppTheme.spacings.medium)
                .wrapContentSize()
                .testTag("TAG_LOADING_INDICATOR_REBRANDED"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(PieDrawables.ic_pie_technology_ai_2_filled)),
            contentDescription = "thinking icon",
            tint = AppTheme.colors.iconBrand,
        )
        Spacer(modifier = Modifier.width(AppTheme.spacings.small))
        // Falls back to "Thinking..." when no progress message is given.
        Text(
            text = description ?: "Thinking...",
            style = AppTheme.typography.bodyStrong,
        )
    }
}

@Composable
fun MessageLoadingIndicator(
    modifier: Modifier = Modifier,
    replyLoadingState: State<ReplyLoadingState?>,
    onRetrySend: () -> Unit,
    showPoweredByLink: Boolean,
) {
    // The State is read once into a local val; Kotlin cannot smart-cast State.value itself, and
    // the local is needed to reach error and progressMessage in the branches below.
    when (val tmpState = replyLoadingState.value) {
        is ReplyLoadingState.Error -> {
            // Debug configurations show the full stack trace with copy and retry actions
            if (LocalAssistantConfig.current.isDebug) {
                ErrorDetailsDebug(modifier, tmpState, onRetrySend)
            } else {
                ErrorDetailsProd(modifier, tmpState.error)
            }
        }

        // Idle, a null value, Reply and Transcription all draw nothing here, so the indicator
        // disappears as soon as the state moves off Waiting or Error.
        ReplyLoadingState.Idle, null -> Unit
        is ReplyLoadingState.Reply -> Unit
        is ReplyLoadingState.Waiting -> {
            // showPoweredByLink false gives the dot card inside a padded full-width Column that
            // uses the caller's modifier; true gives the rebranded row, which is passed only the
            // progress message.
            if (!showPoweredByLink) {
                Column(
                    modifier = modifier.padding(8.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    LoadingIndicator(tmpState.progressMessage)
                }
            } else {
                LoadingIndicatorRebranded(tmpState.progressMessage)
            }
        }

        is ReplyLoadingState.Transcription -> Unit
    }
}

@Composable
fun PulsatingCircle(delayMillis: Long) {
    val infiniteTransition =
        rememberInfiniteTransition(
            label = "PulsatingCircle$delayMillis",
        )
    // Reverse mode runs 0.8 to 1.2 over 500 ms and then back, so the 10 dp dot is drawn between 8
    // and 12 dp; scale changes only the drawing, so layout stays at 10 dp and the row does not
    // shift.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1.2f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(500, delayMillis = delayMillis.toInt(), easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "PulsatingCircle$delayMillis",
    )

    Box(
        modifier =
            Modifier
                .size(10.dp)
                .scale(scale)
                .background(AppTheme.colors.contentSubdued, CircleShape),
    )
}

@Composable
fun UserMessage(
    modifier: Modifier = Modifier,
    message: String,
    showUndertext: Boolean = false,
) {
    val maxLines = remember { mutableStateOf(0) }
    // The muted container color is used only when the undertext is on and the message begins with
    // that exact sentence; any other text, or the same text with showUndertext false, gets the
    // normal color.
    val showInfoIcon = showUndertext && message.startsWith("Transcription is not available for this audio input")

    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted spacer takes the space left over at the start, which pushes the bubble
        // toward the end edge, the user's side.
        Spacer(modifier = Modifier.weight(0.100000024f))
        // fillMaxWidth(.75f) caps the bubble at three quarters of the available width, and
        // wrapContentWidth(Alignment.End) lets short messages shrink against the end edge; the
        // square bottom-end corner mirrors the tail on the assistant's loading card.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(.75f).wrapContentWidth(Alignment.End),
            shape = AppTheme.shapes.medium.copy(bottomEnd = CornerSize(0.dp)),
            colors =
                CardDefaults.elevatedCardColors(
                    containerColor = if (showInfoIcon) AppTheme.colors.containerUserMessageMuted else AppTheme.colors.containerUserMessage,
                    contentColor = AppTheme.colors.contentOnUserMessage,
                ),
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SelectionContainer {
                    Text(
                        text = message,
                        color = AppTheme.colors.contentUserMessage,
                        onTextLayout = { textLayoutResult -> maxLines.value = textLayoutResult.lineCount },
                        style = AppTheme.typography.bodyDefault,
                    )
                }
                // When showUndertext is set, a microphone icon is added under the text to mark the
                // message as coming from audio input.
                if (showUndertext) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        androidx.compose.material3.Icon(
                            painter = painterResource(PieDrawables.ic_pie_av_microphone),
                            contentDescription = "Audio Transcription",
                            modifier = Modifier.size(20.dp),
                            tint = AppTheme.colors.contentUserMessage,
                        )
                    }
                }
            }
        }
    }
}
