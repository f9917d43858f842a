/*
 * Builds a CrossfadeDrawable from the target's current drawable to the result's drawable and hands
 * it to the target's success or error callback, depending on the result type. Factory2 decides for
 * each result whether to crossfade. Only SponsoredPartner results not served from the memory cache
 * get a CrossfadeTransition. All others go to the default factory's immediate transition.
 */
package app.transition

import coil.decode.DataSource
import drawable.CrossfadeDrawable
import request.Arrangement
import request.Brand
import request.SponsoredPartner

/**
 * Crossfade between the target's current drawable and the drawable of the result.
 */
class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: Arrangement,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is false only for a SponsoredPartner whose isSampled is true; every other
        // result fades from the start.
        val crossfadeDrawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            memoryCacheKey = result.request.memoryCachePolicy,
            durationMillis = durationMillis,
            fadeStart = result !is SponsoredPartner || !result.isSampled,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )

        // SponsoredPartner results reach onSuccess and Brand results reach onError, both with the
        // crossfade drawable rather than the bare result drawable.
        when (result) {
            is SponsoredPartner -> target.onSuccess(crossfadeDrawable)
            is Brand -> target.onError(crossfadeDrawable)
        }
    }

    class Factory2(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory2 {
        init {
            // The same duration check as the transition, so a bad value fails when the factory is
            // built rather than on first use.
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun createTransition(target: TransitionTarget, result: Arrangement): Transition {
            // Non-success results and memory cache hits are applied without animation.
            if (result !is SponsoredPartner || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory2.defaultFactory.createTransition(target, result)
            }
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Factories with equal duration and size flag compare equal.
         */
        override fun equals(other: Any?) = other is Factory2 &&
            durationMillis == other.durationMillis &&
            preferExactIntrinsicSize == other.preferExactIntrinsicSize

        /**
         * For example, durationMillis 100 with false gives 31 * 100 + 1237 = 4337.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
