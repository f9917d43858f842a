/*
 * Shows an onboarding step that plays random voice preview clips and animates an "entity" whose
 * working flag and level are driven by several coroutines. A successful play increments tapCount.
 * That restarts an effect which raises level, wiggles it while the player reports playing, then
 * decays it to zero. When nothing is playing, an idle loop briefly turns isTalking on, and the
 * microphone RMS feeds a smoothed level. Tapping the entity stops playback. The OK button forces a
 * new clip. On dispose the mic probe is stopped and the player is stopped and released.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import android.app.Application
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio.MicRmsProbe
import com.privomex.assistant.sdk.audio.listPreviewFiles
import com.privomex.assistant.sdk.audio.playAsset
import com.privomex.assistant.sdk.audio.rememberPreviewPlayer
import kotlin.random.Random
import kotlinx.coroutines.delay
import onboarding.ui.RealtimeEntityDemo
import onboarding.ui.ThemeColors
import app.assistant4.AssistantStrings

/**
 * languageCode selects which preview files listPreviewFiles returns. onReset runs on every tap of
 * the entity, before playback is stopped.
 */
@Composable
fun EntityFunctionsStepDark(
    onReset: () -> Unit = {},
    onFinished: (Boolean) -> Unit = {},
    languageCode: String = "nl"
) {
    // One player is shared by tryPlay, the tap handler, the button, every effect and the dispose
    // block. Its isPlaying flag decides which of the competing effects may change level.
    val player = rememberPreviewPlayer()

    // Speaking indicator for the demo
    var isTalking by remember { mutableStateOf(false) }
    // Only changes to this value matter, because it is the key of the envelope effect further
    // down. Each change restarts that effect.
    var tapCount by remember { mutableIntStateOf(0) } // increments on each new clip

    // Level for animated lines
    var level by remember { mutableStateOf(0f) } // 0..1

    // Taps before this time are ignored unless forced
    var cooldownUntil by remember { mutableStateOf(0L) }

    // ------- MIC PROBE -------
    val scope = rememberCoroutineScope()
    var rms by remember { mutableStateOf(0f) }
    // Becomes true only when a probe exists and its start() returns true. It stays false when
    // micProbe is null.
    var isListening by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Null when applicationContext is not an Application, so every use below is null-safe. The
    // callback writes rms, which is a key of the mic-to-level effect.
    val micProbe = remember(context, scope) {
        (context.applicationContext as? Application)?.let { app ->
            MicRmsProbe(app, scope, { v: Float -> rms = v })
        }
    }

    // Picks a random voice, then plays a random clip of it for the current language
    val tryPlay: (Boolean) -> Boolean = { forceTap ->
        val now = System.currentTimeMillis()
        if (!forceTap && now < cooldownUntil) {
            // An unforced call inside the cooldown window plays nothing and returns false.
            false
        } else {
            val voices = listOf(
                "alloy", "ash", "ballad", "cedar", "coral", "echo", "sage",
                "shimmer", "verse", "marin"
            )
            // A single voice is picked per call. If that voice has no clips for languageCode, the
            // call returns false without trying another voice.
            val clips = listPreviewFiles(languageCode, voices[Random.nextInt(voices.size)])
            if (clips.isNotEmpty()) {
                // If something is playing, stop—then immediately play the new clip
                player.stop(); player.release()
                playAsset(player, clips[Random.nextInt(clips.size)])
                // Bumping the counter starts the speaking envelope for this clip.
                tapCount += 1
                true
            } else {
                false
            }
        }
    }

    // ---------------- UI ----------------
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // A tap stops playback at once, zeroes level and isTalking, and sets the cooldown. For
        // example, a tap at time t blocks unforced plays until t + 5000 ms.
        RealtimeEntityDemo(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp),
            working = isTalking,
            level = level,
            onTap = {
                // hard stop + quick cooldown
                onReset()
                player.stop(); player.release()
                level = 0f
                isTalking = false
                cooldownUntil = System.currentTimeMillis() + 5000L
            }
        )

        Spacer(Modifier.height(16.dp))

        // Start the mic probe
        LaunchedEffect(micProbe) { isListening = micProbe?.start() == true }

        val stepTitle = stringResource(AssistantStrings.assistant_onboarding_title_entity)
        Text(stepTitle, fontSize = 32.sp, fontWeight = FontWeight.SemiBold, color = ThemeColors.textPrimary())

        Spacer(Modifier.height(8.dp))

        val stepTip = stringResource(AssistantStrings.assistant_onboarding_entity_tip_tap)
        val stepTip2 = stringResource(AssistantStrings.assistant_onboarding_entity_tip_spin)
        // The alpha runs from 0.45 to 1 over 540 ms and then back again. It is applied to the
        // first tip only while a clip is playing.
        val tapAlpha = rememberInfiniteTransition(label = "tapFlash").animateFloat(
            initialValue = 0.45f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(540, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "tapAlpha"
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // While the player is playing, this tip flashes and turns green. Otherwise it is
            // static secondary text.
            Text(
                text = stepTip,
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .graphicsLayer(alpha = if (player.isPlaying) tapAlpha.value else 1f),
                fontSize = 18.sp,
                lineHeight = 22.sp,
                color = if (!player.isPlaying) ThemeColors.textSecondary() else Color(0xFF22C55E),
                textAlign = TextAlign.Center
            )
            Text(
                text = stepTip2,
                modifier = Modifier.padding(vertical = 2.dp),
                fontSize = 18.sp,
                lineHeight = 22.sp,
                color = ThemeColors.textSecondary(),
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The button clears the cooldown and forces a play, so the cooldown never blocks it.
            // The Boolean returned by tryPlay is ignored.
            Button(
                onClick = {
                    player.stop(); player.release()
                    cooldownUntil = 0L
                    tryPlay(true)
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.accent(),
                    contentColor = ThemeColors.textPrimary()
                )
            ) { Text(stringResource(AssistantStrings.assistant_onboarding_ok)) }
        }

        // “Random speaking” (naturalistic idle chatter)
        LaunchedEffect(Unit) {
            // When idle, the loop waits a random 3000–7999 ms and checks again that nothing is
            // playing. It then pulses isTalking for 900–1599 ms. While a clip plays, it only polls
            // every 300 ms.
            while (true) {
                if (!player.isPlaying) {
                    kotlinx.coroutines.delay(Random.nextLong(3000L, 8000L))
                    if (!player.isPlaying) {
                        isTalking = true
                        kotlinx.coroutines.delay(Random.nextLong(900L, 1600L))
                        isTalking = false
                    }
                } else {
                    kotlinx.coroutines.delay(300L)
                }
            }
        }

        // Whenever a new clip starts (tapCount changes), run a brief “speaking” envelope
        LaunchedEffect(tapCount) {
            // open
            level = 0.55f
            // wait a moment for exoplayer to report isPlaying
            repeat(20) { if (player.isPlaying) return@repeat; delay(25) }
            // while playing, wiggle around (simulate peaks/troughs)
            while (player.isPlaying) {
                // Each step adds (0.4 − r) × 0.25 for a random r in [0, 1), a change between about
                // −0.15 and +0.1, then clamps the result to 0.2..0.9. For example, 0.55 with r =
                // 0.1 becomes 0.625.
                level = (level + (0.4f - Math.random().toFloat()) * 0.25f).coerceIn(0.2f, 0.9f)
                delay(90)
            }
            // tail-off if stopped
            while (level > 0f) { level = (level - 0.12f).coerceAtLeast(0f); delay(60) }
            // This is reached only after level has decayed to 0 in steps of 0.12 every 60 ms. From
            // 0.9 that takes 8 steps, about 480 ms.
            isTalking = false
        }

        // Tail-off safety if level stays up but player finished between polls
        LaunchedEffect(level) {
            // Because level is the key, each decrement relaunches this effect, which repeats the
            // decay. For example, with no clip playing, 0.6 goes to 0.35, then 0.1, then 0, about
            // 120 ms apart.
            if (level > 0f && !player.isPlaying) {
                delay(120)
                level = (level - 0.25f).coerceAtLeast(0f)
            }
        }

        // Mic → level (softly smoothed so it isn’t jittery), only while no clip is playing
        LaunchedEffect(rms, player.isPlaying) {
            if (!player.isPlaying) {
                // This blends the new value as 0.7 × old + 0.18 × rms and clamps it to 0..0.9.
                // With a steady rms, level settles at 0.6 × rms. For example, old 0.5 and rms 1
                // gives 0.53.
                level = (level * 0.7f + (rms * 0.6f) * 0.3f).coerceIn(0f, 0.9f)
            }
        }
    }

    // Leaving the composition stops the mic probe, if there is one, and stops and releases the
    // shared player.
    DisposableEffect(Unit) {
        onDispose {
            micProbe?.stop()
            player.stop(); player.release()
        }
    }
}
