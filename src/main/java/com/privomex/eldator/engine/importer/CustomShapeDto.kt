/*
 * Converts a deserialized custom-shape record into an avatar shape definition, choosing outline
 * points from path data or control points and filling in defaults; a blank id or too few points
 * gives null.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.eldator.engine.model.AvatarShape.DynamicShape as CustomShapeDefinition
import com.privomex.eldator.engine.model.PathSampler
import com.privomex.eldator.engine.model.ShapePaths
import kotlinx.serialization.Serializable

@Serializable
internal data class CustomShapeDto(
    val id: String,
    val name: String,
    val controlPoints: List<PointDto>? = null,
    val size: SizeDto? = null,
    val hoverSize: SizeDto? = null,
    val offset: PointDto? = null,
    val isEmote: Boolean? = null,
    val pathData: String? = null
) {
    fun toShape(): CustomShapeDefinition? {
        val normalizedId = id.trim()
        if (normalizedId.isEmpty()) return null

        // Prefer points sampled from the path; fall back to the control points if sampling fails
        val safePoints = pathData?.takeIf { it.isNotBlank() }
            ?.runCatching { PathSampler.samplePoints(this) }
            ?.getOrElse { controlPoints?.map { pt -> pt.toPair() }?.let { ShapePaths.normalizePoints(it) } }
            ?: controlPoints?.map { it.toPair() }
            ?: return null

        // Only the raw control-point branch needs normalizing here; sampled points and the
        // getOrElse fallback are used as they are.
        val normalized = if (pathData.isNullOrBlank()) {
            safePoints.let { ShapePaths.normalizePoints(it) }
        } else {
            safePoints
        }
        // For example, two control points and no path data yield two points, so toShape returns
        // null.
        if (normalized.size < 3) {
            return null
        }
        // Missing fields default to a 240x240 dp size, a 48x48 dp hover size, zero offset and not
        // an emote; a blank name shows the trimmed id.
        return CustomShapeDefinition(
            identifier = normalizedId,
            displayName = name.ifBlank { normalizedId },
            controlPoints = normalized,
            size = size?.toDpSize() ?: DpSize(240.dp, 240.dp),
            hoverSize = hoverSize?.toDpSize() ?: DpSize(48.dp, 48.dp),
            offset = offset?.toDpOffset() ?: DpOffset.Zero,
            isEmote = isEmote ?: false,
            pathData = pathData?.takeIf { it.isNotBlank() }
        )
    }
}
