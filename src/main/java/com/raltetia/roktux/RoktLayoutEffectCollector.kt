/*
 * Turns each LayoutEffect into a UI action: closing starts the exit animation, external URLs open
 * through openUrl, and internal URLs go to the custom-tab launcher.
 */
package com.raltetia.roktux

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

private class RoktLayoutEffectCollector(
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<LayoutEffect.OpenUrlInternal, () -> Unit>,
    private val animateLayoutExit: MutableState<AnimationState>,
    private val onLayoutExit: MutableState<() -> Unit>,
    private val currentUrlEffect: MutableState<LayoutEffect.OpenUrlExternal?>,
) {
    @Suppress("CyclomaticComplexMethod")
    suspend operator fun invoke(effect: LayoutEffect) {
        when (effect) {
            is LayoutEffect.CloseLayout -> {
                // Hide starts the exit animation; the close callback is only stored, and
                // RoktLayoutExitHandler runs it once the layout is hidden.
                animateLayoutExit.value = AnimationState.Hide
                onLayoutExit.value = effect.onClose
            }

            is LayoutEffect.OpenUrlExternal -> {
                // Storing the effect first lets RoktLayoutResumeObserver call onClose on the next
                // resume, and lets RoktLayoutUrlErrorHandler clear it if opening fails.
                currentUrlEffect.value = effect
                openUrl(
                    context,
                    effect.url,
                    effect.id,
                    effect.onClose,
                    RoktLayoutUrlErrorHandler(effect, currentUrlEffect),
                )
            }

            is LayoutEffect.OpenUrlInternal -> {
                customTabLauncher.launch(effect)
            }
        }
    }
}
