package nodes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize
import com.privomex.eldator.engine.Fill
import com.privomex.eldator.engine.model.AvatarShape

/** Draws an avatar shape's outline, filled, centred on the node's position. */
open class ShapeNode(shape: AvatarShape, private val nodeSize: DpSize = shape.size) : Node() {
    protected var points: List<Pair<Float, Float>> = shape.controlPoints
    private var fill: Fill = Fill.Solid(androidx.compose.ui.graphics.Color.White)

    fun withFill(fill: Fill): ShapeNode = apply { this.fill = fill }

    override val radius: Float get() = nodeSize.width.value * density / 2f

    override fun DrawScope.drawNode() {
        if (points.isEmpty()) return
        val w = nodeSize.width.toPx()
        val h = nodeSize.height.toPx()
        val path = Path()
        points.forEachIndexed { i, (x, y) ->
            val p = Offset((x - 0.5f) * w, (y - 0.5f) * h)
            if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        }
        path.close()
        drawPath(path, fill.brush(), alpha = alpha.coerceIn(0f, 1f))
    }
}

/** A shape node that eases its outline into another shape's and can turn to face its motion. */
class MorphingShapeNode(shape: AvatarShape, private val rotateToFaceVelocity: Boolean = false) : ShapeNode(shape) {
    private var from: List<Pair<Float, Float>> = points
    private var to: List<Pair<Float, Float>> = points
    private var elapsedMs = 0f
    private var durationMs = 0f
    private var lastPosition: Offset? = null

    fun withStyle(fill: Fill): MorphingShapeNode = apply { withFill(fill) }

    fun morphTo(shape: AvatarShape, immediate: Boolean, durationMs: Float) {
        from = points
        to = resample(shape.controlPoints, maxOf(from.size, shape.controlPoints.size))
        from = resample(from, to.size)
        elapsedMs = 0f
        this.durationMs = if (immediate) 0f else durationMs
        if (immediate) points = to
    }

    override fun update(dt: Float, size: androidx.compose.ui.geometry.Size) {
        super.update(dt, size)
        if (points !== to) {
            elapsedMs += dt * 1000f
            val t = if (durationMs <= 0f) 1f else (elapsedMs / durationMs).coerceIn(0f, 1f)
            points = if (t >= 1f) to else from.zip(to) { a, b ->
                (a.first + (b.first - a.first) * t) to (a.second + (b.second - a.second) * t)
            }
        }
        val now = transform.position + offset
        val last = lastPosition
        if (rotateToFaceVelocity && last != null && (now - last).getDistance() > 0.5f) {
            val d = now - last
            transform = transform.copy(rotation = Math.toDegrees(kotlin.math.atan2(d.y, d.x).toDouble()).toFloat() * 0.1f)
        }
        lastPosition = now
    }

    private fun resample(src: List<Pair<Float, Float>>, n: Int): List<Pair<Float, Float>> =
        if (src.isEmpty() || src.size == n) src else List(n) { src[it * src.size / n] }
}
