/*
 * Pairs a filter id with a filterPosition typed as ApplicableFilterId.
 */
package app.impression

import app.placement.ApplicableFilterId
import app.placement.FilterId

data class ApplicableFilterImpression(
  val filterId: FilterId,
  val filterPosition: ApplicableFilterId,
)
