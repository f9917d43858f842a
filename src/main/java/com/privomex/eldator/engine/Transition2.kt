/*
 * Chooses between an instant scene change and a timed cross-fade.
 */
package com.privomex.eldator.engine

sealed interface Transition {
    object NoTransition : Transition
    data class CrossFade(val duration: Int) : Transition
    companion object
}
