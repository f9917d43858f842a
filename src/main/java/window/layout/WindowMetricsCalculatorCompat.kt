/*
 * Default calculator returned by WindowMetricsCalculator.currentCalculator(); both current and
 * maximum metrics come from ExtensionsProvider.instance(), looked up on each call and given the
 * same DensityCompatHelper, which defaults to DensityCompatHelper.instance() unless one is
 * injected.
 */
package window.layout

import android.app.Activity
import android.content.Context
import androidx.core.view.k1_2
import v7.DensityCompatHelper
import v7.ExtensionsProvider

internal class WindowMetricsCalculatorCompat(
    private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.instance()
) : WindowMetricsCalculator {

    @SuppressWarnings("UNUSED")
    private val supportedTypes = arrayListOf(
        k1_2.p_2.h(),
        k1_2.p_2.g(),
        k1_2.p_2.b(),
        k1_2.p_2.d(),
        k1_2.p_2.j(),
        k1_2.p_2.f(),
        k1_2.p_2.k(),
        k1_2.p_2.c()
    )

    /**
     * Overrides the interface's default body, so calls on this class do not throw
     * NotImplementedError.
     */
    override fun computeCurrentWindowMetrics(context: Context): WindowMetrics2 =
        ExtensionsProvider.instance()
            .computeCurrentWindowMetrics(context, densityCompatHelper)

    override fun computeMaximumWindowMetrics(activity: Activity): WindowMetrics2 =
        ExtensionsProvider.instance()
            .computeMaximumWindowMetrics(activity, densityCompatHelper)
}
