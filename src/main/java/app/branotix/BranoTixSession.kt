package app.branotix

/**
 * The retail media session the click-tracking calls are made under (its id is kept in
 * [BranoTixDatastore]).
 */
data class BranoTixSession(
    val sessionId: String
)
