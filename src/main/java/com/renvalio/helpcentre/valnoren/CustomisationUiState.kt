package com.renvalio.helpcentre.valnoren

import app.helpcontext.model.Action2

/**
 * Describes the four states the customisation screen can show; only Success carries data, a list
 * whose items may be null.
 */
sealed class CustomisationUiState {
    data class Success(
        val actionList: List<Action2?>
    ) : CustomisationUiState()

    object Loading : CustomisationUiState()
    object Error : CustomisationUiState()
    object Empty : CustomisationUiState()
}
