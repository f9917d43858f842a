/*
 * Draws scene nodes onto a Compose Canvas and finds which node lies under a touch point. Two
 * composables hand a scene graph or stage to the shared renderers with the Canvas backend, and the
 * drawing entry point walks a node list, sets up one transform per node and draws text, filled
 * shape paths, shadows, particles and debug overlays. Paths come from unit-square point lists
 * mapped to pixels around the node's centre, and fills go through a style that may be a color, a
 * brush or a runtime shader. Several module-level Paint and Matrix objects are reused across
 * draws. Hit testing asks each eligible layer in turn and returns the first match.
 */
package com.privomex.eldator.engine

import android.graphics.BlurMaskFilter
import android.graphics.Matrix
import android.graphics.Paint as ComposePaint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.motion.model.BoundedNode
import app.motion.model.GradientShapeNode
import app.motion.model.ImageParticle
import app.motion.model.MorphNode
import app.motion.model.SceneNode
import app.motion.model.TextNode
import app.motion.model.toComposeAlignment
import app.motion.model.toComposeWeight
import app.motion.model.toFontFamily
import com.privomex.eldator.engine.sound.SoundPlaybackEngine
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun CanvasSceneGraphRenderer(
    modifier: Modifier = Modifier,
    sceneGraph: SceneGraph,
    endNodeBehavior: MutableState<RendererConfig>? = null,
    soundEngine: SoundPlaybackEngine? = null
) {
    // Only fixes the backend to Canvas and supplies CanvasSceneRenderer; endNodeBehavior is passed
    // through as the renderer's state.
    SceneGraphRenderer(
        modifier = modifier,
        sceneGraph = sceneGraph,
        renderBackend = RenderBackend.Canvas,
        state = endNodeBehavior,
        soundEngine = soundEngine,
        canvasRenderer = CanvasSceneRenderer
    )
}

@Composable
fun CanvasSceneStageRenderer(
    modifier: Modifier = Modifier,
    sceneStage: SceneStage,
    name: String? = null,
    endNodeBehavior: MutableState<RendererConfig>? = null,
    soundEngine: SoundPlaybackEngine? = null
) {

    // Same as the scene graph variant, except that name is forwarded as nodeId to pick what the
    // stage renders.
    SceneStageRenderer(
        modifier = modifier,
        sceneStage = sceneStage,
        nodeId = name,
        renderBackend = RenderBackend.Canvas,
        state = endNodeBehavior,
        soundEngine = soundEngine,
        canvasRenderer = CanvasSceneRenderer
    )
}

/**
 * Fills the whole given size with a style, so it serves as a background. A null style or an alpha
 * of zero or below draws nothing.
 */
private fun DrawScope.drawStyle(style: Style?, alpha: Float, canvasSize: Size, timeSeconds: Float) {
    if (alpha <= 0f) return
    if (style == null) return

    when (style) {
        is Style.ColorStyle -> {
            // The caller's alpha scales the color's own alpha; e.g. 0.5 on a color with alpha 0.8
            // draws at 0.4.
            drawRect(style.color.copy(alpha = alpha * style.color.alpha), size = canvasSize)
        }

        is Style.BrushStyle -> {
            // Here the caller's alpha scales alphaOverride, not the brush's colors.
            drawRect(
                brush = style.brush,
                size = canvasSize,
                alpha = alpha * style.alphaOverride,
                blendMode = style.blendMode
            )
        }

        is Style.ShaderStyle -> {
            // Runtime shaders need API 33 (TIRAMISU). On older devices this branch draws nothing
            // at all.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val canvas = drawContext.canvas
                val paint = Paint().apply {
                    isAntiAlias = true
                    this.alpha = alpha
                }
                // Uniforms must be set before the shader is attached and drawn, so they match this
                // frame's size and time.
                style.setUniforms(this, style.shader, canvasSize, timeSeconds)
                paint.asFrameworkPaint().shader = style.shader

                canvas.drawRect(0f, 0f, canvasSize.width, canvasSize.height, paint)
            }
        }
    }

}


