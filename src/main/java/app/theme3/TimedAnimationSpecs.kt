/*
 * Joins easing curves and durations, so a single implementation must supply both.
 */
package app.theme3

interface TimedAnimationSpecs : AnimationSpecs, Durations
