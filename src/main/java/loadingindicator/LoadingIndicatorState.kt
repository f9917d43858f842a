/*
 * Loading indicator visibility and color as an Int, defaulting to hidden and 0.
 */
package loadingindicator

data class LoadingIndicatorState(
    val showLoadingIndicator: Boolean = false,
    val indicatorColor: Int = 0,
)