/**
 * Runs block between a canvas save and restore and puts the draw size back afterwards. The finally
 * clause restores both even if block throws, so transforms and clips applied inside never leak to
 * the next node. Nested calls pair up like a stack.
 */
private fun DrawScope.saved(block: DrawScope.() -> Unit) {
    val ctx = drawContext
    val oldSize = ctx.size
    ctx.canvas.save()
    try {
        block()
    } finally {
        ctx.canvas.restore()
        ctx.size = oldSize
    }
}

/**
 * A 40 px red cross centred on the current origin, which after the node transform marks the node's
 * centre.
 */
private fun DrawScope.drawDebugCross() {
    // helper for debug
    drawLine(Color.Red, Offset(-20f, 0f), Offset(20f, 0f), strokeWidth = 2f)
    drawLine(Color.Red, Offset(0f, -20f), Offset(0f, 20f), strokeWidth = 2f)
}

/**
 * Shared by every shader fill and reset before each use, so settings left by the previous node do
 * not carry over.
 */
private val fillPathPaint = ComposePaint().apply {
    isAntiAlias = true
}

/**
 * Fills an already built path with a node's style. nodeSize sizes brushes and shader uniforms, and
 * nodeRotationDeg is used only to counter-rotate shader patterns.
 */
private fun DrawScope.fillPath(
    path: Path,
    style: Style,
    nodeSize: Size,
    alpha: Float,
    timeSeconds: Float,
    nodeRotationDeg: Float
) {

    when (style) {
        is Style.BrushStyle -> {
            // Brushes are sized to the node, with each side kept at least 1 px; e.g. a 0 x 50 node
            // gives a 1 x 50 brush area.
            val width = nodeSize.width
            val height = nodeSize.height
            val size = Size(
                max(width,1f),
                max(height, 1f))
                drawContext.canvas.drawPath(path, Paint().apply {
                    isAntiAlias = true
                    style.brush.applyTo(size, this, alpha)
                })
        }

        is Style.ColorStyle -> {
            drawPath(path, style.color, alpha = alpha)
        }

        is Style.ShaderStyle -> {

            // Uniforms use the node's size, not the canvas size as in drawStyle.
            style.setUniforms(this, style.shader, nodeSize, timeSeconds)

            val canvas = drawContext.canvas

            val aPaint = fillPathPaint.apply {
                reset()
                isAntiAlias = true

                // The local matrix rotates by the negative node rotation, which cancels the canvas
                // rotation for the shader's orientation. Below API 33 no shader is set, and the
                // path is drawn with the reset paint's plain color.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    this.shader = style.shader
                    rotationMatrix.reset()
                    rotationMatrix.setRotate(-nodeRotationDeg)
                    style.shader.setLocalMatrix(rotationMatrix)
                } else {
                    this.shader = null
                }


                // Converts 0..1 alpha to the framework's 0..255 range; e.g. 0.5 gives 127.5,
                // truncated to 127.
                val fAlpha = 255 * alpha
                this.alpha = fAlpha.toInt().coerceIn(0, 255)
            }

            canvas.nativeCanvas.drawPath(path.asAndroidPath(), aPaint)

        }
    }
}

/**
 * Reused for each shader's local matrix and reset before every use.
 */
private val rotationMatrix = Matrix()
/**
 * Drop shadow for morph nodes: black at alpha 10 of 255, blurred 8 px outward only, so the area
 * inside the path itself stays clear.
 */
private val shadowPaint = Paint().apply {
    asFrameworkPaint().isAntiAlias = true
    asFrameworkPaint().apply {
        color = Color.Black.toArgb()
        alpha = 10
        maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.OUTER)

    }
}

private val antiAliasPaint = ComposePaint().apply {
    isAntiAlias = true
}
/**
 * A single shared instance. getLabelPaint hands out this same object, so any change a caller makes
 * affects every later user.
 */
