/*
 * Gives a composable the entry point accessor for the current activity, and rebuilds it only when
 * that activity changes.
 */
package dynamiccontent2

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberDynamicContentEntryPointAccessor(): DynamicContentEntryPointAccessor {
    val activity = LocalActivity.current
    // A null activity makes the !! throw a NullPointerException, so an activity must be provided
    // in the composition.
    return remember(activity) { DynamicContentEntryPointAccessor(activity!!) }
}
