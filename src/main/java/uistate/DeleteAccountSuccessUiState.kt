package uistate

/**
 * The delete-account success screen's state: body turns the screen's body text resource into the
 * text shown (its one format argument filled with the brand's name).
 */
data class DeleteAccountSuccessUiState(
    val body: (Int) -> String,
)