private val labelPaint = ComposePaint().apply {
    color = Color.Black.toArgb()
    textSize = 64f
    isAntiAlias = true
    setShadowLayer(4f, 2f, 2f, Color.LightGray.toArgb())
}

/**
 * Public entry to drawStyle with the arguments in a different order.
 */
fun DrawScope.drawStyleRect(style: Style?, size: Size, timeSeconds: Float, alpha: Float,) {
    drawStyle(style, alpha, size, timeSeconds)

}

fun getLabelPaint() : ComposePaint {
    return labelPaint
}

/**
 * Rebuilds dst from points given in unit coordinates, centred on the node. Each point has 0.5
 * subtracted and is scaled by the pixel size; e.g. (0, 0) in a 200 x 100 node maps to (-100, -50)
 * and (1, 1) to (100, 50). The point is then optionally rotated about the centre, and offset is
 * added last. An empty list leaves dst reset and empty. The path is always closed.
 */
private fun buildNodePath(
    dst: Path,
    pts01: List<Pair<Float, Float>>,
    sizePx: Size,
    rotation: Float = 0f,
    offset: Offset = Offset.Zero
) {
    dst.reset()
    if (pts01.isEmpty()) return

    // Skips the trigonometry when there is no rotation.
    val hasRotation = rotation != 0f
    val rad = Math.toRadians(rotation.toDouble()).toFloat()
    val cosA = if (hasRotation) cos(rad) else 1f
    val sinA = if (hasRotation) sin(rad) else 0f

    fun mapPoint(point01: Pair<Float, Float>): Pair<Float, Float> {
        val px = (point01.first - 0.5f) * sizePx.width
        val py = (point01.second - 0.5f) * sizePx.height
        return if (hasRotation) {
            val rx = px * cosA - py * sinA
            val ry = px * sinA + py * cosA
            rx to ry
        } else {
            px to py
        }
    }

    val first = mapPoint(pts01[0])
    dst.moveTo(first.first + offset.x, first.second + offset.y)

    for (i in 1 until pts01.size) {
        val pt = mapPoint(pts01[i])
        dst.lineTo(pt.first + offset.x, pt.second + offset.y)
    }
    dst.close()
}

fun findHitNode(
    stage: SceneStage,
    positionDp: Offset,
    centerOffsetDp: Offset
): SceneNode? {
    // Delegates to hitTestNode; positions and offsets are in dp.
    return hitTestNode(stage, positionDp, centerOffsetDp)
}

internal fun DrawScope.drawSceneNodes(
    sceneNodes: List<SceneNode>,
    canvasSize: Size,
    timeSeconds: Float,
    debug: Boolean,
    lastEnteredNodeState: MutableState<SceneNode?>,
    lastInteractionTimestampState: MutableState<Long>,
    enableShadows: Boolean,
    textMeasurer: TextMeasurer,
    textCache: MutableMap<Long, CachedTextLayout>,
    layerAlpha: Float) {
    // Renames the parameters for drawNodeList and otherwise passes them through unchanged.
    drawNodeList(
        sceneNodes = sceneNodes,
        canvasSize = canvasSize,
        timeSeconds = timeSeconds,
        debug = debug,
        lastHitNode = lastEnteredNodeState,
        lastHitTime = lastInteractionTimestampState,
        enableShadows = enableShadows,
        textMeasurer = textMeasurer,
        textLayoutCache = textCache,
        layerOpacity = layerAlpha
    )
}

/**
 * Draws the nodes in list order, so later nodes paint over earlier ones. Every node gets the same
 * transform chain inside saved. The transforms are the world translation converted from dp to px,
 * then scale and rotate (which DrawTransform pivots on the draw area's centre by default), and
 * finally a shift to the canvas centre. Path-based nodes are drawn around their centre because
 * buildNodePath uses centre-based coordinates.
 */
