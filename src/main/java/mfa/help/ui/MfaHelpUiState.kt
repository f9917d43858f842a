/*
 * Immutable help state; faqId defaults to null and toString is hand-written.
 */
package mfa.help.ui

data class MfaHelpUiState(
    val isFaqAvailable: Boolean,
    val faqId: String? = null,
) {
    override fun toString(): String = "UiState(isFaqAvailable=$isFaqAvailable, faqId=$faqId)"
}
