package com.privomex.eldator.engine

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import com.privomex.eldator.engine.sound.SoundPlaybackEngine

/**
 * Draws a [Scene] on a canvas each frame: the layers' backgrounds, the stages loaded into them and
 * then their nodes; taps go to the layer stage named [name].
 */
@Composable
fun CanvasSceneStageRenderer(
    modifier: Modifier = Modifier,
    scene: Scene,
    name: String? = null,
    soundPlaybackManager: SoundPlaybackEngine? = null,
) {
    var frame by remember { mutableLongStateOf(0L) }
    val size = remember { arrayOf(Size.Zero) }
    LaunchedEffect(scene) {
        var last = 0L
        val onFrame = { now: Long ->
            val dt = if (last == 0L) 0f else ((now - last) / 1_000_000_000f).coerceAtMost(0.05f)
            last = now
            scene.update(dt, size[0])
            frame = now
        }
        // An endless loop: a host that stops infinite animations (a test) stops it.
        val policy = coroutineContext[InfiniteAnimationPolicy]
        while (true) {
            if (policy == null) withFrameNanos(onFrame) else policy.onInfiniteOperation { withFrameNanos(onFrame) }
        }
    }
    Box(modifier) {
        Canvas(Modifier.matchParentSize()) {
            frame
            scene.ordered.forEach { st -> st.layer.backgroundFill?.let { drawRect(it.brush()) } }
        }
        scene.ordered.forEach { st ->
            st.layer.stage?.let {
                CanvasSceneStageRenderer(Modifier.matchParentSize().alpha(st.layer.stageAlpha), it, soundEngine = soundPlaybackManager)
            }
        }
        Canvas(
            Modifier
                .matchParentSize()
                .pointerInput(scene) { detectTapGestures { p -> scene.tap(name, p - androidx.compose.ui.geometry.Offset(this.size.width / 2f, this.size.height / 2f)) } }
        ) {
            frame
            size[0] = this.size
            scene.ordered.forEach { st -> st.layer.nodes.sortedBy { it.renderOrder }.forEach { it.draw(this) } }
        }
    }
}
