/*
 * Draws a layered scene onto a Compose Canvas, crossfading the stage background when it changes
 * and letting the user tap or drag scene nodes. The composable keeps its state in remembered
 * holders: the stage crossfade, the engine context and a frame clock. The drawing block and the
 * frame loop share this state. On the first draw, the drawing block builds the engine context from
 * the canvas size and restores every layer's nodes. It then sets sceneRestored, which starts the
 * frame loop. From then on, each frame advances the layers and toggles a version counter, so the
 * canvas redraws. Pointer input hit-tests nodes in dp relative to the canvas center and either
 * records a tap or drives a node's follow behavior.
 */
package com.privomex.eldator.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import app.effects.OffsetFollowBehavior
import app.motion.model.SceneNode
import com.privomex.eldator.engine.sound.SoundPlaybackEngine
import java.util.concurrent.CancellationException

/**
 * Canvas-only renderer.
 */
object CanvasSceneRenderer : SceneRenderer {

    override val drawMode: RenderBackend = RenderBackend.Canvas

    /**
     * Runs the whole scene for as long as this composable stays in composition; the config and
     * sound engine passed in are read on every draw, so callers can change them without restarting
     * the loop.
     */
    @Composable
    override fun Render(
        modifier: Modifier,
        sceneStage: SceneStage,
        selectedNodeId: String?,
        config: MutableState<RendererConfig>?,
        soundEngine: SoundPlaybackEngine?
    ) {
        // A null config falls back to local default state; rememberUpdatedState lets the
        // long-running frame loop read the newest flags without being relaunched.
        val activeConfig = config ?: remember { mutableStateOf(RendererConfig()) }
        val currentConfig = rememberUpdatedState(activeConfig.value)

        val activeSceneGraph = remember { SceneGraph(emptyList()) }
        // The selected id picks the layer whose graph drives the crossfade; with no match it uses
        // the first ordered layer, and with no layers at all it uses an empty graph.
        val selectedLayer = selectedNodeId
            ?.let(sceneStage::getLayer)
            ?: sceneStage.getLayersOrdered().firstOrNull()
        val sceneGraph = selectedLayer?.sceneGraph ?: activeSceneGraph

        var sceneRestored by remember { mutableStateOf(false) }
        // Only flipped between 0 and 1; the change itself is what matters, because the canvas
        // reads it and so is invalidated once per frame.
        val version = remember { mutableStateOf(0) }
        var time by remember { mutableFloatStateOf(0f) }
        var fps by remember { mutableFloatStateOf(0f) }

        val previousStage = remember { mutableStateOf<Style?>(null) }
        val stageState = remember { mutableStateOf<Style?>(sceneGraph.getStage()) }
        val hoveredNode = remember { mutableStateOf<SceneNode?>(null) }
        val lastTapTime = remember { mutableStateOf(0L) }
        val transition = remember { Animatable(1f) }
        val textMeasurer = rememberTextMeasurer()

        var canvasSize by remember { mutableStateOf(Size.Zero) }

        val density = LocalDensity.current
        // Starts with zero sizes; the drawing block replaces it once the real canvas size is
        // known.
        val engineContext = remember {
            mutableStateOf(
                EngineContext(
                    density = density,
                    worldSize = Size.Zero,
                    canvasCenter = Offset.Zero,
                ) { sceneGraph },
            )
        }

        val targetStage = sceneGraph.getStage()

        // Keyed on the target style, so each stage change restarts a 320 ms fade from 0 to 1. The
        // outgoing style is kept in previousStage only while it animates, and finally clears it so
        // the old background stops being drawn.
        LaunchedEffect(targetStage) {
            val from = stageState.value
            if (targetStage != from) {
                previousStage.value = from
                stageState.value = targetStage
                transition.snapTo(0f)
                try {
                    transition.animateTo(
                        1f,
                        animationSpec = tween(320, easing = FastOutSlowInEasing),
                    )
                } catch (_: CancellationException) {
                    // If a newer stage change interrupts the fade, it jumps to fully shown before
                    // the next effect snaps it back to 0.
                    transition.snapTo(1f)
                } finally {
                    previousStage.value = null
                }
            }
        }

        // Does nothing until the first draw has restored the nodes; after that it runs once per
        // frame until the composable leaves composition.
        LaunchedEffect(sceneRestored) {
            if (!sceneRestored) return@LaunchedEffect
            var previousTime = withFrameNanos { it }
            var elapsedMs = 0L
            while (true) {
                val now = withFrameNanos { it }
                // Clamped so that a stall cannot push a large step into the simulation: a 250 ms
                // gap counts as 0.1 s.
                val deltaSeconds = ((now - previousTime) / 1_000_000_000f).coerceIn(0f, 0.1f)
                val deltaMs = (deltaSeconds * 1_000).toLong()

                // Because of the clamp, the displayed rate never falls below 10 fps.
                if (currentConfig.value.enableFpsOverlay && deltaSeconds > 0f) {
                    fps = 1f / deltaSeconds
                }

                sceneStage.advanceLayers(deltaSeconds)
                version.value = version.value xor 1
                // Time advances in whole milliseconds.
                elapsedMs += deltaMs
                time = elapsedMs / 1000f
                previousTime = now
            }
        }

        // Pixel-to-dp divisor, floored so that a zero density cannot divide by zero.
        val density2 = density.density.coerceAtLeast(0.0001f)

        // Survives recomposition and is handed to drawSceneNodes as its text cache on every frame.
        val blackHolePathEffectCache = remember { mutableMapOf<Long, CachedTextLayout>() }

        // Touch version to retain Compose observers.
        version.value

        Canvas(
            modifier = modifier
                .fillMaxSize()
                .pointerInput(sceneStage) {
                    // Hit-testing and drag positions are in dp, measured from the canvas center
                    // taken from the current engine context.
                    awaitEachGesture {
                        val down = awaitFirstDown()
                        val context = engineContext.value
                        val worldOffset = context.canvasCenter / density2
                        val downWorld = down.position / density2
                        val tappedNode = findHitNode(
                            stage = sceneStage,
                            positionDp = downWorld,
                            centerOffsetDp = worldOffset,
                        )
                        val followBehavior = tappedNode
                            ?.behaviors
                            ?.mapNotNull { it as? OffsetFollowBehavior }
                            ?.firstOrNull()

                        var isDrag = false
                        var currentPosition = down.position
                        do {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull()
                                ?: return@awaitEachGesture
                            val position = change.position
                            val currentWorld = position / density2
                            // A gesture becomes a drag once it moves more than 8 dp from the down
                            // point, e.g. (100,100) to (105,107) is about 8.6 dp. Tracking starts
                            // only on that first crossing.
                            if ((currentWorld - downWorld).getDistance() > 8f) {
                                if (!isDrag) {
                                    followBehavior?.startTracking(currentWorld - worldOffset)
                                    isDrag = true
                                }
                            }

                            if (isDrag && followBehavior != null) {
                                followBehavior.setTarget(currentWorld - worldOffset)
                            }

                            currentPosition = position
                        } while (change.pressed)

                        // A release without a drag counts as a tap. The tap disposes the node's
                        // behaviors and stores the node and time in the states that drawSceneNodes
                        // receives.
                        if (!isDrag && tappedNode != null) {
                            tappedNode.disposeBehaviors()
                            hoveredNode.value = tappedNode
                            lastTapTime.value = System.currentTimeMillis()
                        }

                        followBehavior?.stopTracking()
                    }
                },
        ) {
            // Only a size change rebuilds the context; its center is half the size in pixels, and
            // every layer is re-attached to the new context.
            val currentSize = size
            if (currentSize != canvasSize) {
                canvasSize = currentSize
                val center = Offset(currentSize.width / 2f, currentSize.height / 2f)
                val context = EngineContext(
                    density = density,
                    worldSize = currentSize,
                    canvasCenter = center,
                ) { sceneGraph }
                engineContext.value = context
                sceneStage.getLayers().forEach { layer ->
                    layer.sceneGraph.attach(context)
                }
            }

            val timeSnapshot = time
            // The sound engine is pushed into each layer's graph only when it differs from the one
            // already set.
            sceneStage.getLayers().forEach { layer ->
                if (layer.sceneGraph.getSoundEngine() != soundEngine) {
                    layer.sceneGraph.setSoundEngine(soundEngine)
                }
            }

            // Restores nodes once, with the context set just above on the first sized draw;
            // flipping the flag starts the frame loop.
            if (!sceneRestored) {
                val context = engineContext.value
                sceneStage.getLayers().forEach { layer ->
                    layer.sceneGraph.restoreNodes(context)
                }
                sceneRestored = true
            }

            val ordered = sceneStage.getLayersOrdered()
            // Picks the layer by matching its id to the selected id, falling back to the first
            // ordered layer.
            val renderLayer = selectedNodeId
                ?.let { selected -> ordered.firstOrNull { it.id == selected } }
                ?: ordered.firstOrNull()
            val fromStage = previousStage.value
            // The old and new styles share the layer opacity: at transition 0.25 the old style
            // draws at 0.75 of the opacity and the new one at 0.25.
            val fadeAlpha = 1f - transition.value

            if (fromStage != null && renderLayer != null) {
                drawStyleRect(
                    style = fromStage,
                    size = size,
                    timeSeconds = timeSnapshot,
                    alpha = fadeAlpha * renderLayer.opacity,
                )
            }

            if (renderLayer != null) {
                drawStyleRect(
                    style = stageState.value ?: renderLayer.sceneGraph.getStage(),
                    size = size,
                    timeSeconds = timeSnapshot,
                    alpha = transition.value * renderLayer.opacity,
                )
            }

            // The other visible layers with non-zero opacity paint their stage styles over the
            // selected layer's background.
            val underlayers = ordered.filter { layer ->
                layer != renderLayer && layer.isVisible && layer.opacity > 0f
            }
            underlayers.forEach { layer ->
                drawStyleRect(
                    style = layer.sceneGraph.getStage(),
                    size = size,
                    timeSeconds = timeSnapshot,
                    alpha = layer.opacity,
                )
            }

            // Nodes are drawn for every visible layer in order, so later layers draw over earlier
            // ones.
            ordered.forEach { layer ->
                if (layer.isVisible && !(layer.opacity <= 0f)) {
                    drawSceneNodes(
                        sceneNodes = layer.sceneGraph.getSortedNodes(),
                        canvasSize = engineContext.value.worldSize,
                        timeSeconds = timeSnapshot,
                        debug = currentConfig.value.debug,
                        lastEnteredNodeState = hoveredNode,
                        lastInteractionTimestampState = lastTapTime,
                        enableShadows = currentConfig.value.enableShadows,
                        textMeasurer = textMeasurer,
                        textCache = blackHolePathEffectCache,
                        layerAlpha = layer.opacity,
                    )
                }
            }

            // Debug mode marks the world center with a 40-pixel red cross.
            if (currentConfig.value.debug) {
                val worldSize = engineContext.value.worldSize
                val centerX = worldSize.width / 2f
                val centerY = worldSize.height / 2f
                drawLine(
                    color = androidx.compose.ui.graphics.Color.Red,
                    start = Offset(centerX - 20f, centerY),
                    end = Offset(centerX + 20f, centerY),
                    strokeWidth = 2f,
                )
                drawLine(
                    color = androidx.compose.ui.graphics.Color.Red,
                    start = Offset(centerX, centerY - 20f),
                    end = Offset(centerX, centerY + 20f),
                    strokeWidth = 2f,
                )
            }

            // Drawn with the native canvas at a fixed pixel position, using the fps value that the
            // frame loop computes.
            if (currentConfig.value.enableFpsOverlay) {
                drawContext.canvas.nativeCanvas.apply {
                    drawText(
                        "FPS: ${fps.toInt()}",
                        32f,
                        64f,
                        getLabelPaint(),
                    )
                }
            }
        }
    }
}