private fun DrawScope.drawNodeList(
    sceneNodes: List<SceneNode>,
    canvasSize: Size,
    timeSeconds: Float,
    debug: Boolean,
    lastHitNode: MutableState<SceneNode?>,
    lastHitTime: MutableState<Long>,
    enableShadows: Boolean,
    textMeasurer: TextMeasurer,
    textLayoutCache: MutableMap<Long, CachedTextLayout>,
    layerOpacity: Float
) {
    // One path is reused for every shape node; buildNodePath resets it each time.
    val path = Path()
    // Shadow offset in dp-like units, converted with density; e.g. at density 2.75 it becomes 22
    // px.
    val shadowOffsetSp = 8f
    val canvasCenterX = canvasSize.width / 2f
    val canvasCenterY = canvasSize.height / 2f

    for (node in sceneNodes) {
        // Transform
        val t = node.getWorldTransform()
        val boundedNode = node as? BoundedNode
        // Size
        val size = boundedNode?.computeSize() ?: Size.Zero
        val density = node.engine.density.density
        val tx = t.translation.x * density
        val ty = t.translation.y * density
        val shadowOffsetPx = shadowOffsetSp * density

        // Prepare per-node path
        when (node) {
            is TextNode -> {
                val localText = node.text
                val localOpacity = node.cumulativeProgress * layerOpacity
                val layoutWidth = max(size.width, 1f)
                val layoutHeight = max(size.height, 1f)
                val allowsWrap = node.allowsWrap
                // Without wrapping the layout is a single line. With wrapping, a null maxLines
                // means no line limit.
                val effectiveMaxLines = if (allowsWrap) {
                    node.maxLines ?: Int.MAX_VALUE
                } else {
                    1
                }
                val fontFamily = node.toFontFamily()
                // With zero line spacing the line height is left to the font. Otherwise it is
                // the font size plus the line spacing, e.g. 16 + 4 gives 20.sp.
                val lineHeight = if (node.lineSpacingSp == 0f) {
                    androidx.compose.ui.unit.TextUnit.Unspecified
                } else {
                    (node.fontSizeSp + node.lineSpacingSp).sp
                }

                // Constraints need integers and at least 1 px per side, so an empty or unsized
                // node still gets a valid 1 x 1 layout.
                val constraints =
                    androidx.compose.ui.unit.Constraints(
                        maxWidth = max(layoutWidth.roundToInt(), 1),
                        maxHeight = max(layoutHeight.roundToInt(), 1)
                    )
                // The cache is keyed per node object by its identity hash. Each entry is only
                // reused while its TextLayoutKey still matches.
                val layoutId = System.identityHashCode(node).toLong()

                val cacheKey = TextLayoutKey(
                    text = localText,
                    fontSize = node.fontSizeSp,
                    fontWeight = node.fontWeight.toComposeWeight().weight,
                    lineSpacing = node.lineSpacingSp,
                    letterSpacing = node.letterSpacingSp,
                    allowsWrap = node.allowsWrap,
                    maxLines = effectiveMaxLines,
                    widthPx = constraints.maxWidth,
                    heightPx = constraints.maxHeight,
                    textColor = node.textColor.value.toLong(),
                )

                // A cached layout is reused when the key matches. Otherwise the text is measured
                // again and replaces that node's entry.
                val textLayout = run {
                    val cachedLayout = textLayoutCache[layoutId]
                    if (cachedLayout != null && cachedLayout.key == cacheKey) {
                        cachedLayout.result
                    } else {
                        val newLayout = textMeasurer.measure(
                            text = localText,
                            style = TextStyle(
                                color = node.textColor,
                                fontSize = node.fontSizeSp.sp,
                                fontWeight = node.fontWeight.toComposeWeight(),
                                fontFamily = fontFamily,
                                letterSpacing = node.letterSpacingSp.sp,
                                textAlign = node.horizontalAlignment.toComposeAlignment(),
                                lineHeight = lineHeight,
                            ),
                            softWrap = allowsWrap,
                            maxLines = effectiveMaxLines,
                            overflow = TextOverflow.Ellipsis,
                            constraints = constraints
                        )
                        textLayoutCache[layoutId] = CachedTextLayout(
                            key = cacheKey,
                            result = newLayout
                        )
                        newLayout
                    }
                }

                val halfWidth = layoutWidth / 2f
                val halfHeight = layoutHeight / 2f

                // Center-based coordinates of the node's frame
                val left = -halfWidth
                val top = -halfHeight
                val right = halfWidth
                val bottom = halfHeight

                saved {
                    // Move to world position, then scale & rotate around canvas center.
                    drawContext.transform.translate(tx, ty)
                    drawContext.transform.scale(t.scale, t.scale)
                    drawContext.transform.rotate(t.rotation)
                    drawContext.transform.translate(canvasCenterX, canvasCenterY)

                    saved {
                        // Clips to the node's frame so text that overflows the constraints cannot
                        // draw outside it.
                        drawContext.transform.clipRect(
                            left = left,
                            top = top,
                            right = right,
                            bottom = bottom,
                            clipOp = androidx.compose.ui.graphics.ClipOp.Intersect
                        )

                        // The measured layout already carries the text color. This color overrides
                        // it with alpha scaled by the node's progress times the layer opacity.
                        drawText(
                            textLayoutResult = textLayout,
                            topLeft = androidx.compose.ui.geometry.Offset(left, top),
                            color = node.textColor.copy(alpha = node.textColor.alpha * localOpacity)
                        )
                    }

                    // Debug outline of the text frame in yellow.
                    if (debug) {
                        drawRect(
                            color = Color(0xFFFFD54F),
                            topLeft = androidx.compose.ui.geometry.Offset(left, top),
                            size = Size(layoutWidth, layoutHeight),
                            style = Stroke(width = 2f)
                        )
                    }
                    // Red outline while the node was the last one hit within the past 1000 ms.
                    if (debug) {
                        if (lastHitNode.value === node &&
                            System.currentTimeMillis() - lastHitTime.value < 1_000
                        ) {
                            drawRect(
                                color = Color.Red,
                                topLeft = androidx.compose.ui.geometry.Offset(left, top),
                                size = Size(layoutWidth, layoutHeight),
                                style = Stroke(width = 4f)
                            )
                        }
                    }
                }
                // Text nodes skip the generic bounds and highlight overlays below
                continue
            }

            is GradientShapeNode -> {
                // Gradient shapes use their static point list.
                buildNodePath(path, node.points, size)

                saved {
                    drawContext.transform.translate(tx, ty)
                    drawContext.transform.scale(t.scale, t.scale)
                    drawContext.transform.rotate(t.rotation)
                    drawContext.transform.translate(canvasCenterX, canvasCenterY)

                    fillPath(
                        path,
                        node.style,
                        size,
                        alpha = node.cumulativeProgress * layerOpacity,
                        timeSeconds,
                        nodeRotationDeg = t.rotation
                    )

                    if (debug) {
                        drawDebugCross()
                    }
                }
            }

            is MorphNode -> {
                // Morph nodes use their current morphed points, so the path changes as the morph
                // progresses.
                buildNodePath(path, node.morphedPoints(), size)

                // The shadow is drawn before the fill so that the fill covers it. It needs both
                // the global switch and the node's own flag.
                if (enableShadows && node.showShadow) {
                    saved {
                        // Shadows must also honor all transforms
                        drawContext.transform.translate(tx + shadowOffsetPx, ty + shadowOffsetPx)
                        drawContext.transform.scale(t.scale, t.scale)
                        drawContext.transform.rotate(t.rotation)
                        drawContext.transform.translate(canvasCenterX, canvasCenterY)

                        // Drawn with the shared shadowPaint, which has a fixed alpha, so the
                        // node's opacity does not affect the shadow.
                        drawContext.canvas.drawPath(path, shadowPaint)
                    }
                }

                saved {
                    drawContext.transform.translate(tx, ty)
                    drawContext.transform.scale(t.scale, t.scale)
                    drawContext.transform.rotate(t.rotation)
                    drawContext.transform.translate(canvasCenterX, canvasCenterY)


                    fillPath(
                        path,
                        node.style,
                        size,
                        alpha = node.cumulativeProgress * layerOpacity,
                        timeSeconds,
                        nodeRotationDeg = t.rotation
                    )

                    if (debug) {
                        drawDebugCross()
                    }
                }
            }

            is ImageParticle -> {
                // Particles draw themselves, given a centre-based top-left corner and the combined
                // opacity.
                val particleSize = node.computeSize()
                val topLeft = Offset(-particleSize.width / 2f, -particleSize.height / 2f)
                saved {
                    drawContext.transform.translate(tx, ty)
                    drawContext.transform.scale(t.scale, t.scale)
                    drawContext.transform.rotate(t.rotation)
                    drawContext.transform.translate(canvasCenterX, canvasCenterY)

                    node.draw(this@drawNodeList, topLeft, node.cumulativeProgress * layerOpacity)
                }
            }
            else -> {}
        }

        // Green debug bounds. Rotate and scale are swapped compared with the drawing above, but
        // scale is uniform and both pivot on the same point, so the result is the same.
        if (debug && boundedNode != null) {
            val boundsSize = boundedNode.computeSize()
            saved {
                drawContext.transform.translate(tx, ty)
                drawContext.transform.rotate(t.rotation)
                drawContext.transform.scale(t.scale, t.scale)
                drawContext.transform.translate(canvasCenterX, canvasCenterY)

                val localTopLeft = Offset(-boundsSize.width / 2f, -boundsSize.height / 2f)
                drawRect(
                    color = Color.Green,
                    topLeft = localTopLeft,
                    size = boundsSize,
                    style = Stroke(width = 2f)
                )
            }
        }

        // drawHighlight does its own checks for the last hit node, the time window and
        // BoundedNode.
        if (debug) {
            drawHighlight(node, canvasSize, lastHitNode.value, lastHitTime.value)
        }
    }

}

