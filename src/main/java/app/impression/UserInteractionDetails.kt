/*
 * Carries one user interaction event: its schema, its contexts and the owning SerpTeam.
 */
package app.impression

import tracking.SelfDescribing

data class UserInteractionDetails(
    val schema: String,
    val contexts: List<SelfDescribing>,
    val team: SerpTeam
)
