/*
 * Hands out the Navigator for one activity through the Hilt entry point. The lookup runs only when
 * dependencies is first read, and later reads reuse that result.
 */
package dynamiccontent2

import android.app.Activity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator

@Stable
internal class DynamicContentEntryPointAccessor(activity: Activity) {
    // Resolved on first access only.
    private val entryPoint = lazy { resolveEntryPoint(activity) }

    /**
     * Every read returns the same cached Navigator from the lazy holder.
     */
    val dependencies: Navigator get() = entryPoint.value

    private fun resolveEntryPoint(activity: Activity): Navigator {
        return EntryPointAccessor
            .getFromActivity(activity, DynamicContentEntryPoint::class.java)
            .dependencies
    }
}
