/*
 * Draws an animated curved route between two map coordinates on a Compose canvas. CurvedRoute sets
 * up the colours, one remembered PathMeasure and a float that runs from -1 to 1.5 every 2000 ms,
 * then hands them to drawCurvedRoute on each draw. drawCurvedRoute projects both coordinates to
 * screen pixels through the layer scope, draws a faint straight line, then a cubic arc from
 * buildArcPath, then a moving highlight that buildSegmentPath cuts out of that arc. The shared
 * PathMeasure is reset to the current arc on every draw, so it carries no state between frames.
 */
package welvavex

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import app.theme3.ThemeValues

@Composable
internal fun MapComposeLayerScope.CurvedRoute(
    from: LatLng,
    to: LatLng,
    modifier: Modifier = Modifier
) {
    val movingSegmentColor = ThemeValues.colors.routeHighlight

    val curveStrokeColor = Color(0xFFF9BE94)
    val straightStrokeColor = Color(0x1A000000)

    val strokeWidth = 5.dp

    // One PathMeasure is kept across frames instead of being allocated per draw; buildSegmentPath
    // calls setPath on it before each use.
    val measure = remember { PathMeasure() }

    // The value moves linearly from -1 to 1.5 and then jumps back to -1, giving one full highlight
    // cycle every two seconds.
    val travellingSegmentState = rememberInfiniteTransition(label = "loop transition")
        .animateFloat(
            initialValue = -1f,
            targetValue = 1.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    easing = LinearEasing
                )
            ),
            label = "segment transition"
        )

    // The State object is passed on and read only inside the draw lambda, so animation frames
    // re-run drawing without recomposing this function.
    Canvas(modifier = modifier.fillMaxWidth()) {
        drawCurvedRoute(
            layerScope = this@CurvedRoute,
            from = from,
            to = to,
            straightStrokeColor = straightStrokeColor,
            strokeWidth = strokeWidth.toPx(),
            curveStrokeColor = curveStrokeColor,
            movingSegmentColor = movingSegmentColor,
            pathMeasure = measure,
            travellingSegmentState = travellingSegmentState,
            scope = this
        )
    }
}

@Suppress("detekt:LongParameterList")
private fun drawCurvedRoute(
    layerScope: MapComposeLayerScope,
    from: LatLng,
    to: LatLng,
    straightStrokeColor: Color,
    strokeWidth: Float,
    curveStrokeColor: Color,
    movingSegmentColor: Color,
    pathMeasure: PathMeasure,
    travellingSegmentState: State<Float>,
    scope: DrawScope
) {
    // The layer scope's toPx result is converted to Float because Canvas drawing takes Float
    // offsets.
    val fromScreenPoint = with(layerScope) { from.toPx() }
        .let { offset -> Offset(offset.x.toFloat(), offset.y.toFloat()) }
    val toScreenPoint = with(layerScope) { to.toPx() }
        .let { offset -> Offset(offset.x.toFloat(), offset.y.toFloat()) }

    scope.drawLine(
        color = straightStrokeColor,
        start = fromScreenPoint,
        end = toScreenPoint,
        strokeWidth = strokeWidth
    )

    val curvePath = buildArcPath(fromScreenPoint, toScreenPoint)

    val pathSegmentMoving = buildSegmentPath(
        pathMeasure = pathMeasure,
        travellingSegmentFraction = travellingSegmentState,
        path = curvePath
    )

    scope.drawPath(
        path = curvePath,
        color = curveStrokeColor,
        style = Stroke(width = strokeWidth)
    )

    scope.drawPath(
        path = pathSegmentMoving,
        color = movingSegmentColor,
        style = Stroke(width = strokeWidth)
    )
}

private fun buildSegmentPath(
    pathMeasure: PathMeasure,
    travellingSegmentFraction: State<Float>,
    path: Path
): Path {
    val pathSegmentMoving = Path()

    pathMeasure.setPath(path = path, forceClosed = false)

    // Non-positive fractions shrink the segment from the start, positive ones grow it from the start
    val segmentFraction = travellingSegmentFraction.value
    // With an arc 200 px long, -1 gives 0..200 (the whole arc), -0.25 gives 150..200 and 0 gives
    // 200..200 (empty), while 0.5 gives 0..100. Values from 1 to 1.5 ask for a stop past the
    // length, which the platform PathMeasure clamps to the end, so the full arc holds briefly
    // before the loop restarts.
    val segmentStart = if (segmentFraction <= 0) (1 + segmentFraction) * pathMeasure.length else 0.0f
    val segmentEnd = if (segmentFraction <= 0) pathMeasure.length else segmentFraction * pathMeasure.length

    pathMeasure.getSegment(
        startDistance = segmentStart,
        stopDistance = segmentEnd,
        destination = pathSegmentMoving
    )

    return pathSegmentMoving
}

private fun buildArcPath(
    from: Offset,
    to: Offset
): Path {
    val path = Path()
    val dX = to.x - from.x
    val dY = to.y - from.y
    val midpointPosition = Offset(
        x = dX / 2 + from.x,
        y = dY / 2 + from.y
    )

    // The midpoint is taken relative to whichever endpoint is further left, so the bulge falls on
    // the same screen side whichever way the route runs.
    val pointOnLineMiddleCurve = if (to.x > from.x) {
        Offset(midpointPosition.x - from.x, midpointPosition.y - from.y)
    } else {
        Offset(midpointPosition.x - to.x, midpointPosition.y - to.y)
    }

    // This is the full distance between the endpoints, not half of it.
    val distanceToMiddle =
        sqrt((from.x - to.x).toDouble().pow(2.0) + (from.y - to.y).toDouble().pow(2.0))
    val midShapeOffset = distanceToMiddle * 0.15 // 0.15 curvatura

    // This is the angle of that vector turned by -90 degrees, a direction perpendicular to the
    // route. For example, from (0,0) to (100,0) gives vector (50,0), angle 0, so the result is -90
    // degrees.
    val angle = Math.toRadians(
        atan2(
            y = pointOnLineMiddleCurve.y.toDouble(),
            x = pointOnLineMiddleCurve.x.toDouble()
        ) * (180 / Math.PI) - 90
    )

    // Continuing the example, the offset is 0.15 × 100 = 15, so the outer point is (50, -15), 15
    // px above the midpoint because screen y grows downward.
    val outerPointX = (midpointPosition.x + cos(angle) * midShapeOffset).toFloat()
    val outerPointY = (midpointPosition.y + sin(angle) * midShapeOffset).toFloat()

    val outerPointCurve = Offset(x = outerPointX, y = outerPointY)

    path.moveTo(from.x, from.y)
    // The first control point equals the start and the second is the outer point, so the curve
    // bends toward the outer point without passing through it.
    path.cubicTo(from.x, from.y, outerPointCurve.x, outerPointCurve.y, to.x, to.y)

    return path
}
