/*
 * Steps a morphable node through an ordered list of phases, one at a time, as a node behavior.
 * onStart captures the host node as a MorphNode and its local transform as the base. Each onUpdate
 * asks the current runner to advance by dt. When a runner reports Finished, its optional delta is
 * applied and advancePhase picks the next index by playback mode and builds a fresh runner. Phases
 * are immutable config and runners hold all per-run progress, so a phase reruns by building a new
 * runner; the transform a runner reports is exposed through getTransform and cleared between
 * phases.
 */
package app.effects

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.geometry.Offset
import com.privomex.eldator.engine.model.AvatarShape
import app.motion.model.AnimationCurve
import app.motion.model.MorphNode
import app.motion.model.NodeTransform
import kotlin.math.max

/**
 * Drives a [MorphNode] through a list of pre-defined phases (pulse, morph, timed transform, wait).
 * The behavior manages its own runners while keeping animation data in [Phase].
 */
class PhasedAnimation(
	var phases: List<Phase> = mutableListOf(),
	var playbackMode: PlaybackMode = PlaybackMode.LOOP,
	var autoStart: Boolean = true
) : NodeBehavior() {

	/**
	 * Index into phases of the phase now running; it is coerced into range when a runner is built.
	 */
	private var phaseIndex = 0
	/**
	 * Step of PING_PONG travel, +1 or -1; only PING_PONG reads or flips it.
	 */
	private var direction = 1
	/**
	 * Value returned by getTransform; set from each Running result and reset to an identity
	 * NodeTransform whenever a phase starts or ends.
	 */
	private var currentTransform: NodeTransform = NodeTransform()
	/**
	 * Set only when onStart finds the host node is a MorphNode; while null, onUpdate, reset and
	 * startPhase do nothing.
	 */
	private var morphNode: MorphNode? = null
	/**
	 * Base transform handed to runners; re-synced from the node at each phase start and replaced
	 * by an accumulating TransformPhase result.
	 */
	private var lastTransform: NodeTransform = NodeTransform()

	/**
	 * Runner for the current phase; null between phases, after which the next onUpdate builds one.
	 */
	private var runner: PhaseRunner? = null
	/**
	 * Set only in ONCE mode after the last phase finishes; blocks updates until onStart or reset
	 * clears it.
	 */
	private var finished = false

	override fun onStart() {
		super.onStart()
		val morph = node as? MorphNode ?: return
		morphNode = morph
		lastTransform = node.localTransform
		currentTransform = NodeTransform()
		phaseIndex = 0
		direction = 1
		finished = false
		// Cancels a runner left from an earlier start, letting a PulseRunner restore its captured
		// shape before the state is discarded.
		runner?.cancel(morph)
		runner = null
		// Without autoStart no runner exists yet, but onUpdate creates one on its first call
		// because runner is null.
		if (autoStart) startPhase()
	}

	override fun onUpdate(dt: Float) {
		val morph = morphNode ?: return
		if (phases.isEmpty()) return
		if (finished) return
		// Rebuilds a runner when none exists, which covers autoStart off and a single-phase
		// PING_PONG that returned without starting one.
		if (runner == null) startPhase()
		val currentRunner = runner ?: return

		// Runners get the stored base transform, not the node's live one, so a transform phase
		// interpolates from a fixed origin.
		when (val result = currentRunner.step(morph, dt, lastTransform)) {
			is StepResult.Running -> {
				currentTransform = result.currentTransform ?: NodeTransform()
				runner = currentRunner
			}

			is StepResult.Finished -> {
				currentTransform = NodeTransform()
				// Only a TransformPhase yields a delta; a non-accumulating one leaves the node's
				// transform untouched, so what it animated disappears once currentTransform is
				// cleared.
				result.transformDelta?.let { applyDelta(it, morph) }
				runner = null
				advancePhase()
			}
		}
	}

	override fun getTransform(): NodeTransform = currentTransform

	/** Reset to the first phase and restart it immediately. */
	fun reset() {
		val morph = morphNode ?: return
		// Cancelling before the index reset lets a pulse hand back its starting shape rather than
		// leave a partial morph.
		runner?.cancel(morph)
		runner = null
		phaseIndex = 0
		direction = 1
		finished = false
		startPhase()
	}

	private fun startPhase() {
		val morph = morphNode ?: return
		if (phases.isEmpty()) return
		// Picks up changes made to the node's transform outside this behavior, so each phase
		// starts from where the node actually is.
		if (!lastTransform.approxEquals(morph.localTransform)) {
			lastTransform = morph.localTransform
		}
		val safeIndex = phaseIndex.coerceIn(0, phases.lastIndex)
		// A PulseRunner applies its starting progress to the node as soon as it is built; the
		// other runners act only when stepped.
		runner = phases[safeIndex].toRunner(morph)
		currentTransform = NodeTransform()
	}

	private fun advancePhase() {
		if (phases.isEmpty()) return
		when (playbackMode) {
			PlaybackMode.LOOP -> {
				// Wraps around: with four phases, index 3 goes to 0.
				phaseIndex = (phaseIndex + 1) % phases.size
				startPhase()
			}

			PlaybackMode.ONCE -> {
				if (phaseIndex < phases.size - 1) {
					phaseIndex++
					startPhase()
				} else {
					// After this, currentTransform stays identity and no runner is built again.
					finished = true
				}
			}

			// Bounces without repeating the end phases: with three phases the order is 0, 1, 2, 1,
			// 0, 1, 2.
			PlaybackMode.PING_PONG -> {
				// With one phase this returns without a runner, so onUpdate restarts that phase on
				// the next frame.
				if (phases.size <= 1) return
				val nextIndex = phaseIndex + direction
				if (nextIndex !in phases.indices) {
					direction *= -1
					phaseIndex += direction
				} else {
					phaseIndex = nextIndex
				}
				startPhase()
			}
		}
	}

	private fun applyDelta(delta: TransformDelta, morph: MorphNode) {
		// The final transform becomes both the node's transform and the base for later phases, so
		// accumulating phases add up, e.g. two 45-degree turns end at 90.
		if (delta.updateBase) {
			lastTransform = delta.finalTransform
			morph.setTransform(delta.finalTransform)
		}
		currentTransform = NodeTransform()
	}

	private fun Phase.toRunner(morph: MorphNode): PhaseRunner {
		// The when has no else branch, so each new Phase subtype needs a runner mapping here.
		return when (this) {
			is Phase.PulsePhase -> PulseRunner(this, morph)
			is Phase.MorphPhase -> MorphRunner(this)
			is Phase.TransformPhase -> TransformRunner(this)
			is Phase.WaitPhase -> WaitRunner(this)
		}
	}

	/**
	 * LOOP wraps to the first phase, ONCE stops after the last, PING_PONG reverses at either end.
	 */
	enum class PlaybackMode { LOOP, ONCE, PING_PONG }

	sealed class Phase {

		// Phase-specific timing lives in these parameters; runners interpret them without duplicating config.
		data class PulsePhase(
			val targetShape: AvatarShape,
			val progressRange: ClosedFloatingPointRange<Float>,
			val cycles: Int,
			val halfDurationMillis: Float,
			val pauseMillis: Float,
			val easing: AnimationCurve?,
		) : Phase()

		/**
		 * Null durationMillis and easing are passed to queueMorph unchanged; holdMillis is counted
		 * after the morph finishes.
		 */
		data class MorphPhase(
			val targetShape: AvatarShape,
			val durationMillis: Float? = null,
			val easing: AnimationCurve? = null,
			val holdMillis: Float = 0f,
			val updateBaseShape: Boolean = true
		) : Phase()

		/**
		 * Each null field leaves that part unchanged; with accumulate the end transform is written
		 * to the node, otherwise it is dropped when the phase ends.
		 */
		data class TransformPhase(
			val rotationDegrees: Float? = null,
			val scaleMultiplier: Float? = null,
			val translationOffset: Offset? = null,
			val durationMillis: Float = 260f,
			val easing: AnimationCurve? = null,
			val accumulate: Boolean = false
		) : Phase()

		/**
		 * Negative durations are treated as zero by WaitRunner.
		 */
		data class WaitPhase(val durationMillis: Float) : Phase()
	}

	// === Runner System ===
	private sealed interface StepResult {
		/**
		 * Transform to report while the phase runs; null is reported as identity.
		 */
		data class Running(val currentTransform: NodeTransform?) : StepResult
		/**
		 * Optional end transform applied before the next phase starts.
		 */
		data class Finished(val transformDelta: TransformDelta?) : StepResult
	}

	private data class TransformDelta(val finalTransform: NodeTransform, val updateBase: Boolean)

	// Runner implementations (PulseRunner, MorphRunner, etc.) consume [Phase] parameters and clock them via dt.

	private interface PhaseRunner {

		/**
		 * Every runner treats dt as seconds, converting millisecond config to match.
		 */
		fun step(node: MorphNode, dt: Float, baseTransform: NodeTransform): StepResult

		/**
		 * Called when onStart or reset abandons a running phase; only PulseRunner acts on it.
		 */
		fun cancel(node: MorphNode)
	}

	/**
	 * Pulse runner with configurable shape, range, and A→B oscillation.
	 */
	private class PulseRunner(
		// Runtime view of Phase.PulsePhase.
		private val config: Phase.PulsePhase,
		node: MorphNode
	) : PhaseRunner {
		/**
		 * PAUSE waits between cycles; DONE is terminal.
		 */
		private enum class PulseDirection { FORWARD, BACKWARD, PAUSE, DONE }

		/**
		 * Shape at construction, the start of every interpolation and the base shape restored when
		 * the pulse ends.
		 */
		private val shape = node.currentShape
		private val minProgress: Float
		private val maxProgress: Float
		private var progress: Float = 0f
		private var direction: PulseDirection = PulseDirection.FORWARD
		private var elapsedMillis: Float = 0f
		private var pauseRemaining: Float = 0f
		private var cycleCount: Int = 0

		init {
			// Orders and clamps the range into 0..1 and forces a span of at least 0.001: 0.5..0.5
			// becomes 0.5..0.501, and 1..1 becomes 0.999..1.
			var start = minOf(config.progressRange.start, config.progressRange.endInclusive).coerceIn(0f, 1f)
			var end = maxOf(config.progressRange.start, config.progressRange.endInclusive).coerceIn(0f, 1f)
			val minimumSpan = 0.001f
			if (end - start < minimumSpan) {
				if (end >= 1f) {
					start = maxOf(0f, end - minimumSpan)
				} else {
					end = minOf(1f, minimumSpan + start)
				}
			}

			minProgress = start
			maxProgress = end
			progress = minProgress
			applyProgress(node, minProgress)
		}

		override fun step(node: MorphNode, dt: Float, baseTransform: NodeTransform): StepResult {
			if (direction == PulseDirection.DONE) {
				finish(node)
				return StepResult.Finished(null)
			}

			when (direction) {

				PulseDirection.FORWARD, PulseDirection.BACKWARD -> {
					// elapsedMillis accumulates dt as given and is compared with the half duration
					// in seconds; with halfDurationMillis 240 and dt 0.016 one half takes about 15
					// steps.
					elapsedMillis += dt
					val durationSeconds = (config.halfDurationMillis / 1000f).coerceAtLeast(0.001f)
					val normalized = (elapsedMillis / durationSeconds).coerceIn(0f, 1f)
					// Without easing, progress is linear in time.
					val eased = config.easing?.progressAt(normalized, elapsedMillis, durationSeconds) ?: normalized
					progress = if (direction == PulseDirection.FORWARD) {
						lerp(minProgress, maxProgress, eased)
					} else {
						lerp(maxProgress, minProgress, eased)
					}
					applyProgress(node, progress)

					// A cycle is one forward plus one backward half and is counted only when the
					// backward half ends.
					if (normalized >= 1f) {
						elapsedMillis = 0f
						when (direction) {
							PulseDirection.FORWARD -> direction = PulseDirection.BACKWARD
							PulseDirection.BACKWARD -> {
								cycleCount++
								val completedCycles = max(config.cycles, 1)
								// Values of cycles below 1 still run one cycle.
								if (cycleCount >= completedCycles) {
									direction = PulseDirection.DONE
								} else if (config.pauseMillis > 0f) {
									direction = PulseDirection.PAUSE
									// Kept in seconds because it is decreased by dt below.
									pauseRemaining = config.pauseMillis / 1000f
								} else {
									direction = PulseDirection.FORWARD
								}
							}

							else -> Unit
						}
					}
				}

				PulseDirection.PAUSE -> {
					pauseRemaining -= dt
					if (pauseRemaining <= 0f) {
						direction = PulseDirection.FORWARD
						elapsedMillis = 0f
						// Restarts from the low end of the range for the next cycle.
						progress = minProgress
						applyProgress(node, progress)
					}
				}

				PulseDirection.DONE -> Unit
			}

			// Reaching DONE in this step finishes at once rather than on the next call.
			if (direction == PulseDirection.DONE) {
				finish(node)
				return StepResult.Finished(null)
			}
			return StepResult.Running(null)
		}

		override fun cancel(node: MorphNode) {
			finish(node)
		}

		/**
		 * Interpolates from the captured shape toward the target, sets the result on the node and
		 * caches its control points.
		 */
		private fun applyProgress(node: MorphNode, value: Float) {
			val clampedValue = value.coerceIn(0f, 1f)
			val morphedShape = node.interpolate(shape, config.targetShape, clampedValue)
			node.setShape(morphedShape)
			node.cachedPoints = morphedShape.controlPoints
		}

		/**
		 * Hands the captured shape back as base shape without immediate effect and drops the
		 * cached points; cancel and a step after DONE also end here.
		 */
		private fun finish(node: MorphNode) {
			node.setBaseShape(shape, immediate = false)
			node.cachedPoints = null
			direction = PulseDirection.DONE
		}
	}

	/**
	 * Morph runner: applies a single morph then optionally keeps it running for [holdMillis].
	 */
	private class MorphRunner(
		// Runtime view of Phase.MorphPhase.
		private val config: Phase.MorphPhase
	) : PhaseRunner {
		private var started = false
		private var elapsed = 0f
		private var updateBaseShape = false
		private var needsNode = true

		override fun step(node: MorphNode, dt: Float, baseTransform: NodeTransform): StepResult {
			// The morph is queued on the first step only, so building the runner alone changes
			// nothing.
			if (!started) {
				updateBaseShape = config.updateBaseShape
				node.queueMorph(
					shape = config.targetShape,
					null,
					durationMillis = config.durationMillis,
					prioritise = true,
					easing = config.easing,
				)
				started = true
			}

			if (needsNode) {
				// Stays running until the node reports idle after the queued morph.
				if (!node.isIdle) return StepResult.Running(null)
				needsNode = false
				// Make base shape only once when 1st morph is completed.
				if (updateBaseShape) {
					node.setBaseShape(config.targetShape, immediate = true)
					updateBaseShape = false
				}
			}

			if (config.holdMillis > 0f) {
				// Hold time counts from the step the node first reports idle; at dt 0.016 a 200 ms
				// hold ends on the 13th such step, at 208 ms.
				elapsed += dt * 1000f
				if (elapsed < config.holdMillis) return StepResult.Running(null)
			}
			return StepResult.Finished(null)
		}

		override fun cancel(node: MorphNode) {}
	}

	/**
	 * Timed transform runner: interpolates a [NodeTransform] for the configured duration.
	 */
	private inner class TransformRunner(
		// Runtime view of Phase.TransformPhase; operates purely on local transform math.
		private val config: Phase.TransformPhase
	) : PhaseRunner {
		private var elapsedMillis: Float = 0f

		override fun step(node: MorphNode, dt: Float, baseTransform: NodeTransform): StepResult {
			elapsedMillis += dt
			// The floor keeps a zero duration from dividing by zero; such a phase finishes on its
			// first step.
			val durationSeconds = (config.durationMillis / 1000f).coerceAtLeast(0.0001f)
			val normalized = elapsedMillis / durationSeconds
			val clamped = normalized.coerceIn(0f, 1f)
			val eased = config.easing?.progressAt(clamped, elapsedMillis, durationSeconds) ?: clamped
			val translationOffset = config.translationOffset ?: Offset.Zero
			// Each part moves by its eased share of the change; 45 degrees at eased 0.5 gives base
			// plus 22.5.
			val translation = baseTransform.translation + translationOffset * eased
			val scaleMultiplier =
				config.scaleMultiplier?.let { lerp(1f, it, eased) } ?: 1f
			val scale = baseTransform.scale * scaleMultiplier
			val rotation = baseTransform.rotation + (config.rotationDegrees ?: 0f) * eased
			val target = NodeTransform(translation, scale, rotation)
			// Running reports only the difference from the base, as computed by diff.
			val delta = diff(baseTransform, target)

			// Final values use the full change rather than the last eased sample, so the end
			// transform is exact whatever the curve returned.
			if (clamped >= 1f) {
				val finalTranslation = baseTransform.translation + translationOffset
				val finalScale = baseTransform.scale * (config.scaleMultiplier ?: 1f)
				val finalRotation = baseTransform.rotation + (config.rotationDegrees ?: 0f)
				val finalTransform = NodeTransform(finalTranslation, finalScale, finalRotation)
				return StepResult.Finished(TransformDelta(finalTransform, config.accumulate))
			}

			return StepResult.Running(delta)
		}

		override fun cancel(node: MorphNode) {}
	}

	/** Wait runner for holding phases. */
	private class WaitRunner(
		// Runtime view of Phase.WaitPhase.
		private val config: Phase.WaitPhase
	) : PhaseRunner {
		/**
		 * A 120 ms wait at dt 0.016 finishes on the 8th step, when the remainder drops to -8.
		 */
		private var remainingMillis: Float = config.durationMillis.coerceAtLeast(0f)

		override fun step(node: MorphNode, dt: Float, baseTransform: NodeTransform): StepResult {
			remainingMillis -= dt * 1000f
			return if (remainingMillis <= 0f) StepResult.Finished(null) else StepResult.Running(null)
		}

		override fun cancel(node: MorphNode) {}
	}

	// === Companion presets ===
	companion object {

		/**
		 * Builds a looping preset where a CircleShape pulses toward a RoundedBoxShape and any
		 * other shape toward a CircleShape, then turns 45 degrees without keeping it. One pass is
		 * 240×4+110 ms of pulse, a 120 ms wait, a 300 ms turn and another 120 ms wait.
		 */
		@Suppress("unused")
		fun create(baseShape: AvatarShape? = null): PhasedAnimation {

			val shape = baseShape ?: AvatarShape.CircleShape()

			val target = when (shape) {
				is AvatarShape.CircleShape -> {
					AvatarShape.RoundedBoxShape()
				}

				is AvatarShape.RoundedBoxShape -> {
					AvatarShape.CircleShape()
				}

				is AvatarShape.HeartShape -> {
					AvatarShape.CircleShape()
				}

				else -> AvatarShape.CircleShape()
			}

			val easing = AnimationCurve.EaseInOutCubicCurve

			val phases = mutableListOf<Phase>(
				// Pulse toward the target shape twice, pausing between beats.
				Phase.PulsePhase(
					targetShape = target,
					progressRange = 0f..0.85f,
					cycles = 2,
					halfDurationMillis = 240f,
					pauseMillis = 110f,
					easing = easing

				),
				Phase.WaitPhase(durationMillis = 120f),
				Phase.TransformPhase(
					rotationDegrees = 45f,
					scaleMultiplier = 1f,
					translationOffset = null,
					durationMillis = 300f,
					easing = easing,
					accumulate = false
				),
				Phase.WaitPhase(durationMillis = 120f)
			)

			return PhasedAnimation(
				phases = phases,
				playbackMode = PlaybackMode.LOOP,
				autoStart = true
			)
		}
	}
}
