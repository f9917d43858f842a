/*
 * Fires one callback when a composable first enters composition and another when it leaves for
 * good, ignoring teardowns caused by activity recreation. It walks the context chain to reach the
 * host activity. It then registers a disposable effect whose result checks that activity when it
 * is disposed.
 */
package com.renvalio.utilities.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

@Composable
fun ComposableTracking(
    key: Any? = Unit,
    onComposed: (() -> Unit)? = null,
    onDecomposed: (() -> Unit)? = null,
) {
    val onComposedUpdated = rememberUpdatedState(newValue = onComposed)
    val onDecomposedUpdated = rememberUpdatedState(newValue = onDecomposed)
    val context = LocalContext.current

    // Find the Activity context by unwrapping the base contexts.
    var activityContext: Context = context
    // Throws if the chain reaches a context that is not a wrapper before any activity is found.
    while (true) {
        if (activityContext !is ContextWrapper) {
            throw IllegalStateException("Expected an activity context but instead found: $activityContext")
        }

        if (activityContext is Activity) {
            val activity = activityContext
            // Saved across recreation, so a restored screen does not fire the composed callback
            // again.
            val firstTime = rememberSaveable {
                mutableStateOf(false)
            }

            DisposableEffect(key) {
                // A new key disposes the prior result, which runs the decomposed callback, but the
                // composed callback stays suppressed.
                if (!firstTime.value) {
                    onComposedUpdated.value?.invoke()
                    firstTime.value = true
                }
                ActivityDisposableResult(activity, onDecomposedUpdated)
            }
            break
        }

        activityContext = activityContext.baseContext
    }
}
