/*
 * Keeps one AndroidSoundPlaybackManager per application context across recompositions, and stops
 * all its sounds when it leaves composition.
 */
package com.privomex.eldator.engine.sound

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAndroidSoundPlaybackManager(): AndroidSoundPlaybackManager {
    val context = LocalContext.current.applicationContext
    val manager = remember(context) { AndroidSoundPlaybackManager(context) }
    // Keyed on the manager, so a replaced manager is stopped when its effect is disposed.
    DisposableEffect(manager) {
        onDispose {
            manager.stopAll()
        }
    }
    return manager
}
