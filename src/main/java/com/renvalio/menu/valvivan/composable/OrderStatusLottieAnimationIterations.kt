/*
 * Gives an animation iteration count its own type while storing a plain Int.
 */
package com.renvalio.menu.valvivan.composable

@JvmInline
value class OrderStatusLottieAnimationIterations(val iterations: Int)
