/*
 * Pairs a deal identifier with an optional description text.
 */
package app.impression

import app.placement.DealId
import app.placement.Text
import functional.types.Option2 as Option

data class DealImpression(
    val dealId: DealId,
    val dealDescription: Option<Text>
)
