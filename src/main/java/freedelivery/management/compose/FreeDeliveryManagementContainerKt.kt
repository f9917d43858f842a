/*
 * Creates a FreeDeliveryManagementContainer for the composition by walking the local Context up to
 * its Activity. One instance is kept per Context across recompositions.
 */
package freedelivery.management.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
public fun rememberFreeDeliveryManagementContainer(): FreeDeliveryManagementContainer {
    val context = LocalContext.current
    return remember(context) {
        context.findActivity().let(::FreeDeliveryManagementContainer)
    }
}

private fun Context.findActivity(): Activity {
    var context = this
    // Peels ContextWrapper layers through baseContext until an Activity appears; a context that is
    // not a wrapper ends the loop and throws IllegalStateException.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("Expected an activity context but instead found: $context")
}
