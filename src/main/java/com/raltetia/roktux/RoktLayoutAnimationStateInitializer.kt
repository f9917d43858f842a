/*
 * Supplies a fresh Compose state starting at AnimationState.Show, so a layout begins visible until
 * set to Hide.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.raltetia.roktux.utils.AnimationState

private val RoktLayoutAnimationStateInitializer =
    object : () -> MutableState<AnimationState> {
        override fun invoke(): MutableState<AnimationState> = mutableStateOf(AnimationState.Show)
    }
