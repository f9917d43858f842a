/*
 * Positions and scales a node each frame using the first branch that applies. While content is
 * displayed, it rests the node on the tallest card's top and runs a gravity bounce with
 * restitution. Otherwise, in FOOD_FIGHT it eases to a fixed offset and scale; in all other cases
 * it eases back to the origin and the default scale. Every tunable is read from a provider lambda
 * on each frame. onUpdate changes cardY, scale and impactBoost, and getTransform turns them into a
 * translation and a scale. Y grows downward, so negative velocity lifts the node.
 */
package app.emote

import androidx.compose.ui.geometry.Offset
import app.effects.NodeBehavior
import app.motion.model.MorphNode
import app.motion.model.NodeTransform
import com.privomex.assistant.sdk.ui.realtime.MiniGameType
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.random.Random

/**
 * Gravity bounce motion behavior for 2D emote nodes.
 *
 * Contract:
 * - rests the node on top of the tallest displayed card and bounces it at random intervals
 * - supports docked scale-down when content cards are displayed
 * - keeps a fixed placement during the food fight game
 * - returns clean idle transform when no cards are active
 */
internal class CardBounceMotion(
    private val isDisplayingContent: () -> Boolean,
    private val gameMode: () -> MiniGameType,
    private val tallestCardTopFromCenter: () -> Float,
    private val hoverGapPx: () -> Float = { DefaultHoverGapPx },
    private val dockedScale: () -> Float = { DefaultDockedScale },
    private val defaultScale: () -> Float = { DefaultScale },
    private val foodFightOffset: () -> Float = { DefaultFoodFightOffset },
    private val foodFightScale: () -> Float = { DefaultFoodFightScale },
    private val bounceEnabled: () -> Boolean = { DefaultBounceEnabled },
    private val bounceMinIntervalMs: () -> Long = { DefaultBounceMinMs },
    private val bounceMaxIntervalMs: () -> Long = { DefaultBounceMaxMs },
    private val pickUpImpulsePxPerSec: () -> Float = { DefaultPickUpImpulse },
    private val gravityPxPerSec2: () -> Float = { DefaultGravity },
    private val restitution: () -> Float = { DefaultRestitution },
    private val impactStopVyPxPerSec: () -> Float = { DefaultImpactStopVy },
    private val groundFollowLerpPerSec: () -> Float = { DefaultGroundFollowLerp },
    private val impactScaleBoost: () -> Float = { DefaultImpactScaleBoost },
    private val impactBoostDecayPerSec: () -> Float = { DefaultImpactBoostDecay },
    private val cardJumpThresholdPx: () -> Float = { DefaultCardJumpThreshold },
    private val cardJumpImpulseMultiplier: () -> Float = { DefaultCardJumpImpulse },
    private val preserveGapByScaling: () -> Boolean = { DefaultPreserveGap },
    private val minDockedScale: () -> Float = { DefaultMinDockedScale }
) : NodeBehavior() {

    // Vertical offset of the node from the canvas center, in pixels.
    private var cardY: Float = 0f
    // In pixels per second, negative upward; it is only integrated while bouncing.
    private var verticalVelocity: Float = 0f
    private var bouncing: Boolean = false
    // Milliseconds left before the next random bounce; it counts down only while the node rests.
    private var bounceCountdown: Float = 0f
    private var targetY: Float = 0f
    private var scale: Float = 1f
    // Extra scale added on landing on top of scale, then decayed back to zero.
    private var impactBoost: Float = 0f
    // Card top seen on the last content frame; null means there is no baseline, so that frame
    // cannot trigger a jump impulse.
    private var lastTopY: Float? = null

    // The floor keeps getTransform from dividing by zero.
    private fun safeDensity(): Float = node.engine.density.density.coerceAtLeast(0.0001f)

    override fun onStart() {
        cardY = 0f
        scale = 1f
        impactBoost = 0f
        verticalVelocity = 0f
        bouncing = false
        // Random.nextLong throws unless the minimum is below the maximum, so the interval
        // providers must keep that order; the defaults give 24 to 48 seconds.
        bounceCountdown = Random.nextLong(bounceMinIntervalMs(), bounceMaxIntervalMs()).toFloat()
        lastTopY = null
    }

    override fun onUpdate(dt: Float) {
        val node = node
        // Half the engine's world height.
        val canvasHalfHeight = node.engine.worldSize.height / 2f
        val baseHeight = (node as? MorphNode)?.computeSize()?.height ?: 0f
        val dtMs = dt * 1000f
        // Prefers the node's world scale; a zero or negative world scale falls back to this
        // behavior's own scale plus the impact boost.
        val effectiveScale = node.getWorldTransform().scale.let { local ->
            if (local > 0f) local else scale + impactBoost
        }
        val renderedHalfHeight = baseHeight * effectiveScale / 2f

        if (isDisplayingContent()) {
            val currentTopY = tallestCardTopFromCenter()
            val groundOffsetFromCenter = currentTopY - hoverGapPx().coerceAtLeast(0f)
            // The target is the node's center, so half its rendered height is subtracted to set
            // its bottom edge on the ground line.
            var finalTarget = groundOffsetFromCenter - renderedHalfHeight

            // Detect card-position jumps and inject an extra lift impulse.
            val lastY = lastTopY
            if (lastY != null) {
                val yDelta = abs(currentTopY - lastY)
                // With the defaults, a top that moves 100 px (over the 38 px threshold) launches
                // at 1400 + 100 × 1.2 = 1520 px/s upward and restarts the countdown, even in
                // mid-bounce.
                if (yDelta >= cardJumpThresholdPx() && bounceEnabled()) {
                    val jumpImpulse = yDelta * cardJumpImpulseMultiplier()
                    verticalVelocity = -(pickUpImpulsePxPerSec().coerceAtLeast(1f) + jumpImpulse)
                    bouncing = true
                    bounceCountdown = Random.nextLong(bounceMinIntervalMs(), bounceMaxIntervalMs()).toFloat()
                }
            }
            lastTopY = currentTopY

            // Keeps the whole node plus a 2 px margin inside the canvas; a node taller than the
            // canvas collapses the range to its midpoint, so coerceIn stays valid.
            var minTarget = -canvasHalfHeight + renderedHalfHeight + 2f
            var maxTarget = canvasHalfHeight - renderedHalfHeight - 2f
            if (minTarget > maxTarget) {
                val center = (minTarget + maxTarget) * 0.5f
                minTarget = center
                maxTarget = center
            }

            // Shrinks the node when its target falls below the allowed minimum. Example: half
            // height 1000, base height 400, ground -860 and scale 0.40 give target -940, below the
            // -918 minimum. The clearance of 58 needs 116/400 = 0.29, which is kept between
            // minDockedScale and dockedScale.
            if (preserveGapByScaling() && finalTarget < minTarget) {
                val clearance = groundOffsetFromCenter - minTarget
                val maxHalfHeight = clearance.coerceAtLeast(2f)
                val requiredScale = maxHalfHeight * 2f / baseHeight.coerceAtLeast(1f)
                val boundedRequiredScale = requiredScale
                    .coerceAtLeast(minDockedScale())
                    .coerceAtMost(dockedScale())
                // Frame-rate independent easing: at 60 fps, 1 - exp(-8/60) ≈ 0.125 of the gap
                // closes per frame.
                scale += (boundedRequiredScale - scale) * (1f - exp(-8f * dt))
                // Bounds are recomputed with the new size so that the clamp below matches the
                // shrunken node.
                val newRenderedHalfHeight = (baseHeight * (scale + impactBoost).coerceAtLeast(0.01f) / 2f)
                minTarget = -canvasHalfHeight + newRenderedHalfHeight + 2f
                maxTarget = canvasHalfHeight - newRenderedHalfHeight - 2f
                if (minTarget > maxTarget) {
                    val center = (minTarget + maxTarget) * 0.5f
                    minTarget = center
                    maxTarget = center
                }
                finalTarget = (groundOffsetFromCenter - newRenderedHalfHeight).coerceAtLeast(minTarget)
            }
            targetY = finalTarget.coerceIn(minTarget, maxTarget)

            if (bounceEnabled()) {
                // The timer only runs while the node rests, so it never restarts a bounce in
                // progress.
                if (!bouncing) {
                    bounceCountdown -= dtMs
                    if (bounceCountdown <= 0f) {
                        bouncing = true
                        verticalVelocity = -pickUpImpulsePxPerSec().coerceAtLeast(1f)
                        bounceCountdown = Random.nextLong(bounceMinIntervalMs(), bounceMaxIntervalMs()).toFloat()
                    }
                }
            } else {
                bouncing = false
                verticalVelocity = 0f
            }

            if (bouncing) {
                verticalVelocity += gravityPxPerSec2() * dt
                cardY += verticalVelocity * dt
                // Reaching targetY from above counts as a landing: the node snaps to the ground
                // and rebounds with reduced speed.
                if (cardY >= targetY) {
                    cardY = targetY
                    val landingSpeed = abs(verticalVelocity)
                    // Impact is measured against the launch impulse, so a full-speed landing gives
                    // the whole impactScaleBoost (0.05 by default), and max keeps a larger pending
                    // boost.
                    val normalizedImpact = (landingSpeed / pickUpImpulsePxPerSec()).coerceIn(0f, 1f)
                    impactBoost = max(impactBoost, normalizedImpact * impactScaleBoost())

                    // With the defaults, the rebound speeds run 1400 → 770 → 423.5 → 232.9 →
                    // 128.1, and the next landing at about 128 px/s, which is at or below 140,
                    // ends the bounce (ignoring frame stepping).
                    if (landingSpeed <= impactStopVyPxPerSec()) {
                        bouncing = false
                        verticalVelocity = 0f
                    } else {
                        verticalVelocity = -verticalVelocity * restitution().coerceIn(0f, 0.98f)
                    }
                }
            } else {
                // At rest, the node chases the moving target exponentially; at 60 fps with the
                // default rate of 10, about 15% of the gap closes per frame.
                val follow = 1f - exp(-groundFollowLerpPerSec() * dt)
                cardY += (targetY - cardY) * follow
            }

            // Fade impact boost back toward the resting size.
            if (impactBoost > 0f) {
                impactBoost = (impactBoost - (impactBoostDecayPerSec() * dt)).coerceAtLeast(0f)
            }

            val dockedS = dockedScale()
            val alpha = 1f - exp(-8f * dt)
            // This runs after the gap-preserving step in the same frame, so both easings act on
            // scale in that frame.
            scale += (dockedS - scale) * alpha
            return
        }

        // Reached only when no content is showing; bounce state is cleared so that a return to
        // cards starts from rest with a fresh jump baseline.
        if (gameMode() == MiniGameType.FOOD_FIGHT) {
            bouncing = false
            verticalVelocity = 0f
            impactBoost = 0f
            lastTopY = null
            val foodY = foodFightOffset()
            val alpha = 1f - exp(-8f * dt)
            cardY += (foodY - cardY) * alpha
            val foodS = foodFightScale()
            scale += (foodS - scale) * alpha
            return
        }

        // Idle: spring back to the origin and the default scale.
        bouncing = false
        verticalVelocity = 0f
        impactBoost = 0f
        val alpha = 1f - exp(-8f * dt)
        cardY += (0f - cardY) * alpha
        val targetScale = defaultScale()
        scale += (targetScale - scale) * alpha
        // Clearing the baseline keeps the first card frame after idle from counting as a jump.
        lastTopY = null
    }

    override fun getTransform(): NodeTransform {
        // Divides the pixel offset by screen density; the scale adds impactBoost so that the
        // landing pulse shows on top of the eased size.
        val ny = cardY / safeDensity()
        return NodeTransform(
            translation = Offset(0f, ny),
            scale = scale + impactBoost
        )
    }

    // Defaults used by any constructor provider that is not overridden.
    private companion object {
        const val DefaultHoverGapPx = 160f
        const val DefaultDockedScale = 0.40f
        const val DefaultRestitution = 0.55f
        const val DefaultImpactStopVy = 140f
        const val DefaultGroundFollowLerp = 10f
        const val DefaultImpactScaleBoost = 0.05f
        const val DefaultImpactBoostDecay = 6f
        const val DefaultCardJumpThreshold = 38f
        const val DefaultCardJumpImpulse = 1.2f
        const val DefaultPreserveGap = true
        const val DefaultMinDockedScale = 0.28f

        const val DefaultScale = 1f
        const val DefaultFoodFightOffset = 160f
        const val DefaultFoodFightScale = 0.80f
        const val DefaultBounceEnabled = true

        const val DefaultBounceMinMs = 24_000L
        const val DefaultBounceMaxMs = 48_000L

        const val DefaultPickUpImpulse = 1400f
        const val DefaultGravity = 4000f
    }
}
