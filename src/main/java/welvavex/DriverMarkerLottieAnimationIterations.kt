/*
 * Wraps the Lottie repeat count so it can travel through composition.
 */
package welvavex

@JvmInline
value class DriverMarkerLottieAnimationIterations(val iterations: Int)
