/*
 * Lifecycle observer that, on each resume, finishes a pending external URL visit by calling its
 * onClose with the effect id.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

internal class RoktLayoutResumeObserver(
    private val currentUrlEffect: MutableState<LayoutEffect.OpenUrlExternal?>,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        currentUrlEffect.value?.let { externalEffect ->
            externalEffect.onClose.invoke(externalEffect.id)
            // Clearing stops a later resume from closing the same visit twice.
            currentUrlEffect.value = null
        }
    }
}
