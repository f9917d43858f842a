/*
 * Holds a dialog button's label, its loading flag and its click callback.
 */
package dynamiccontent.ui

data class DynamicContentActionUiModel(
    val text: String,
    val isLoading: Boolean,
    val onAction: () -> Unit,
)
