package window.layout

import android.app.Activity
import android.content.Context

interface WindowMetricsCalculator {
    /**
     * Computes the current [WindowMetrics2] for the given [context]. Implementations must
     * override this method.
     */
    fun computeCurrentWindowMetrics(context: Context): WindowMetrics2 {
        // Throws unless overridden, so a missing override shows up at runtime, not at compile
        // time.
        throw NotImplementedError("Must override computeCurrentWindowMetrics(context)" +
                " and provide an implementation.")
    }

    /**
     * Computes the maximum [WindowMetrics2] for the given [activity].
     */
    fun computeMaximumWindowMetrics(activity: Activity): WindowMetrics2

    companion object {
        private val defaultCalculator: WindowMetricsCalculator = WindowMetricsCalculatorCompat()

        /**
         * Applied to the default calculator before it is returned; the identity by default.
         */
        private var identityProvider: (WindowMetricsCalculator) -> WindowMetricsCalculator =
            { identity ->
                identity
            }

        /**
         * Returns the default calculator as mapped by [identityProvider].
         */
        fun currentCalculator(): WindowMetricsCalculator {
            // Every call maps the same default instance; with the identity mapping, all callers
            // share one calculator.
            return identityProvider(defaultCalculator)
        }
    }
}
