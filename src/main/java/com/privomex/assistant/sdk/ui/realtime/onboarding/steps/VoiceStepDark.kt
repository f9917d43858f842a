/*
 * Shows one swipeable card per voice option and starts a spoken intro for whichever card is
 * current. Settling on a page calls onPreview and, after a short pause, hands the first intro path
 * to playAsset. Each card's button toggles playback of the second path. A polling loop mirrors the
 * player's playing flag into isPlaying, which drives a simulated level for the animated demo.
 * Drags over the demo go through DragGestureHandler, and a row of dots marks the current page.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privomex.assistant.sdk.audio.introPath
import com.privomex.assistant.sdk.audio.playAsset
import com.privomex.assistant.sdk.audio.rememberPreviewPlayer
import kotlinx.coroutines.delay
import onboarding.ui.RealtimeEntityDemo
import onboarding.ui.ThemeColors
import onboarding.ui.VoiceOption
import app.assistant4.AssistantStrings
import kotlin.math.abs

@Composable
fun VoiceStepDark(
    voices: List<VoiceOption>,
    onPreview: (VoiceOption) -> Unit,
    onPick: (VoiceOption) -> Unit,
    onComplete: () -> Unit,
    language: String = "nl"
) {
    // At least one page is reported so the pager state stays valid for an empty list; that case
    // returns before the pager is composed.
    val pagerState = rememberPagerState(pageCount = { maxOf(voices.size, 1) })
    val player = rememberPreviewPlayer()

    var isSpeaking by remember { mutableStateOf(false) }
    var level by remember { mutableStateOf(0f) }
    // pageIndex is not a page number: it is bumped after each playback start only so that the
    // level effect below restarts.
    var pageIndex by remember { mutableIntStateOf(0) }
    var isPlaying by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // A new key cancels the running block, so a page passed within the 160 ms delay never starts
    // audio. isPlaying is not set here; the polling loop picks it up instead.
    LaunchedEffect(pagerState.currentPage, voices, language) {
        val current = voices.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        onPreview(current)

        val paths = introPath(language, current.id.name.lowercase())
        delay(160)
        player.stop()
        player.reset()
        playAsset(player, paths.first())
        pageIndex++
        isSpeaking = true
    }

    // Polls every 80 ms while this composable is shown and writes isPlaying only when it differs,
    // so the state is not rewritten every tick.
    LaunchedEffect(player) {
        while (true) {
            val nowPlaying = player.isPlaying
            if (nowPlaying != isPlaying) isPlaying = nowPlaying
            delay(80)
        }
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Column is inline, so the return below leaves VoiceStepDark itself. For an empty list,
        // neither the pager, the level effect nor the dots are composed.
        if (voices.isEmpty()) {
            Text(
                stringResource(AssistantStrings.assistant_onboarding_voice_empty),
                color = ThemeColors.textSecondary(),
                fontSize = 16.sp
            )
            return
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.8f),
            key = { index -> voices[index].id }
        ) { page ->
            val voice = voices[page]
            // Fades cards by their distance from the scroll position. With currentPage 2, page 3
            // and an offset fraction of 0.5, the distance is 0.5 and the scale is 0.7. A distance
            // of one page or more floors at 0.4. The value is used only as alpha.
            val scale =
                1f - abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                    .coerceIn(0f, 1f) * 0.6f

            Column(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(ThemeColors.cardBackground())
                    .border(1.dp, ThemeColors.cardBorder(), RoundedCornerShape(16.dp))
                    .padding(16.dp)
                    .graphicsLayer {
                        alpha = scale
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val previewDesc = stringResource(AssistantStrings.assistant_onboarding_btn_preview)
                    // Stopping clears both flags at once. Starting sets isPlaying right away
                    // instead of waiting up to 80 ms for the poll, and bumps pageIndex so the
                    // level effect restarts.
                    IconButton(
                        onClick = {
                            if (isPlaying) {
                                player.stop()
                                isPlaying = false
                                isSpeaking = false
                            } else {
                                onPreview(voice)
                                player.stop()
                                player.reset()

                                val gender = voice.id.name.lowercase()
                                val paths = introPath(language, gender)
                                // Prefers the second intro path and falls back to the first when
                                // only one exists.
                                val target = paths.drop(1).firstOrNull() ?: paths.first()

                                playAsset(player, target)

                                pageIndex++
                                isPlaying = true
                                isSpeaking = true
                            }
                        },
                        modifier = Modifier
                            .size(32.dp)
                            .clip(CircleShape)
                            .background(
                                Color(
                                    if (isPlaying)
                                        0xFFEF4444
                                    else
                                        0xFF22C55E
                                )
                            )
                            .semantics {
                                // Neither icon below has a description, so the button's accessible
                                // label comes from here.
                                contentDescription = previewDesc
                            }
                    ) {
                        if (isPlaying) {
                            Canvas(Modifier.size(18.dp)) {
                                // Stop square inset from the edges
                                val inset = size.minDimension * 0.18f
                                // On an 18 dp canvas the inset is about 3.2 dp, leaving a white
                                // square about 11.5 dp wide.
                                drawRect(
                                    Color.White,
                                    topLeft = Offset(inset, inset),
                                    size = Size(size.width - 2 * inset, size.height - 2 * inset)
                                )
                            }
                        } else {
                            Icon(
                                Icons.Filled.PlayArrow,
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = Color.White
                            )
                        }
                    }

                    Spacer(Modifier.width(16.dp))
                    Text(
                        voice.label,
                        color = ThemeColors.textPrimary(),
                        fontSize = 48.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(voice.subtitle),
                    color = ThemeColors.textSecondary(),
                    fontSize = 24.sp
                )

                Spacer(Modifier.height(12.dp))
                Box(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                ) {
                    RealtimeEntityDemo(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        working = isSpeaking,
                        level = level,
                        onTap = { }
                    )

                    // Kept for the same pager and scope, so pointerInput, keyed on it, does not
                    // restart gesture detection on each recomposition.
                    val dragHandler = remember(pagerState, scope) {
                        DragGestureHandler(
                            pagerState = pagerState,
                            scope = scope
                        )
                    }
                    // An empty overlay sized to the demo, so horizontal drags over it are consumed
                    // by DragGestureHandler and scroll the pager.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .pointerInput(pagerState, dragHandler)
                    )
                }

                Spacer(Modifier.weight(1f))
            }
        }

        // Simulated audio level while the preview plays, then decays to zero
        LaunchedEffect(pageIndex, pagerState.currentPage, isPlaying) {
            // Random walk: each 90 ms step adds (0.4 - r) * 0.25 for r in [0, 1), a change between
            // -0.15 and +0.1, then clamps to 0.2..0.9. From 0.5 with r = 0.9, the level becomes
            // 0.375.
            while (isPlaying) {
                val next = (level + (0.4f - Math.random().toFloat()) * 0.25f).coerceIn(0.2f, 0.9f)
                level = next
                delay(90)
            }
            // Falling 0.12 every 60 ms, a level of 0.9 reaches zero in eight steps, about half a
            // second. A key change cancels either loop and starts again from the current level.
            while (level > 0f) {
                level = (level - 0.12f).coerceAtLeast(0f)
                delay(60)
            }
            // isSpeaking is cleared only after the fade reaches zero with nothing playing, so the
            // demo keeps working through the decay.
            if (!isPlaying) isSpeaking = false
        }

        Spacer(Modifier.height(12.dp))
        Row {
            for (index in voices.indices) {
                // The current page's dot is larger and uses the active colour. A spacer follows
                // every dot, including the last.
                val selected = index == pagerState.currentPage
                Box(
                    Modifier
                        .size(if (selected) 10.dp else 8.dp)
                        .clip(CircleShape)
                        .background(if (selected) ThemeColors.dotActive() else ThemeColors.dotInactive())
                )
                Spacer(Modifier.width(6.dp))
            }
        }
    }
}
