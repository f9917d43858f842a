/*
 * Decides whether saving exclusion choices needs a confirmation, and calls at most one of the two
 * callbacks. It skips confirmation when every section has a newly chosen not-excluded item.
 * Otherwise it asks for confirmation when some section has a change that the backend does not
 * already hold.
 */
package exclusions.ui

import contentclick.ExclusionState
import contentclick.ElroRoContent

internal class ConfirmationChecker {

    fun checkConfirmation(
        successContent: ElroRoContent.SuccessContent,
        requireConfirmationAction: () -> Unit,
        noConfirmationAction: () -> Unit
    ) {
        // With no sections, all() is true, so empty content skips confirmation. A single section
        // that lacks such an item sends the check on to the next step.
        val allSectionsHaveNewlyIncludedItems = successContent.sections.all { section ->
            section.items.any { sectionExclusion ->
                sectionExclusion.isEnabled
                        && sectionExclusion.isSelected
                        && !sectionExclusion.isSelectedByBackend
                        && sectionExclusion is ExclusionState.NotExcluded
            }
        }

        if (allSectionsHaveNewlyIncludedItems) {
            noConfirmationAction()
            return
        }

        // An item the backend already selected only counts here when it is an expired temporary
        // exclusion.
        val hasChangesRequiringConfirmation = successContent.sections.any { section ->
            section.items.any { sectionExclusion ->
                sectionExclusion.isEnabled
                        && sectionExclusion.isSelected
                        && (
                sectionExclusion.isSelectedByBackend.not()
                // Temporary exclusion whose expiry date has passed.
                        || (sectionExclusion is ExclusionState.TemporaryExcluded && sectionExclusion.isExpired)
                        )
            }
        }

        // When nothing requires confirmation, no action is called.
        if (hasChangesRequiringConfirmation) {
            requireConfirmationAction()
        }
    }
}
