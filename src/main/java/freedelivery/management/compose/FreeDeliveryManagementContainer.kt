/*
 * Gives an activity three dependencies from its ExclusionScreenDependencies entry point: a String,
 * a CurrencyFormatter and a Navigator. Each one is resolved lazily on the first read of its public
 * getter. The entry point is looked up separately for each dependency rather than shared.
 */
package freedelivery.management.compose

import android.app.Activity
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import currency.CurrencyFormatter

public class FreeDeliveryManagementContainer(
    private val activity: Activity,
) {
    /**
     * Calls navigationTarget.get() only on the first read; Kotlin's default lazy is synchronized,
     * so later reads reuse the cached String.
     */
    private val token: Lazy<String> = lazy {
        EntryPointAccessor.getFromActivity(
            activity = activity,
            entryPoint = ExclusionScreenDependencies::class.java,
        ).navigationTarget.get()
    }

    private val tracker: Lazy<CurrencyFormatter> = lazy {
        EntryPointAccessor.getFromActivity(
            activity = activity,
            entryPoint = ExclusionScreenDependencies::class.java,
        ).exclusionStatus
    }

    private val logger: Lazy<Navigator> = lazy {
        EntryPointAccessor.getFromActivity(
            activity = activity,
            entryPoint = ExclusionScreenDependencies::class.java,
        ).uiModel
    }

    public val getToken: String
        get() = token.value

    public val getTracker: CurrencyFormatter
        get() = tracker.value

    public val getLogger: Navigator
        get() = logger.value
}
