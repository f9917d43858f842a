/*
 * Collects transcript strings from a flow and turns keyword matches into on-screen reactions. Each
 * string is parsed off the main thread. Entity classes whose cooldown has elapsed then go to
 * onEntityEmit and are stamped in lastEmitted. A speed word launches the highlight pulse. Only
 * while enabled is false, a fresh emoji is recorded, published through emojiKey, and fires the
 * burst emitter.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import animation.emitter.TriggeredBurstEmitter
import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class EntityEmitCollector(
    private val scope: CoroutineScope,
    private val enabled: State<Boolean>,
    private val regex: Regex,
    private val entityModels: Map<String, KClass<out AvatarShape>>,
    private val speedWords: Set<String>,
    private val lastEmitted: SnapshotStateMap<KClass<out AvatarShape>, Long>,
    private val cooldownMillis: Long,
    private val onEntityEmit: (KClass<out AvatarShape>, Long) -> Unit,
    private val pulse: Animatable<Float, AnimationVector1D>,
    private val emojiMemories: SnapshotStateMap<String, EmojiMemory>,
    private val emojiKey: MutableState<String?>,
    private val burstEmitter: TriggeredBurstEmitter,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = collectEntity(value)

    private suspend fun collectEntity(text: String) {
        // Parsing runs on Dispatchers.Default, and the state writes below happen back in the
        // collector's own context.
        val (emotes, hasSpeedWord, emoji) = withContext(Dispatchers.Default) {
            parseTranscript(text, regex, entityModels, speedWords)
        }
        val now = System.currentTimeMillis()
        // Only entities whose cooldown has elapsed are emitted again.
        emotes.filter { now - (lastEmitted[it] ?: 0L) > cooldownMillis }
            .forEach { cid ->
                if (EntityRegistry.modelsByType.containsKey(cid)) {
                    onEntityEmit(cid, 2400L)
                    lastEmitted[cid] = now
                }
            }
        // Launched separately so the roughly 2.8-second animation does not hold up the next
        // emitted string.
        if (hasSpeedWord) scope.launch { highlightFadeSequence(pulse) }
        if (!enabled.value) emoji?.let {
            val existing = emojiMemories[it]
            // The same emoji is not re-triggered within 2.5 seconds.
            if (existing == null || (now - existing.lastSeen) > 2500L) {
                emojiMemories.recordInteraction(it)
                emojiKey.value = it
                burstEmitter.trigger()
            }
        }
    }
}
