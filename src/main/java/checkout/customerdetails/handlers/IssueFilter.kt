/*
 * Sorts checkout API issues by their code string into address, unorderable and date-of-birth
 * groups, and answers yes/no or filtering questions over a list. The date-of-birth check also
 * reads the current session, so it reports a missing date only when the user's stored date of
 * birth is empty or absent.
 */
package checkout.customerdetails.handlers

import androidx.compose.runtime.internal.StabilityInferred
import app.auth6.SessionProvider
import app.auth6.userDetails
import com.renvalio.checkout.api.model.response.Issue

@StabilityInferred(parameters = 0)
class IssueFilter(private val authStateProvider: SessionProvider) {

    private fun isAddressIssue(issue: Issue) = issue.code in listOf(
        "LOCATION_UNDELIVERABLE",
        "ADDRESS_LINES_REQUIRED",
        "GEOLOCATION_REQUIRED",
        "LOCALITY_REQUIRED",
        "ADMINISTRATIVE_AREA_REQUIRED",
        "POSTAL_CODE_REQUIRED"
    )

    private fun isUnorderableIssue(issue: Issue) = issue.code in listOf(
        "RESTAURANT_NOT_TAKING_ORDERS",
        "SERVICE_TYPE_UNAVAILABLE",
        "ITEMS_UNORDERABLE"
    )

    private fun isDateOfBirthIssue(issue: Issue) =
        issue.code == "DATE_OF_BIRTH_REQUIRED" || issue.code == "AGE_VERIFICATION_FAILED"

    /**
     * Keeps only address-coded issues, by running the list check on each issue alone.
     */
    fun filterRecoverableIssues(issues: List<Issue>) =
        issues.filter { hasAddressIssues(listOf(it)) }

    /**
     * A null user or null date of birth counts as empty through orEmpty.
     */
    fun hasMissingDateOfBirth(issues: List<Issue>) =
        authStateProvider.getAuthState().userDetails?.userDateOfBirth.orEmpty().isEmpty() &&
                issues.any { isDateOfBirthIssue(it) }

    fun hasUnorderableIssues(issues: List<Issue>): Boolean {
        return issues.any { isUnorderableIssue(it) }
    }

    /**
     * Check if the issue can be recovered with just an address change
     */
    fun hasAddressIssues(issues: List<Issue>): Boolean {
        return issues.any { isAddressIssue(it) }
    }
}
