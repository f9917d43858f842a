/*
 * Finds the Activity behind the current composition and wraps it in a BraneNexContainer,
 * remembered per context so recompositions reuse one container.
 */
@file:JvmName("BraneNexContainerKt")

package com.renvalio.countryswitcher.ui

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberBraneNexContainer(): BraneNexContainer {
    val context = LocalContext.current
    return remember(context) {
        // Unwrap the context until the hosting activity is reached
        var current = context
        // Follows the baseContext chain; reaching a non-wrapper context before any Activity throws
        // IllegalStateException.
        while (true) {
            if (current !is ContextWrapper) {
                error("Expected an activity context but instead found: $current")
            }
            if (current is Activity) {
                break
            }
            current = current.baseContext
        }
        BraneNexContainer(
            activity = current
        )
    }
}
