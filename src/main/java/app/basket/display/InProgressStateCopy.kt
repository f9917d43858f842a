package app.basket.display

import androidx.compose.runtime.Immutable

/**
 * A data holder for the different types of copy which can be used in a progress bar's
 * in-progress state.
 *
 * @property type The type of copy to be displayed
 */
@Immutable
data class InProgressStateCopy(
    val amount: String,
    val itemName: String?,
    val categoryName: String?,
    val type: InProgressType
) {
    /**
     * The types of in progress states
     */
    enum class InProgressType {
        /**
         * Nothing here ties type to a non-null itemName or categoryName, so callers must keep them
         * consistent.
         */
        ITEM,
        CATEGORY,
        GENERIC
    }
}
