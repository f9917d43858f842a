/*
 * Display data for one benefit row; tagTitle defaults to null.
 */
package telromex

data class TelroMexBenefitModelUiModel(
    val imageModel: String?,
    val primary: CharSequence,
    val secondary: CharSequence?,
    val tagTitle: CharSequence? = null
)
