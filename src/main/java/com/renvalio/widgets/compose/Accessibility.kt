/*
 * Hands the caller's content a modifier that makes it focusable and ties it to a remembered
 * FocusRequester, then requests focus on it once, 300 ms after the content first enters
 * composition.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.delay

@Composable
fun AnnounceComposable(
    content: @Composable (modifier: Modifier) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    content(
        Modifier
            .focusRequester(focusRequester)
            .focusable()
    )

    // Keyed on Unit, so this runs once per entry into composition and not on each recomposition.
    LaunchedEffect(Unit) {
        // The content must apply the given modifier, or the requester is bound to no node when
        // focus is requested.
        delay(300L)
        focusRequester.requestFocus()
    }
}
