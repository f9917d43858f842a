package app.search.domain

import app.placement.VerticalId

/**
 * Records that the verticals [verticalIds] were shown.
 */
data class RegisterVerticalImpression(val verticalIds: List<VerticalId>) : SerpAction
