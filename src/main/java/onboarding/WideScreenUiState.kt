package onboarding

/**
 * UI state of the wide-screen layout.
 */
data class WideScreenUiState(
    val isWideLayoutSupported: Boolean,
    val logoRes: Int,
    val isMultipleScreens: Boolean
)
