/*
 * Runs the latest decomposition callback when a composition effect is disposed, but not while the
 * activity is being recreated for a configuration change.
 */
package com.renvalio.utilities.compose

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class ActivityDisposableResult(
    private val activity: Activity,
    private val onDecomposed: State<(() -> Unit)?>
) : DisposableEffectResult {

    override fun dispose() {
        if (!activity.isChangingConfigurations) {
            onDecomposed.value?.invoke()
        }
    }
}
