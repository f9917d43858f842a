package app.requirements

import com.privomex.android.links.Requirement

/**
 * The user must have set up the app (a delivery location); isSatisfied is false when that was
 * cancelled.
 */
data class SignUpRequirement(override val isSatisfied: Boolean) : Requirement()
