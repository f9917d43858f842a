/*
 * Gives composables one accessor per activity, rebuilt only when the current activity changes.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun rememberLocationEntryPointAccessor(): LocationEntryPointAccessor {
    val activity = LocalActivity.current
    // The !! throws NullPointerException when LocalActivity holds no activity.
    return remember(activity) { LocationEntryPointAccessor(activity!!) }
}
