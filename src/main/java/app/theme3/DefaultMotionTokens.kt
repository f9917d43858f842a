/*
 * Bundles DefaultEasingTokens and DefaultDurations into one TimedAnimationSpecs through interface
 * delegation. Only the no-argument constructor is public.
 */
package app.theme3

import androidx.compose.runtime.Immutable

@Immutable
class DefaultMotionTokens private constructor(
    easingTokens: AnimationSpecs,
    timingTokens: Durations
) : TimedAnimationSpecs, AnimationSpecs by easingTokens,
    Durations by timingTokens {

    constructor() : this(DefaultEasingTokens, DefaultDurations)
}