/**
 * Fills the node's bounds with a solid rectangle while it is the last hit node and no more than
 * highlightDuration ms have passed. Nodes that are not BoundedNode are never highlighted.
 */
private fun DrawScope.drawHighlight(
    node: SceneNode,
    canvasSize: Size,
    lastHitNode: SceneNode?,
    lastHitTime: Long,
    highlightDuration: Long = 1000L,
    color: Color = Color.Red.copy(alpha = 1f),
    thickness: Float = 4f
) {
    if (node == lastHitNode &&
        System.currentTimeMillis() - lastHitTime <= highlightDuration &&
        node is BoundedNode
    ) {
        val t = node.getWorldTransform()
        val size = node.computeSize()

        val density = node.engine.density.density
        val tx = t.translation.x * density
        val ty = t.translation.y * density
        val canvasCenterX = canvasSize.width / 2f
        val canvasCenterY = canvasSize.height / 2f

        saved {

            // Same order as the debug bounds rectangle
            drawContext.transform.translate(tx, ty)
            drawContext.transform.rotate(t.rotation)
            drawContext.transform.scale(t.scale, t.scale)
            drawContext.transform.translate(canvasCenterX, canvasCenterY)

            // Draw highlight rectangle
            drawRect(
                color = color,
                topLeft = Offset(-size.width / 2f, -size.height / 2f),
                size = size,
            )
        }
    }
}

/**
 * Walks the stage's layers as returned with descending = true and returns the first node any layer
 * picks, so a layer earlier in that order takes priority. Layers that are non-interactive, hidden
 * or fully transparent are skipped. Returns null when no layer picks a node.
 */
private fun hitTestNode(
    stage: SceneStage,
    positionDp: Offset,
    centerOffsetDp: Offset
): SceneNode? {
    stage.getLayersOrdered(descending = true).forEach { layer ->
        if (!layer.isInteractive || !layer.isVisible || layer.opacity <= 0f) {
            return@forEach
        }
        val hit = layer.sceneGraph.pickNodeAt(positionDp, centerOffsetDp)
        if (hit != null) {
            return hit
        }
    }
    return null
}
