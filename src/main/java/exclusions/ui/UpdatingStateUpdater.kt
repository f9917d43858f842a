/*
 * Returns a copy of the success content with isUpdating set as given.
 */
package exclusions.ui

import contentclick.ElroRoContent

internal class UpdatingStateUpdater {
    fun setUpdating(successContent: ElroRoContent.SuccessContent, isUpdating: Boolean): ElroRoContent {
        return successContent.copy(isUpdating = isUpdating)
    }
}
