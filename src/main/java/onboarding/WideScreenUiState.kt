package onboarding

/**
 * UI state of the wide-screen layout.
 */
internal data class WideScreenUiState(
    val isEnabled: Boolean,
    val logo: Int,
    val isCar: Boolean
)
