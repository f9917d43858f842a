/*
 * Decodes a serialized description of a phased shape animation and copies it onto a
 * SequenceBehavior. applyTo maps the playback-mode string and sets autoStart. It then converts
 * each PhasePayload through toBehaviorPhase, which picks a phase kind from its type string and
 * turns any easing payload into an AnimationCurve. Phases that fail to convert are dropped. If no
 * phase converts, the behavior keeps the phases it already had.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.geometry.Offset
import app.effects.PhasedAnimation as SequenceBehavior
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.Serializable
import app.motion.model.AnimationCurve

@Serializable
data class MorphSequenceBehaviorPayload(
    val playbackMode: String = "loop",
    val autoStart: Boolean = true,
    val phases: List<PhasePayload> = emptyList(),
) {
    fun applyTo(behavior: SequenceBehavior) {
        // Matching is case-insensitive, so "Once" and "ONCE" both give ONCE. Any unrecognised
        // string, including an empty one, falls back to LOOP.
        val mapped = when (playbackMode.lowercase()) {
            "ping-pong", "pingpong", "ping_pong" -> SequenceBehavior.PlaybackMode.PING_PONG
            "once" -> SequenceBehavior.PlaybackMode.ONCE
            else -> SequenceBehavior.PlaybackMode.LOOP
        }
        behavior.playbackMode = mapped
        behavior.autoStart = autoStart
        val converted = phases.mapNotNull { it.toBehaviorPhase() }
        // An empty list, or one in which every phase fails to convert, leaves behavior.phases as
        // it was instead of clearing it.
        if (converted.isNotEmpty()) {
            behavior.phases = converted.toList()
        }
    }

    @Serializable
    data class PhasePayload(
        val type: String,
        val shape: String? = null,
        val startProgress: Double? = null,
        val endProgress: Double? = null,
        val cycles: Int? = null,
        val halfDuration: Double? = null,
        val pause: Double? = null,
        val duration: Double? = null,
        val easing: MorphEasingOptionPayload? = null,
        val hold: Double? = null,
        val updateBase: Boolean? = null,
        // transform fields
        val rotation: Double? = null,
        val scale: Double? = null,
        val offsetX: Double? = null,
        val offsetY: Double? = null,
        val accumulate: Boolean? = null,
    )

    /**
     * Returns null for an unknown type, for a morph or pulse phase with no shape, or for a shape
     * that resolveShapeKind maps to null. applyTo then drops that phase.
     */
    private fun PhasePayload.toBehaviorPhase(): SequenceBehavior.Phase? {
        return when (type.lowercase()) {
            "morph" -> {
                val shapeKind = shape ?: return null
                val mappedShape = resolveShapeKind(shapeKind) ?: return null
                // durationMillis stays null when no duration is given, whereas a transform phase
                // defaults to 260.
                val phaseDuration = duration?.toFloat()
                SequenceBehavior.Phase.MorphPhase(
                    targetShape = mappedShape,
                    durationMillis = phaseDuration,
                    easing = easing?.toEasing(),
                    holdMillis = (hold ?: 0.0).toFloat(),
                    updateBaseShape = updateBase ?: true,
                )
            }

            "pulse" -> {
                val start = startProgress?.toFloat() ?: 0f
                val end = endProgress?.toFloat() ?: 1f
                val shapeKind = shape ?: return null
                val mappedShape = resolveShapeKind(shapeKind) ?: return null
                // The range bounds are ordered, so start 0.8 and end 0.2 become 0.2..0.8. Missing
                // bounds default to 0..1, and a cycles value below 1 is raised to 1.
                SequenceBehavior.Phase.PulsePhase(
                    targetShape = mappedShape,
                    progressRange = min(start, end)..max(start, end),
                    cycles = cycles?.coerceAtLeast(1) ?: 1,
                    halfDurationMillis = (halfDuration ?: 240.0).toFloat(),
                    pauseMillis = (pause ?: 0.0).toFloat(),
                    easing = easing?.toEasing(),
                )
            }

            "wait" -> {
                // A missing duration yields a zero-length wait.
                val waitSeconds = (duration ?: 0.0).toFloat()
                SequenceBehavior.Phase.WaitPhase(waitSeconds)
            }

            "transform" -> {
                val rot = rotation?.toFloat()
                val scl = scale?.toFloat()
                // An offset is built only when at least one axis is present, and a missing axis
                // counts as 0. For example, offsetX 10 with no offsetY gives Offset(10, 0). With
                // neither axis present, translationOffset stays null.
                val offset = if (offsetX != null || offsetY != null) {
                    Offset((offsetX ?: 0.0).toFloat(), (offsetY ?: 0.0).toFloat())
                } else null
                SequenceBehavior.Phase.TransformPhase(
                    rotationDegrees = rot,
                    scaleMultiplier = scl,
                    translationOffset = offset,
                    durationMillis = (duration ?: 260.0).toFloat(),
                    easing = easing?.toEasing(),
                    accumulate = accumulate ?: false,
                )
            }

            else -> null
        }
    }

    @Serializable
    data class MorphEasingOptionPayload(
        val type: String = "default",
        val damping: Double? = null,
        val frequency: Double? = null,
    ) {
        /**
         * An unrecognised type returns null, so the phase gets no easing. A spring with no damping
         * or frequency uses 0.55 and 6.0.
         */
        fun toEasing(): AnimationCurve? = when (type.lowercase()) {
            "linear" -> AnimationCurve.LinearCurve
            "spring" -> AnimationCurve.Spring((damping ?: 0.55).toFloat(), (frequency ?: 6.0).toFloat())
            "default" -> AnimationCurve.EaseInOutCubicCurve
            else -> null
        }
    }
}
