/*
 * Failure path for opening an external URL: clears the pending effect so the next resume reports
 * no close, then passes the id and throwable to onError.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

internal class RoktLayoutUrlErrorHandler(
    private val effect: LayoutEffect,
    private val currentUrlEffect: MutableState<LayoutEffect.OpenUrlExternal?>,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        currentUrlEffect.value = null
        (effect as LayoutEffect.OpenUrlExternal).onError.invoke(effect.id, throwable)
    }
}
