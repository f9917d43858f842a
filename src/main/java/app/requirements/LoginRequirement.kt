package app.requirements

import com.privomex.android.links.Requirement

/**
 * The user must be logged in; isSatisfied is false when the login was cancelled or failed.
 */
data class LoginRequirement(override val isSatisfied: Boolean) : Requirement()
