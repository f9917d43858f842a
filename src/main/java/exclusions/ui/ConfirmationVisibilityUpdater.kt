/*
 * Returns a copy of the success content with the save-confirmation dialog flag set to show.
 */
package exclusions.ui

import contentclick.ElroRoContent

internal class ConfirmationVisibilityUpdater {
    fun setShowConfirmation(
        successContent: ElroRoContent.SuccessContent,
        show: Boolean
    ): ElroRoContent.SuccessContent {
        return successContent.copy(showSaveConfirmationDialog = show)
    }
}
