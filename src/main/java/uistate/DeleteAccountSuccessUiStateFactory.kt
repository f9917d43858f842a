package uistate

import app.branding2.BrandStringProvider

/**
 * Builds the delete-account success screen's state: its body text names the configured brand.
 */
class DeleteAccountSuccessUiStateFactory(
    private val brandStringProvider: BrandStringProvider,
) {
    fun create(): DeleteAccountSuccessUiState = DeleteAccountSuccessUiState(body = brandStringProvider::formatBrandName)
}
